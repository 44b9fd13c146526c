package app.core;

import android.view.View;

import com.lanvefen.TvPlayerActivity;

/**
 * Final wiring of the live TV screen: the schedule notification starts hidden, "ignore" slides
 * it away and "watch" tunes to the announced channel.
 */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static void setup(TvPlayerActivity activity) {
        View layout = activity.scheduleNotificationLayout;
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
        if (activity.btnNotificationIgnore != null) {
            activity.btnNotificationIgnore.setOnClickListener(v -> activity.hideScheduleNotification());
        }
    }

    /**
     * Slides the notification in for an airing program; "watch" plays its channel via
     * ClickHandler2 (action 25).
     */
    public static void showScheduleNotification(TvPlayerActivity activity, com.lanvefen.ScheduledProgram program) {
        View layout = activity.scheduleNotificationLayout;
        if (layout == null || activity.tvNotificationMessage == null) {
            return;
        }
        activity.tvNotificationMessage.setText(program.getProgramTitle() + " começou em " + program.getChannelName());
        if (activity.btnNotificationWatch != null) {
            activity.btnNotificationWatch.setOnClickListener(new ClickHandler2(activity, 25, program));
            activity.btnNotificationWatch.requestFocus();
        }
        layout.setTranslationY(-300f);
        layout.setVisibility(View.VISIBLE);
        layout.animate().translationY(0f).setDuration(300L).start();
    }
}
