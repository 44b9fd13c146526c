/*
 * Buffers writes to a FileOutputStream in a byte array borrowed from a Glide ArrayPool, so many
 * small writes become few file writes. count is the number of bytes waiting in buffer. The buffer
 * is written out whenever it fills, on flush and on close, and close returns it to the pool and
 * sets the field to null. The stream cannot be written after close, since buffer is then null.
 */
package app.core;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PooledBufferedOutput extends OutputStream {
    public int count;
    public final FileOutputStream file;
    public final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool bufferPool;
    public byte[] buffer;

    public PooledBufferedOutput(FileOutputStream file, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool bufferPool) {
        this.file = file;
        this.bufferPool = bufferPool;
        // Every later step uses buffer.length rather than 65536, so an array larger than the
        // request also works.
        this.buffer = (byte[]) bufferPool.get(65536, byte[].class);
    }

    @Override
    public final void close() throws IOException {
        OutputStream outputStream = this.file;
        try {
            // The file is closed even if flushing throws, but the buffer goes back to the pool
            // only when both flush and close succeed.
            flush();
        } finally {
            outputStream.close();
        }
        byte[] buffer = this.buffer;
        if (buffer != null) {
            this.bufferPool.put(buffer);
            this.buffer = null;
        }
    }

    @Override
    public final void flush() throws IOException {
        int buffered = this.count;
        OutputStream outputStream = this.file;
        if (buffered > 0) {
            outputStream.write(this.buffer, 0, buffered);
            this.count = 0;
        }
        outputStream.flush();
    }

    @Override
    public final void write(byte[] data, int offset, int length) throws IOException {
        int written = 0;
        do {
            int remaining = length - written;
            int position = offset + written;
            int buffered = this.count;
            OutputStream outputStream = this.file;
            // Bytes go through the buffer when some are already waiting or the rest is shorter
            // than the buffer. For example, with a 65536-byte buffer holding 100 bytes and a
            // 70000-byte write, 65436 bytes fill the buffer and it is written out, then the
            // remaining 4564 bytes stay buffered.
            if (buffered != 0 || remaining < this.buffer.length) {
                int min = Math.min(remaining, this.buffer.length - buffered);
                System.arraycopy(data, position, this.buffer, this.count, min);
                int filled = this.count + min;
                this.count = filled;
                written += min;
                byte[] buffer = this.buffer;
                if (filled == buffer.length && filled > 0) {
                    outputStream.write(buffer, 0, filled);
                    this.count = 0;
                }
            } else {
                // Empty buffer and a chunk at least as large as it: write straight through
                outputStream.write(data, position, remaining);
                return;
            }
        } while (written < length);
    }

    @Override
    public final void write(byte[] data) throws IOException {
        write(data, 0, data.length);
    }

    @Override
    public final void write(int value) throws IOException {
        byte[] buffer = this.buffer;
        int position = this.count;
        this.count = position + 1;
        buffer[position] = (byte) value;
        // A single byte always goes into the buffer, which is written out as soon as it is full.
        if (position + 1 == buffer.length && position + 1 > 0) {
            this.file.write(buffer, 0, position + 1);
            this.count = 0;
        }
    }
}
