/*
 * Posted task that, unless the player screen is closing, shows a short Portuguese toast naming the
 * replacement stream and then starts playing it through the activity's playStream.
 */
package app.core;

import android.widget.Toast;

import com.lanvefen.LiveStream;
import com.lanvefen.TvPlayerActivity;

/**
 * Moves from a failing stream to a lower-quality one of the same channel and tells the user.
 */
public final class SwitchStreamTask implements Runnable {
    public final TvPlayerActivity activity;
    public final LiveStream failed;
    public final LiveStream replacement;
    public final int kind;

    public SwitchStreamTask(TvPlayerActivity activity, LiveStream failed, LiveStream replacement, int kind) {
        this.activity = activity;
        this.failed = failed;
        this.replacement = replacement;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A finishing activity gets neither the toast nor a new stream, so nothing is shown or
        // started on a screen that is going away.
        if (activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, "Sinal instável, mudando para " + replacement.getName(), Toast.LENGTH_SHORT).show();
        activity.playStream(replacement, true);
    }
}
