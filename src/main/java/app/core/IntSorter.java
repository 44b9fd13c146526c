package app.core;

import com.lanvefen.LiveStream;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.SeriesStream;
import com.lanvefen.VodStream;

import java.util.Comparator;

/**
 * The app's list orders, chosen by kind:
 * 5 live streams, best quality tag first (see {@link ChannelFilter#qualityRank});
 * 10 and 12 kids items by title A-Z, 11 by title Z-A (case ignored);
 * 14-18 and 21-23 series, most recently modified first, then highest series id;
 * 19, 20 and 24 movies, newest (highest stream id) first;
 * built with a {@link SeriesDetailsActivity}: season keys in numeric order, non-numbers last.
 */
public final class IntSorter implements Comparator<Object> {
    /** Kind used for the season keys of a series screen. */
    public static final int SEASON_KEYS = -1;

    public final int kind;
    public final SeriesDetailsActivity host;

    public IntSorter(int kind) {
        this.kind = kind;
        this.host = null;
    }

    public IntSorter(SeriesDetailsActivity host) {
        this.kind = SEASON_KEYS;
        this.host = host;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case SEASON_KEYS:
                return compareSeasonKeys((String) a, (String) b);
            case 5:
                return Integer.compare(ChannelFilter.qualityRank(((LiveStream) b).getName()),
                        ChannelFilter.qualityRank(((LiveStream) a).getName()));
            case 10:
            case 12:
                return compareTitles(((KidsItem) a).title, ((KidsItem) b).title);
            case 11:
                return compareTitles(((KidsItem) b).title, ((KidsItem) a).title);
            case 19:
            case 20:
            case 24:
                return Integer.compare(((VodStream) b).getStreamId(), ((VodStream) a).getStreamId());
            default: {
                SeriesStream first = (SeriesStream) a;
                SeriesStream second = (SeriesStream) b;
                int byDate = Long.compare(parseLong(second.getLastModified()), parseLong(first.getLastModified()));
                return byDate != 0 ? byDate : Integer.compare(second.getSeriesId(), first.getSeriesId());
            }
        }
    }

    private static int compareTitles(String a, String b) {
        return String.CASE_INSENSITIVE_ORDER.compare(a == null ? "" : a, b == null ? "" : b);
    }

    private static int compareSeasonKeys(String a, String b) {
        long x = parseLong(a);
        long y = parseLong(b);
        boolean aNumber = x >= 0;
        boolean bNumber = y >= 0;
        if (aNumber && bNumber) {
            return Long.compare(x, y);
        }
        if (aNumber != bNumber) {
            return aNumber ? -1 : 1;
        }
        return a.compareTo(b);
    }

    /** The number in text (surrounding blanks ignored), or -1 when text is null or not a number. */
    private static long parseLong(String text) {
        if (text == null) {
            return -1L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }
}
