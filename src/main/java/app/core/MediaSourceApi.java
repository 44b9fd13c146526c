/*
 * Contract for a media source: preparing and releasing it, creating periods at a position, opening
 * streams, and reading its length, timeline and clock.
 */
package app.core;

public interface MediaSourceApi {
    Period createPeriod(MediaId id, long positionMs);

    void prepareSource();

    void releaseSource();

    void cancel();

    void removeListener(MediaId mediaId);

    long getLength(MediaSpec spec);

    Stream openStream(MediaSpec spec);

    Info getTimeline(boolean flag);

    Clock getBuffer();
}
