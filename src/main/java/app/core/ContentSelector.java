package app.core;

import com.lanvefen.SeriesStream;
import com.lanvefen.VodStream;

import kotlin.jvm.functions.Function1;

/**
 * Filter for the movie shelves of the home screen: keeps titles that have a poster and do not
 * belong to adult content, by name or by category as the category screens decide it. The kind
 * only tells the call sites apart.
 */
public final class ContentSelector implements Function1<Object, Boolean> {
    public final int kind;

    public ContentSelector(int kind) {
        this.kind = kind;
    }

    @Override
    public Boolean invoke(Object item) {
        String name;
        String icon;
        boolean adult;
        if (item instanceof VodStream) {
            name = ((VodStream) item).getName();
            icon = ((VodStream) item).getStreamIcon();
            adult = ChannelFilter.isAdultContent(name, ((VodStream) item).getCategoryId(), AppSession.vodCategories);
        } else if (item instanceof SeriesStream) {
            name = ((SeriesStream) item).getName();
            icon = ((SeriesStream) item).getCover();
            adult = ChannelFilter.isAdultContent(name, ((SeriesStream) item).getCategoryId(), AppSession.seriesCategories);
        } else {
            return false;
        }
        return icon != null && !icon.isEmpty() && !adult;
    }
}
