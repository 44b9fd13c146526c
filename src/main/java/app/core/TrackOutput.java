/*
 * Sink for one track's extracted media. It takes the track format, sample bytes from a
 * ParsableByteArray or DataReader, and per-sample metadata: time, flags, size, offset and optional
 * crypto data.
 */
package app.core;

import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;

public interface TrackOutput {
    void appendData(ParsableByteArray data, int length, int mode);

    int readInput(DataReader input, int length, boolean allowEnd);

    int readFrom(DataReader input, int length, boolean allowEnd);

    void writeSampleMetadata(long timeUs, int flags, int size, int offset, androidx.media3.extractor.TrackOutput.CryptoData cryptoData);

    void writeSampleData(int length, ParsableByteArray data);

    void setFormat(Format format);
}
