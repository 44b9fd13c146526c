/*
 * Wraps an okio BufferedSource as a character Reader that decodes lazily. The first read builds an
 * InputStreamReader over the source's input stream, using the charset that IoUtils.readBomCharset
 * picks from the source and the given charset. Later reads reuse that reader. Close marks the
 * stream closed, then closes either that reader or, if no read happened, the source itself.
 */
package app.core;

import okio.BufferedSource;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

public final class CharsetStreamReader extends Reader {
    public final Charset charset;
    public boolean closed;
    public InputStreamReader reader;
    public final BufferedSource source;

    public CharsetStreamReader(BufferedSource source, Charset charset) {
        this.source = source;
        this.charset = charset;
    }

    @Override
    public void close() throws IOException {
        this.closed = true;
        RenewHelper renewHelper = null;
        Reader reader = this.reader;
        if (reader != null) {
            reader.close();
            renewHelper = RenewHelper.UNIT;
        }
        // A null flag means no InputStreamReader was ever created, so the underlying source has to
        // be closed directly.
        if (renewHelper == null) {
            this.source.close();
        }
    }

    @Override
    public int read(char[] buffer, int offset, int length) throws IOException {
        InputStreamReader reader;
        if (this.closed) {
            DebugLog.fail("Stream closed");
            return 0;
        }
        InputStreamReader reader2 = this.reader;
        if (reader2 == null) {
            reader = new InputStreamReader(this.source.inputStream(), IoUtils.readBomCharset(this.source, this.charset));
            this.reader = reader;
        } else {
            reader = reader2;
        }
        return reader.read(buffer, offset, length);
    }
}
