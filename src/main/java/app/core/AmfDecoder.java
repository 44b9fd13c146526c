/*
 * Decodes a tagged binary value format from a ParsableByteArray, advancing its read position as it
 * goes. readValue dispatches on a one-byte type code and recurses into lists and maps, while
 * readEcmaArray and readUtf8 handle counted maps and length-prefixed strings. An unrecognized type
 * code yields null, and every container skips null entries rather than storing them.
 */
package app.core;

import androidx.media3.common.util.ParsableByteArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class AmfDecoder extends Serializer
{
    public long position;
    public long[] offsets;
    public long[] sizes;
    
    public AmfDecoder(final Object o) {
        super(o);
    }
    
    /**
     * Reads a 32-bit entry count, then that many pairs of a length-prefixed key, a type byte and
     * its value; unlike the type-3 object, no end marker is consumed. A duplicate key keeps the
     * last value read.
     */
    public static HashMap readEcmaArray(final ParsableByteArray amfReader) {
        final int count = amfReader.readUnsignedIntToInt();
        final HashMap<Object, Serializable> hashMap = new HashMap<Object, Serializable>();
        for (int i = 0; i < count; ++i) {
            final String utf8 = readUtf8(amfReader);
            final Serializable value = readValue(amfReader.readUnsignedByte(), amfReader);
            if (value != null) {
                hashMap.put(utf8, value);
            }
        }
        return hashMap;
    }
    
    /**
     * n is the type byte the caller has already read; the value's remaining bytes are consumed
     * from amfReader.
     */
    public static Serializable readValue(final int n, final ParsableByteArray amfReader) {
        switch (n) {
            default: {
                return null;
            }
            case 11: {
                // The 8-byte double is truncated to a long and used as milliseconds since the
                // epoch, then two further bytes are skipped unread.
                final Date date = new Date((long)Double.longBitsToDouble(amfReader.readLong()));
                amfReader.skipBytes(2);
                return date;
            }
            case 10: {
                final int count = amfReader.readUnsignedIntToInt();
                final ArrayList<Serializable> list = new ArrayList<Serializable>();
                for (int i = 0; i < count; ++i) {
                    final Serializable value = readValue(amfReader.readUnsignedByte(), amfReader);
                    if (value != null) {
                        list.add(value);
                    }
                }
                return list;
            }
            case 8: {
                return readEcmaArray(amfReader);
            }
            case 3: {
                final HashMap<String, Serializable> hashMap = new HashMap<String, Serializable>();
                // Entries continue until the end-of-object marker (type 9).
                while (true) {
                    final String utf8 = readUtf8(amfReader);
                    final int type = amfReader.readUnsignedByte();
                    if (type == 9) {
                        return hashMap;
                    }
                    final Serializable value2 = readValue(type, amfReader);
                    if (value2 == null) {
                        continue;
                    }
                    hashMap.put(utf8, value2);
                }
            }
            case 2: {
                return readUtf8(amfReader);
            }
            case 1: {
                // Only a byte equal to 1 gives true; 0 or any other value, such as 2, gives false.
                boolean b = false;
                if (amfReader.readUnsignedByte() == 1) {
                    b = true;
                }
                return b;
            }
            case 0: {
                return Double.longBitsToDouble(amfReader.readLong());
            }
        }
    }
    
    /**
     * Reads a 2-byte unsigned length, builds the string from that many bytes at the current
     * position, and moves past them; a length of 3 consumes exactly three bytes.
     */
    public static String readUtf8(final ParsableByteArray amfReader) {
        final int length = amfReader.readUnsignedShort();
        final int start = amfReader.getPosition();
        amfReader.skipBytes(length);
        return new String(amfReader.getData(), start, length);
    }
}
