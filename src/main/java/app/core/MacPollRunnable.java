package app.core;

import android.net.TrafficStats;
import android.os.Process;
import android.widget.TextView;

import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.OnlineRoomsActivity;
import com.lanvefen.SeriesDetailsActivity;

import java.util.Locale;

/**
 * Repeating screen jobs, chosen by kind: 14 the loading speed of the movie details mini player,
 * 19 the same for the series details screen (both once a second while monitoring), 15 the online
 * rooms list, reloaded every 5 s.
 */
public final class MacPollRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public MacPollRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14: {
                MovieDetailsActivity a = (MovieDetailsActivity) target;
                if (!a.speedMonitoring) {
                    return;
                }
                long rx = receivedBytes();
                long now = System.currentTimeMillis();
                showSpeed(a.tvLoadingSpeed, rx - a.startRxBytes, now - a.startTimeMillis);
                a.startRxBytes = rx;
                a.startTimeMillis = now;
                a.mainHandler.postDelayed(this, 1000L);
                return;
            }
            case 19: {
                SeriesDetailsActivity a = (SeriesDetailsActivity) target;
                if (!a.speedMonitoring) {
                    return;
                }
                long rx = receivedBytes();
                long now = System.currentTimeMillis();
                showSpeed(a.tvLoadingSpeed, rx - a.initialRxBytes, now - a.startTimeMs);
                a.initialRxBytes = rx;
                a.startTimeMs = now;
                a.speedHandler.postDelayed(this, 1000L);
                return;
            }
            default: {
                OnlineRoomsActivity a = (OnlineRoomsActivity) target;
                if (a.isFinishing()) {
                    return;
                }
                a.loadRooms();
                a.handler.postDelayed(this, 5000L);
            }
        }
    }

    /** This app's received bytes, or the device total where the per-app counter is unsupported. */
    private static long receivedBytes() {
        long rx = TrafficStats.getUidRxBytes(Process.myUid());
        return rx == TrafficStats.UNSUPPORTED ? TrafficStats.getTotalRxBytes() : rx;
    }

    /** For example 1,572,864 bytes in 1000 ms show as "1.5 MB/s", 307,200 bytes as "300 KB/s". */
    private static void showSpeed(TextView view, long bytes, long elapsedMs) {
        if (view == null || elapsedMs <= 0L) {
            return;
        }
        double kbPerSecond = Math.max(0L, bytes) * 1000.0 / elapsedMs / 1024.0;
        view.setText(kbPerSecond >= 1024.0
                ? String.format(Locale.US, "%.1f MB/s", kbPerSecond / 1024.0)
                : String.format(Locale.US, "%.0f KB/s", kbPerSecond));
    }
}
