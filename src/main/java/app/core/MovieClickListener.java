package app.core;

import android.view.View;

import com.lanvefen.MainActivity;
import com.lanvefen.VodStream;

/** Opens the movie's details from a home screen card; {@code kind} names the card. */
public final class MovieClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final VodStream stream;
    public final int kind;

    public MovieClickListener(MainActivity activity, VodStream stream, int kind) {
        this.activity = activity;
        this.stream = stream;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.openMovieDetails(stream);
    }
}
