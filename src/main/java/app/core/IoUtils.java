/*
 * Static helpers for byte streams and arrays with no shared state. The copy methods use a fresh
 * 8192-byte buffer on each call and neither flush nor close the streams, so closing stays with the
 * caller.
 */
package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

public abstract class IoUtils
{
    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length << 1);

        for(int i = 0; i < bytes.length; ++i) {
            byte value = bytes[i];
            builder.append(String.format("", value));
        }

        return builder.toString();
    }

    /**
     * A null argument is a no-op. Checked exceptions from close are ignored, while
     * RuntimeExceptions still propagate.
     */
    public static void closeQuietly(final Closeable closeable)
    {
        if (closeable != null)
        {
            try
            {
                closeable.close();
            }
            catch (final RuntimeException e)
            {
                throw e;
            }
            catch (final Exception ignored) {

            }
        }
    }

    /**
     * int[] becomes a new widened array with signs kept, so {1, -2} gives {1L, -2L}. long[] is
     * returned as the same instance, and any other value, including null, gives null.
     */
    public static long[] toLongArray(final Serializable value)
    {
        if (value instanceof int[])
        {
            final int[] ints = ((int[])value);
            final long[] longs = new long[ints.length];
            int i = 0;

            for (final int length = ints.length; i < length; ++i)
            {
                int element = ints[i];
                longs[i] = element;
            }

            return longs;
        }
        else
            {
            long[] longs = null;
            if (value instanceof long[])
            {
                longs = (long[])value;
            }

            return longs;
        }
    }

    /**
     * Reads until read returns -1, so it blocks until the input ends.
     */
    public static void copy(final InputStream input, final OutputStream output) throws IOException {
        final byte[] buffer = new byte[8192];
        int num_read;

        while ((num_read = input.read(buffer)) != -1) {
            output.write(buffer, 0, num_read);
        }
    }

    /**
     * Each pass subtracts what was actually read, so short reads are fine. For example, 10000
     * bytes are taken as at most 8192 and then 1808. If the input ends early, the rest is skipped
     * with only a warning logged. nbytes of 0 or less copies nothing.
     */
    public static void copyExactly(final InputStream input, final OutputStream output, int nbytes) throws IOException {
        final byte[] buffer = new byte[8192];

        while (nbytes > 0) {
            final int toRead = Math.min(nbytes, 8192);
            final int read = input.read(buffer, 0, toRead);

            if (read == -1) {
                DebugLog.warn("Failed to copy the given amount of bytes from the inputstream to the output stream.");
                break;
            }

            nbytes -= read;
            output.write(buffer, 0, read);
        }
    }

    /** Charset named by a byte order mark at the head of source (consumed), else the given one. */
    public static java.nio.charset.Charset readBomCharset(okio.BufferedSource source, java.nio.charset.Charset charset) throws IOException {
        return okhttp3.internal.Util.readBomAsCharset(source, charset);
    }
}
