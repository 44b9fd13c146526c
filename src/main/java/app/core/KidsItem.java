package app.core;

import com.lanvefen.SeriesStream;
import com.lanvefen.VodStream;

/**
 * One title of the kids catalogue: a movie (vodStream set) or a series (seriesStream set). The
 * title is also exposed as name, and the cover as posterUrl, under the names the screens use.
 */
public final class KidsItem {
    public final int id;
    public final String title;
    public final String name;
    public final String cover;
    public final String posterUrl;
    public final boolean isSeries;
    public final boolean series;
    public final VodStream vodStream;
    public final SeriesStream seriesStream;

    public KidsItem(int id, String title, String cover, boolean isSeries, VodStream vodStream, SeriesStream seriesStream) {
        this.id = id;
        this.title = title;
        this.name = title;
        this.cover = cover;
        this.posterUrl = cover;
        this.isSeries = isSeries;
        this.series = isSeries;
        this.vodStream = vodStream;
        this.seriesStream = seriesStream;
    }

    /** Form with a defaults mask, as built by the catalogue loader; the mask is not needed here. */
    public KidsItem(int id, String title, String cover, boolean isSeries, VodStream vodStream, SeriesStream seriesStream, int unusedMask) {
        this(id, title, cover, isSeries, vodStream, seriesStream);
    }
}
