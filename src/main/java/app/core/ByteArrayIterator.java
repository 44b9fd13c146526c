/*
 * Walks a ByteSequence from index 0 up to its size, one byte per call. The size is read once, at
 * construction, and kept as the limit.
 */
package app.core;

public final class ByteArrayIterator extends ByteIteratorBase {
    public final ByteSequence source;
    public int position;
    public final int limit;

    public ByteArrayIterator(ByteSequence byteSequence) {
        super(3);
        this.source = byteSequence;
        this.position = 0;
        this.limit = byteSequence.size();
    }

    @Override
    public final byte nextByte() {
        // Past the limit it calls the helper instead of reading the sequence. The return of 0 is
        // reached only if that helper returns normally.
        int i = this.position;
        if (i < this.limit) {
            this.position = i + 1;
            return this.source.byteAt(i);
        } else {
            ThrowHelper.throwNoSuchElement();
            return 0;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.limit;
    }
}
