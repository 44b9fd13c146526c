package app.core;

import java.nio.ByteBuffer;

/**
 * Root table of a flat buffer, positioned from the root offset at the start of the buffer.
 */
public final class RootTable extends Table {
    public RootTable(ByteBuffer data) {
        data.order(java.nio.ByteOrder.LITTLE_ENDIAN);
        this.buffer = data;
        this.position = data.position() + data.getInt(data.position());
        this.vtable = this.position - data.getInt(this.position);
        this.vtableSize = data.getShort(this.vtable);
    }
}
