/*
 * Sorts streams by id in descending order. Mode 0 compares VodStream stream ids, and any other
 * mode compares SeriesStream series ids.
 */
package app.core;

import com.lanvefen.SeriesStream;
import com.lanvefen.VodStream;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class StreamIdComparator implements Comparator {
    public final int mode;

    public StreamIdComparator(int mode) {
        this.mode = mode;
    }

    // Orders by id, highest first
    @Override
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 0:
                // Passing second before first to compareValues is what reverses the natural
                // ascending order.
                return ComparisonsKt.compareValues(((VodStream) second).getStreamId(), ((VodStream) first).getStreamId());
            default:
                return ComparisonsKt.compareValues(((SeriesStream) second).getSeriesId(), ((SeriesStream) first).getSeriesId());
        }
    }
}
