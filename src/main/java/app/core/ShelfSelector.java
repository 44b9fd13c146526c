package app.core;

import com.lanvefen.SeriesStream;
import com.lanvefen.VodStream;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Filters of the home screen shelves: 0 keeps movies with a backdrop image for the featured
 * carousel, 1 keeps titles of the second shelf that have artwork. Adult titles never pass.
 */
public final class ShelfSelector implements Function1<Object, Boolean> {
    public final int kind;

    public ShelfSelector(int kind) {
        this.kind = kind;
    }

    @Override
    public Boolean invoke(Object item) {
        if (kind == 0) {
            if (!(item instanceof VodStream)) {
                return false;
            }
            VodStream movie = (VodStream) item;
            List<String> backdrops = movie.getBackdropPath();
            boolean hasBackdrop = backdrops != null && !backdrops.isEmpty() && backdrops.get(0) != null && !backdrops.get(0).isEmpty();
            return hasBackdrop && !ChannelFilter.isAdultContent(movie.getName(), movie.getCategoryId(), AppSession.vodCategories);
        }
        return new ContentSelector(kind).invoke(item);
    }
}
