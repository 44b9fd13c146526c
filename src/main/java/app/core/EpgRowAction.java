package app.core;

import android.widget.Toast;

import com.lanvefen.EpgListing;
import com.lanvefen.LiveStream;
import com.lanvefen.ScheduledProgram;
import com.lanvefen.TvPlayerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Listeners of the EPG panel of one channel. Kind 0 (a programme clicked): the programme airing
 * now closes the panel and plays the channel, a finished one only says so, and a future one is
 * scheduled: when it starts the schedule notification offers its channel. Kind 1 (a row focused):
 * browsing the panel keeps the overlay from hiding.
 */
public final class EpgRowAction implements EpgRowController.SelectionListener {
    public final TvPlayerActivity activity;
    public final LiveStream channel;
    public final int kind;

    public EpgRowAction(TvPlayerActivity activity, LiveStream channel, int kind) {
        this.activity = activity;
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public void onSelected(EpgListing listing) {
        if (kind != 0) {
            activity.resetIdleTimer();
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        Long start = listing.getStartTimestamp();
        Long stop = listing.getStopTimestamp();
        String title = EpgListAdapter.decodeTitle(listing.getTitle());
        if (start == null || start <= now) {
            if (stop != null && stop <= now) {
                Toast.makeText(activity, "Este programa já terminou.", Toast.LENGTH_SHORT).show();
                return;
            }
            activity.hideEpgPanel();
            activity.playStream(channel, true);
            return;
        }
        String channelName = channel.getName() != null ? channel.getName() : "";
        ScheduledProgram program = new ScheduledProgram(channel.getStreamId(), channelName, title,
                start, stop != null ? stop : start);
        // The notification comes up on the screen's handler when the programme starts.
        activity.handler.postDelayed(() -> {
            if (!activity.isFinishing()) {
                ActivityHelper.showScheduleNotification(activity, program);
            }
        }, (start - now) * 1000L);
        String at = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(start * 1000L));
        Toast.makeText(activity, "Programa agendado: " + title + " às " + at, Toast.LENGTH_LONG).show();
    }
}
