/*
 * A single Runnable serves several jobs, chosen by kind; target and extra carry whatever each job
 * needs. Kinds 1 and 2 repost this same instance on the activity's handler, so one post starts a
 * chain. That chain stops on the first run after the activity is finishing. Kind 2 keeps its
 * measuring baseline in the activity's lastRxBytes and startTimeMillis fields. Any kind other than
 * 0, 1, 2 or 7 does nothing.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Process;
import android.view.View;

import com.lanvefen.MainActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.SearchActivity;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.TvPlayerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Work posted for later, picked by kind. On the live TV screen: 0 gives the video focus once
 * onCreate is done, 1 ticks the clock every second and 2 measures the download speed every two
 * seconds. Kind 7 opens a search result in its details or player screen.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * Used for kinds 0, 1 and 2, which all cast target to TvPlayerActivity.
     */
    public DeferredAction(int kind, TvPlayerActivity activity) {
        this.kind = kind;
        this.target = activity;
        this.extra = null;
    }

    /**
     * General form. Kind 7 passes a SearchActivity.SearchItem as target and a Context as extra.
     */
    public DeferredAction(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /** Same as run(); lets the action be handed to callers that invoke it. */
    public Object invoke() {
        run();
        // The Kotlin Unit is returned so the action fits callers that expect a value.
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                TvPlayerActivity activity = (TvPlayerActivity) target;
                if (activity.playerView != null) {
                    activity.playerView.requestFocus();
                }
                return;
            }
            case 1: {
                TvPlayerActivity activity = (TvPlayerActivity) target;
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.tvFullClock != null) {
                    activity.tvFullClock.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
                }
                // Posting the same instance twice starts two chains, and the clock then updates
                // twice a second.
                activity.handler.postDelayed(this, 1000L);
                return;
            }
            case 2: {
                TvPlayerActivity activity = (TvPlayerActivity) target;
                if (activity.isFinishing()) {
                    return;
                }
                long rx = TrafficStats.getUidRxBytes(Process.myUid());
                // TrafficStats returns -1 when per-app counters are not supported; the device-wide
                // total is used instead.
                if (rx == -1L) {
                    rx = TrafficStats.getTotalRxBytes();
                }
                long now = System.currentTimeMillis();
                // Because startTimeMillis is set to now at the end of each run, this is the time
                // since the previous sample.
                long elapsed = now - activity.startTimeMillis;
                // Skipping when elapsed is 0 avoids dividing by zero; the baseline is still moved
                // forward below.
                if (elapsed > 0) {
                    // Math.max turns a counter drop into 0 rather than a negative speed. Example:
                    // 500000 bytes over 2000 ms gives 500000 * 1000 / 2000 = 250000 B/s, shown as
                    // "244 KB/s".
                    long bytesPerSecond = Math.max(0L, rx - activity.lastRxBytes) * 1000L / elapsed;
                    String speed = formatSpeed(bytesPerSecond);
                    if (activity.tvFullSpeed != null) {
                        activity.tvFullSpeed.setText(speed);
                    }
                    if (activity.tvLoadingSpeed != null) {
                        activity.tvLoadingSpeed.setText(speed);
                    }
                }
                activity.lastRxBytes = rx;
                activity.startTimeMillis = now;
                activity.handler.postDelayed(this, 2000L);
                return;
            }
            case 7: {
                SearchActivity.SearchItem item = (SearchActivity.SearchItem) target;
                Context context = (Context) extra;
                Intent intent;
                // Only LIVE and SERIES get their own screens; every other type opens the movie
                // details screen.
                switch (item.getType()) {
                    case LIVE:
                        intent = new Intent(context, TvPlayerActivity.class);
                        intent.putExtra("STREAM_ID", item.getId());
                        break;
                    case SERIES:
                        intent = new Intent(context, SeriesDetailsActivity.class);
                        intent.putExtra("SERIES_ID", item.getId());
                        intent.putExtra("SERIES_NAME", item.getName());
                        intent.putExtra("SERIES_COVER", item.getIcon());
                        intent.putExtra("CATEGORY_ID", item.getCategoryId());
                        break;
                    default:
                        intent = new Intent(context, MovieDetailsActivity.class);
                        intent.putExtra("STREAM_ID", item.getId());
                        intent.putExtra("MOVIE_NAME", item.getName());
                        intent.putExtra("STREAM_ICON", item.getIcon());
                        // When the item has no container, "mp4" is passed so the movie screen
                        // always receives one.
                        intent.putExtra("CONTAINER", item.getContainer() != null ? item.getContainer() : "mp4");
                        intent.putExtra("CATEGORY_ID", item.getCategoryId());
                        break;
                }
                context.startActivity(intent);
                return;
            }
            default:
                return;
        }
    }

    /** Bytes per second as "850 KB/s" or "2.4 MB/s". */
    static String formatSpeed(long bytesPerSecond) {
        // The threshold is 1 MiB. Example: 2516582 B/s / 1048576 = 2.4, shown as "2.4 MB/s";
        // Locale.US keeps the dot as the decimal sign.
        if (bytesPerSecond >= 1024L * 1024L) {
            return String.format(Locale.US, "%.1f MB/s", bytesPerSecond / (1024f * 1024f));
        }
        // Integer division truncates, so anything under 1024 B/s shows as "0 KB/s".
        return (bytesPerSecond / 1024L) + " KB/s";
    }
}
