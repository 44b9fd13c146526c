/*
 * Immutable pairing of a media3 TrackGroup with track indices into it, validated at construction
 * and compared by value.
 */
package app.core;

import java.util.Collections;
import java.util.List;

public final class TrackIndexSelection {
    public final androidx.media3.common.TrackGroup trackGroup;
    public final com.google.common.collect.ImmutableList trackIndices;

    static {
        androidx.media3.common.util.Util.intToStringMaxRadix(0);
        androidx.media3.common.util.Util.intToStringMaxRadix(1);
    }

    /**
     * Every index must lie in [0, trackGroup.length): with length 3, [0, 2] passes and [3] throws
     * IndexOutOfBoundsException; an empty list always passes.
     */
    public TrackIndexSelection(androidx.media3.common.TrackGroup trackGroup, List list) {
        if (!list.isEmpty()) {
            if (((Integer) Collections.min(list)).intValue() < 0 || ((Integer) Collections.max(list)).intValue() >= trackGroup.length) {
                throw new IndexOutOfBoundsException();
            }
        }
        this.trackGroup = trackGroup;
        this.trackIndices = com.google.common.collect.ImmutableList.copyOf(list);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, not a subclass.
        if (obj != null && TrackIndexSelection.class == obj.getClass()) {
            TrackIndexSelection trackIndexSelection2 = (TrackIndexSelection) obj;
            return this.trackGroup.equals(trackIndexSelection2.trackGroup) && this.trackIndices.equals(trackIndexSelection2.trackIndices);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields that equals compares, so equal selections hash alike.
        return this.trackIndices.hashCode() * 31 + this.trackGroup.hashCode();
    }
}
