package app.core;

import android.net.TrafficStats;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;
import com.lanvefen.SeriesStream;
import com.lanvefen.SplashActivity;
import com.lanvefen.VodStream;
import com.lanvefen.mobile.R;

import java.util.List;
import java.util.Locale;

/**
 * A step run on the UI thread for one screen, chosen by the target's type and {@code kind}.
 * <ul>
 * <li>MainActivity: 0 next anime banner, 1 next movie banner, 2 next batch of highlight cards,
 * 3 next series banner (each re-posts itself), 4 puts the initial focus on the live tab, 5 samples
 * the download speed every two seconds, 6 shows that speed when buffering lasts, 7 reopens the
 * channel after a playback error.</li>
 * <li>SplashActivity: 1 loads the configured background and logo.</li>
 * <li>BaseLoginActivity: 2 one MAC-login poll; re-posts itself while MAC mode lasts.</li>
 * <li>LiveTvFragment: 0 scrolls the categories to position {@code value}, 2 scrolls the channels
 * to the stream with id {@code value}.</li>
 * </ul>
 */
public final class ActivityTask implements Runnable {
    /** Delay between two MAC-login polls. */
    static final long MAC_POLL_INTERVAL_MS = 5000L;
    /** Delay between two download speed samples. */
    static final long SPEED_SAMPLE_MS = 2000L;

    public final Object target;
    public final int value;
    public final int kind;

    public ActivityTask(Object target, int kind) {
        this(target, 0, kind);
    }

    public ActivityTask(Object target, int value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (target instanceof MainActivity) {
            runMain((MainActivity) target);
        } else if (target instanceof SplashActivity) {
            ((SplashActivity) target).loadBackgrounds();
        } else if (target instanceof BaseLoginActivity) {
            pollMac((BaseLoginActivity) target);
        } else if (target instanceof LiveTvFragment) {
            scrollFragment((LiveTvFragment) target);
        }
    }

    private void runMain(MainActivity a) {
        switch (kind) {
            case 0: {
                List list = a.animeBannerList;
                if (list.isEmpty()) {
                    return;
                }
                a.animeBannerIndex = (a.animeBannerIndex + 1) % list.size();
                a.bindAnimeBanner((SeriesStream) list.get(a.animeBannerIndex));
                a.mainHandler.postDelayed(this, 6000L);
                return;
            }
            case 1: {
                List list = a.movieBannerList;
                if (list.isEmpty()) {
                    return;
                }
                a.movieBannerIndex = (a.movieBannerIndex + 1) % list.size();
                a.bindMovieBannerSlide((VodStream) list.get(a.movieBannerIndex), a.movieBannerIndex);
                a.mainHandler.postDelayed(this, 6000L);
                return;
            }
            case 2: {
                List list = a.highlightsStreams;
                int size = list.size();
                if (size <= 5) {
                    // One batch shows everything: nothing to rotate.
                    return;
                }
                int start = a.highlightsBannerIndex < size ? a.highlightsBannerIndex : 0;
                int end = Math.min(start + 5, size);
                a.bindHighlightCards(list.subList(start, end));
                a.highlightsBannerIndex = end >= size ? 0 : end;
                a.mainHandler.postDelayed(this, 8000L);
                return;
            }
            case 3: {
                List list = a.seriesBannerList2;
                if (list.isEmpty()) {
                    return;
                }
                a.seriesBannerIndex = (a.seriesBannerIndex + 1) % list.size();
                a.bindSeriesBannerSlide((SeriesStream) list.get(a.seriesBannerIndex), a.seriesBannerIndex);
                a.mainHandler.postDelayed(this, 6000L);
                return;
            }
            case 4: {
                View liveTab = a.findViewById(R.id.tab_live);
                if (liveTab != null) {
                    liveTab.requestFocus();
                }
                return;
            }
            case 6: {
                // Still buffering 2.5 s after the stall began: show the measured speed.
                Player player = MainActivity.player;
                if (player != null && player.getPlaybackState() == Player.STATE_BUFFERING && a.tvLoadingSpeed != null) {
                    a.tvLoadingSpeed.setVisibility(View.VISIBLE);
                }
                a.loadingTimeoutTask = null;
                return;
            }
            case 7:
                // A playback error: reopen the channel, on its first alternative when grouped.
                MainActivity.showAlternativeStreams(a);
                return;
            default: {
                // Same counter choice as onCreate: per-app bytes, or the device total when the
                // per-app counter is unsupported (-1).
                long rx = TrafficStats.getUidRxBytes(Process.myUid());
                if (rx == -1L) {
                    rx = TrafficStats.getTotalRxBytes();
                }
                long now = System.currentTimeMillis();
                long elapsed = now - a.trafficSampleTime;
                TextView speed = a.tvLoadingSpeed;
                if (elapsed > 0 && speed != null) {
                    // bytes * 8 / ms = kbit/s
                    double kbps = Math.max(0L, rx - a.rxBytesBaseline) * 8.0 / elapsed;
                    speed.setText(kbps >= 1000.0
                            ? String.format(Locale.US, "%.1f Mbps", kbps / 1000.0)
                            : String.format(Locale.US, "%.0f kbps", kbps));
                }
                a.rxBytesBaseline = rx;
                a.trafficSampleTime = now;
                if (!a.isFinishing()) {
                    a.mainHandler.postDelayed(new ActivityTask(a, 5), SPEED_SAMPLE_MS);
                }
            }
        }
    }

    private void pollMac(BaseLoginActivity a) {
        if (!a.macMode || a.navigated) {
            return;
        }
        // A poll is skipped while a login or check is still running; the next one follows anyway.
        if (!a.loading) {
            a.verifyMac(DeviceIdentity.getMacAddress(a));
        }
        a.macPollHandler.removeCallbacks(this);
        a.macPollHandler.postDelayed(this, MAC_POLL_INTERVAL_MS);
    }

    private void scrollFragment(LiveTvFragment fragment) {
        if (kind == 0) {
            RecyclerView categories = fragment.getCategoriesRecycler();
            if (categories != null) {
                categories.scrollToPosition(value);
            }
            return;
        }
        RecyclerView channels = fragment.getChannelsRecycler();
        if (channels == null || !(channels.getAdapter() instanceof ChannelAdapter)) {
            return;
        }
        List streams = ((ChannelAdapter) channels.getAdapter()).streams;
        for (int i = 0; i < streams.size(); i++) {
            if (((LiveStream) streams.get(i)).getStreamId() == value) {
                channels.scrollToPosition(i);
                return;
            }
        }
    }
}
