package lib;

import android.net.TrafficStats;
import android.os.Process;
import android.view.View;

import com.lanvefen.PlayerActivity;

import java.util.Locale;

/**
 * Repeating player jobs. Kind 0 refreshes position, duration, seek bar and play state every second
 * while the activity is resumed, and offers the next episode in the last 30 s of an episode. Kind 1
 * shows the download speed every second, measured on this app's received bytes.
 */
public final class MonitorRunnable implements Runnable {
    public final PlayerActivity activity;
    public final int kind;

    public MonitorRunnable(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            refreshProgress();
        } else {
            refreshSpeed();
        }
    }

    private void refreshProgress() {
        PlayerActivity a = activity;
        if (!a.isPlayerActivityResumed()) {
            return;
        }
        long duration = a.currentPlaybackDurationMs();
        long position = a.currentPlaybackPositionMs();
        // The key seek shows its own target, so the bar is left alone while a seek is pending.
        if (!a.isLiveStream() && !a.isSeekingForwardKeyPressed() && duration > 0L) {
            a.seekBar.setProgress((int) (position * 1000L / duration));
            a.currentTimeText.setText(PlayerActivity.formatPlaybackTime(position));
            a.durationText.setText(PlayerActivity.formatPlaybackTime(duration));
        }
        int index = a.findCurrentEpisodeIndex();
        boolean hasNext = a.getSeriesId() > 0 && index >= 0 && index < a.getSeriesEpisodes().size() - 1;
        if (hasNext && duration > 0L && duration - position <= 30_000L) {
            a.nextEpisodeButton.setVisibility(View.VISIBLE);
        }
        a.updatePlayState();
        a.getHandler().postDelayed(this, 1000L);
    }

    private void refreshSpeed() {
        PlayerActivity a = activity;
        long rx = TrafficStats.getUidRxBytes(Process.myUid());
        if (rx == TrafficStats.UNSUPPORTED) {
            rx = TrafficStats.getTotalRxBytes();
        }
        long now = System.currentTimeMillis();
        long elapsed = now - a.getStartTime();
        if (elapsed > 0L) {
            double kbPerSecond = (rx - a.getInitialRxBytes()) * 1000.0 / elapsed / 1024.0;
            a.speedText.setText(kbPerSecond >= 1024.0
                    ? String.format(Locale.US, "%.1f MB/s", kbPerSecond / 1024.0)
                    : String.format(Locale.US, "%.0f KB/s", Math.max(0.0, kbPerSecond)));
        }
        a.setInitialRxBytes(rx);
        a.setStartTime(now);
        a.getHandler().postDelayed(this, 1000L);
    }
}
