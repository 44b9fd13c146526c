package app.core;

import java.nio.ByteBuffer;

/**
 * A flat-buffer table: the buffer, the table's position in it and its vtable. offset() reads a
 * field's offset from the vtable, 0 meaning the field is absent.
 */
public class Table {
    public Object buffer;
    public int position;
    public int vtable;
    public int vtableSize;

    public final int offset(int vtableOffset) {
        if (vtableOffset < this.vtableSize) {
            return ((ByteBuffer) this.buffer).getShort(this.vtable + vtableOffset);
        }
        return 0;
    }
}
