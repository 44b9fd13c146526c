package app.core;

/**
 * What a stream seeker adds to a seek map: where the audio data ends and the time at a byte
 * position.
 */
public interface ErrorInfo {
    long getDataSize();

    long timeToPosition(long position);

    int getBitrate();
}
