package app.core;

import android.view.View;

import com.lanvefen.MainActivity;
import com.lanvefen.SeriesStream;

/** Opens the series' details from a home screen card; {@code kind} names the card. */
public final class SeriesClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final SeriesStream stream;
    public final int kind;

    public SeriesClickListener(MainActivity activity, SeriesStream stream, int kind) {
        this.activity = activity;
        this.stream = stream;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.openSeriesDetails(stream);
    }
}
