package app.core;

import java.util.Iterator;

/** Iterator over bytes without boxing in nextByte(); next() boxes. Removal is not supported. */
public abstract class ByteIteratorBase implements Iterator<Byte> {
    public final int kind;

    protected ByteIteratorBase(int kind) {
        this.kind = kind;
    }

    public abstract byte nextByte();

    @Override
    public final Byte next() {
        return nextByte();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
