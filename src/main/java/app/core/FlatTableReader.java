/*
 * Reads one entry from offset-based tables in which every table stores a signed distance back to
 * its vtable. acquireTable follows the root's field at vtable offset 6 to a vector of table
 * offsets, selects the slot at index, and loads that entry into a per-thread CachedTable.
 * getCodepoint reads the int vector at field offset 16 of that entry, and toString prints the int
 * at field offset 4 and each codepoint in hex. Every accessor calls acquireTable again, which
 * overwrites the shared thread-local table.
 */
package app.core;

import java.nio.ByteBuffer;

public final class FlatTableReader
{
    public static final ThreadLocal bufferCache = new ThreadLocal();
    public volatile int cachedHash = 0;

    public final EncodeRequest buffer;
    public final int index;

    public FlatTableReader(final EncodeRequest buffer, final int index)
    {
        this.buffer = buffer;
        this.index = index;
    }

    /**
     * n must be below the vector length read in toString, and a missing field gives 0. Example: a
     * field at 100 storing 20 puts the length at 120 and the elements from 124, so n 2 reads at
     * 132.
     */
    public final int getCodepoint(final int n)
    {
        final Table table = this.acquireTable();
        final int fieldOffset = table.offset(16);

        final int codepoint;
        if (fieldOffset != 0)
        {
            final ByteBuffer data = (ByteBuffer) table.buffer;
            int vectorPos = fieldOffset + table.position;
            vectorPos += data.getInt(vectorPos) + 4;
            codepoint = data.getInt(n * 4 + vectorPos);
        }
        else
            {
            codepoint = 0;
        }

        return codepoint;
    }

    /**
     * Returns the same CachedTable for every call on one thread, so a result stays valid only
     * until that thread's next acquireTable.
     */
    public final CachedTable acquireTable()
    {
        CachedTable cached = (CachedTable)bufferCache.get();
        if (cached == null)
        {
            cached = new CachedTable();
            bufferCache.set(cached);
        }

        final RootTable root = (RootTable)this.buffer.root;
        final int fieldOffset = root.offset(6);
        if (fieldOffset != 0)
        {
            // Stored offsets are relative to where they sit: +4 skips the vector length and
            // index*4 picks the slot. Example: a field at 40 storing 8 puts the elements at 52, so
            // index 3 lands on slot 64, whose own offset leads to the entry.
            int pos = root.position + fieldOffset;
            pos = pos + ((ByteBuffer) root.buffer).getInt(pos) + 4;
            pos = pos + (this.index * 4);
            pos = pos + ((ByteBuffer) root.buffer).getInt(pos);
            final ByteBuffer data = (ByteBuffer) root.buffer;
            cached.buffer = data;
            if (data != null)
            {
                cached.position = pos;
                // The vtable's first short is its size, which the table offset lookups use.
                final int vtable = pos - data.getInt(pos);
                cached.vtable = vtable;
                cached.vtableSize = ((ByteBuffer) cached.buffer).getShort(vtable);
                return cached;
            }

            // With no buffer, the cached table is zeroed so reads see no fields.
            cached.position = 0;
            cached.vtable = 0;
            cached.vtableSize = 0;
        }

        return cached;
    }

    public final String toString()
    {
        final StringBuilder builder = new StringBuilder();
        builder.append(super.toString());
        builder.append("");
        final Table idTable = this.acquireTable();
        final int idOffset = idTable.offset(4);
        final int id;
        if (idOffset != 0)
        {
            id = ((ByteBuffer) idTable.buffer).getInt(idTable.position + idOffset);
        }
        else
            {
            id = 0;
        }

        builder.append(Integer.toHexString(id));
        builder.append(", codepoints:");
        final Table table = this.acquireTable();
        final int vectorOffset = table.offset(16);
        final int count;
        if (vectorOffset != 0)
        {
            // The length prefix sits at the vector start, so no +4 is added here.
            int pos = table.position + vectorOffset;
            pos += ((ByteBuffer) table.buffer).getInt(pos);
            count = ((ByteBuffer) table.buffer).getInt(pos);
        }
        else
            {
            count = 0;
        }

        // Each getCodepoint call walks from the root again, which makes this loop do count full
        // lookups.
        for (int i = 0;i < count;++i)
        {
            builder.append(Integer.toHexString(this.getCodepoint(i)));
            builder.append(" ");
        }

        return builder.toString();
    }
}
