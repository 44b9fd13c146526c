package app.core;

import android.content.Context;
import android.content.Intent;

import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.SeriesStream;
import com.lanvefen.VodStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Poster clicks of the phone VOD screen's shelves. Mode 0 is the movies shelf, mode 1 the second
 * shelf and mode 2 the featured carousel. A movie opens MovieDetailsActivity and a series opens
 * SeriesDetailsActivity, with the same extras the category screens put.
 */
public final class VodItemCallback implements Function1<Object, Unit> {
    public final VodFragment fragment;
    public final Context context;
    public final int mode;

    public VodItemCallback(VodFragment fragment, Context context, int mode) {
        this.fragment = fragment;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public Unit invoke(Object item) {
        if (item instanceof SeriesStream) {
            SeriesStream series = (SeriesStream) item;
            Intent intent = new Intent(context, SeriesDetailsActivity.class);
            intent.putExtra("SERIES_ID", series.getSeriesId());
            intent.putExtra("SERIES_NAME", series.getName());
            intent.putExtra("SERIES_COVER", series.getCover());
            intent.putExtra("CATEGORY_ID", series.getCategoryId());
            context.startActivity(intent);
        } else if (item instanceof VodStream) {
            VodStream movie = (VodStream) item;
            Intent intent = new Intent(context, MovieDetailsActivity.class);
            intent.putExtra("STREAM_ID", movie.getStreamId());
            intent.putExtra("MOVIE_NAME", movie.getName());
            intent.putExtra("STREAM_ICON", movie.getStreamIcon());
            // Movies without a container fall back to mp4, as on the kids screen.
            String container = movie.getContainerExtension();
            intent.putExtra("CONTAINER", container != null ? container : "mp4");
            intent.putExtra("CATEGORY_ID", movie.getCategoryId());
            context.startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}
