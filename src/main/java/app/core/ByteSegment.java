package app.core;

import kotlin.collections.ArraysKt;

/**
 * A segment of a buffer, backed by an 8192-byte array.
 *
 * Segments are linked into a circular list through {@code next} and
 * {@code prev}. The underlying byte array may be shared between segments.
 * Only the owner segment may append to it, writing data at index
 * {@code limit} and beyond. Positions, limits, prev, and next references
 * are not shared.
 */
public final class ByteSegment {
    /**
     * Only an owner segment may write at limit and beyond; a shared array may be read through
     * several segments at once.
     */
    public final byte[] data;
    
    /** The next byte of application data byte to read in this segment. */
    public int pos;
    
    /** The first byte of available data ready to be written to. */
    public int limit;
    
    /** True if other segments use the same byte array. */
    public boolean shared;
    
    /** True if this segment owns the byte array and can append to it, extending {@code limit}. */
    public final boolean owner;
    
    /** Next segment in the circularly-linked list. */
    public ByteSegment next;
    
    /** Previous segment in the circularly-linked list. */
    public ByteSegment prev;
    
    /** 
     * Creates a segment over an existing byte array that it does not own.
     */
    public ByteSegment(byte[] data, int pos, int limit, boolean shared) {
        // Fails with NullPointerException on a null array before any field is set.
        data.getClass();
        
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        // Segments made here never own their array, so writeTo rejects them as a sink.
        owner = false;
    }
    
    /**
     * Creates an empty segment that owns a new, unshared byte array.
     */
    public ByteSegment() {
        data = new byte[8192];
        owner = true;
        shared = false;
    }

    /**
     * Removes this segment from its list and returns the segment that followed
     * it, or null if this segment was the only one in the list.
     */
    public final ByteSegment pop() {
        // Read before unlinking, because a lone segment links to itself and has no successor to
        // return.
        ByteSegment result = next == this ? null : next;
        prev.getClass();
        prev.next = next;
        next.getClass();
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }

    /** Inserts {@code segment} right after this segment. */
    public final void push(ByteSegment segment) {
        segment.getClass();
        segment.prev = this;
        // This must read the old next before next is reassigned below.
        segment.next = next;
        next.getClass();
        next.prev = segment;
        next = segment;
    }

    /** Marks this segment as shared and returns a new segment over the same bytes. */
    public final ByteSegment share() {
        // The source is marked shared as well, so writeTo will not compact bytes the new segment
        // still reads.
        shared = true;
        return new ByteSegment(data, pos, limit, true);
    }
    
    /**
     * Moves {@code byteCount} bytes from this segment to {@code sink}, first
     * compacting the sink to the start of its array if the bytes would not fit
     * after its limit. The sink must own its byte array.
     * 
     * @param sink The segment to write to.
     * @param byteCount The number of bytes to write to the segment.
     */
    public final void writeTo(ByteSegment sink, int byteCount) {
        sink.getClass();
        
        byte[] sinkData = sink.data;

        if (!sink.owner) {
            Logger2.error("only owner can write");
            return;
        }
        
        int sinkLimit = sink.limit;
        int newLimit = sinkLimit + byteCount;
        
        // Example: sink pos 5000, limit 8000 and byteCount 1000 give 9000. Since 9000 - 5000 fits,
        // the 3000 live bytes move to index 0 and the append ends at limit 4000.
        if (newLimit > 8192) {
            if (sink.shared) {
                ArgumentChecks.fail();
                return;
            }

            int sinkPos = sink.pos;

            if (newLimit - sinkPos > 8192) {
                ArgumentChecks.fail();
                return;
            }

            ArraysKt.copyInto(sinkData, sinkData, 0, sinkPos, sinkLimit);
                
            sink.limit -= sink.pos;
            sink.pos = 0;
        }
        
        ArraysKt.copyInto(data, sinkData, sink.limit, pos, pos + byteCount);
        
        sink.limit += byteCount;
        // Only the source's pos moves; its limit stays.
        pos += byteCount;
    }
}
