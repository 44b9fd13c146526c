package app.core;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;

/**
 * One track of a renderer's track group considered for selection; format is that track's
 * format.
 */
public abstract class TrackCandidate {
    public final int rendererIndex;
    public final TrackGroup trackGroup;
    public final int trackIndex;
    public final Format format;

    public TrackCandidate(int rendererIndex, TrackGroup trackGroup, int trackIndex) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.format = trackGroup.getFormat(trackIndex);
    }

    /**
     * 0 when the track may not be selected, otherwise how it may be selected.
     */
    public abstract int eligibility();

    /**
     * Whether this track can be adapted to and from the other one.
     */
    public abstract boolean isCompatibleWith(TrackCandidate other);
}
