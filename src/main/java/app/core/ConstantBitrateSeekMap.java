/*
 * Converts between playback time and byte position for a stream treated as having a constant
 * bitrate. The constructor derives the duration from the byte count after the first frame.
 * getSeekPoints turns a target time into byte offsets aligned to whole frames. For example,
 * 1,000,000 bytes after the first frame at 128000 bit/s gives (1000000 × 8 × 1000000) / 128000 =
 * 62,500,000 µs, which is 62.5 s.
 */
package app.core;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

public final class ConstantBitrateSeekMap implements SeekMap, ErrorInfo {
    public final int blockAlign;
    public final int bitrate;
    public final boolean cbr;
    public final long contentLength;
    public final long dataRange;
    public final long dataStart;
    public final long durationUs;
    public final long firstFramePosition;
    public final int rawBlockSize;
    public final boolean seekable;
    public final int sampleRate;
    public final long totalBytes;

    public ConstantBitrateSeekMap(long contentLength, long firstFramePosition, int bitrate, int input, boolean seekable) {
        long duration;
        this.contentLength = contentLength;
        this.firstFramePosition = firstFramePosition;
        int frameSize;
        // An unknown frame size (-1) is treated as 1, so seek alignment works at single-byte
        // steps.
        if (input == -1) {
            frameSize = 1;
        } else {
            frameSize = input;
        }
        this.blockAlign = frameSize;
        this.bitrate = bitrate;
        this.seekable = seekable;
        // A length of -1 means unknown; the duration is then Long.MIN_VALUE + 1, the value media3
        // uses for an unset time.
        if (contentLength == -1) {
            this.dataRange = -1;
            duration = -9223372036854775807L;
        } else {
            long range = contentLength - firstFramePosition;
            this.dataRange = range;
            // Math.max keeps the duration at zero if the first frame starts at or past
            // contentLength.
            duration = ((Math.max(0L, range) * 8) * 1000000) / bitrate;
        }
        this.durationUs = duration;
        this.dataStart = firstFramePosition;
        this.sampleRate = bitrate;
        this.rawBlockSize = input;
        this.cbr = seekable;
        this.totalBytes = contentLength == -1 ? -1L : contentLength;
    }

    @Override
    public final long getDataSize() {
        return this.totalBytes;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final boolean isSeekable() {
        // Seeking is reported as possible when the length is known or the seekable flag was passed
        // in.
        if (this.dataRange == -1 && !this.seekable) {
            return false;
        }
        return true;
    }

    // Time in microseconds at the given byte position.
    @Override
    public final long timeToPosition(long position) {
        // Offsets before the first frame clamp to 0; for example, 16000 bytes past it at 128000
        // bit/s gives 16000 × 8000000 / 128000 = 1,000,000 µs.
        return (Math.max(0L, position - this.firstFramePosition) * 8000000L) / this.bitrate;
    }

    @Override
    public final SeekMap.SeekPoints getSeekPoints(long timeUs) {
        long start = this.firstFramePosition;
        long range = this.dataRange;
        boolean canSeek = this.seekable;
        // With no known length and no seek support, every request maps to time 0 at the first
        // frame.
        if (range == -1 && !canSeek) {
            SeekPoint startPosition = new SeekPoint(0L, start);
            return new SeekMap.SeekPoints(startPosition, startPosition);
        }
        int rate = this.bitrate;
        // For example, 1,000,000 µs at 128000 bit/s gives 16000 bytes; with 417-byte frames that
        // aligns down to 38 × 417 = 15846.
        long bytes = (rate * timeUs) / 8000000;
        long frameSize = this.blockAlign;
        long aligned = (bytes / frameSize) * frameSize;
        if (range != -1) {
            // Keeps the offset at least one frame before the end of the data.
            aligned = Math.min(aligned, range - frameSize);
        }
        long max = Math.max(aligned, 0L) + start;
        long time = timeToPosition(max);
        SeekPoint seekPosition = new SeekPoint(time, max);
        // If the aligned point lies before the target time, the next frame is also offered so the
        // player can choose between the two; this happens only when that frame starts before
        // contentLength.
        if (range != -1 && time < timeUs) {
            long nextPosition = max + this.blockAlign;
            if (nextPosition < this.contentLength) {
                return new SeekMap.SeekPoints(seekPosition, new SeekPoint(timeToPosition(nextPosition), nextPosition));
            }
        }
        return new SeekMap.SeekPoints(seekPosition, seekPosition);
    }

    @Override
    public final int getBitrate() {
        // Returns the bitrate passed to the constructor.
        return this.sampleRate;
    }
}
