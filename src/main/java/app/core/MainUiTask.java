package app.core;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lanvefen.MainActivity;
import com.lanvefen.mobile.R;

/**
 * A UI-thread step of MainActivity posted after background work, chosen by {@code step}: 0 shows or
 * hides the retro tab after RETRO_ENABLED changed, 1 applies the config's branding, 3 refills the
 * channel list, 4 rebinds the categories, 8 ends a library refresh, 9 reports a failed refresh and
 * 10 updates the notification badge.
 */
public final class MainUiTask implements Runnable {
    public final MainActivity activity;
    public final int step;

    public MainUiTask(MainActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (step) {
            case 0: {
                View retroTab = activity.findViewById(R.id.tab_retro);
                if (retroTab != null) {
                    boolean enabled = activity.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).getBoolean("RETRO_ENABLED", false);
                    retroTab.setVisibility(enabled ? View.VISIBLE : View.GONE);
                }
                return;
            }
            case 1:
                activity.applyHeaderBranding();
                return;
            case 3: {
                String categoryId = activity.selectedCategoryId;
                activity.filterChannelsByCategory(categoryId != null ? categoryId : "0");
                return;
            }
            case 4:
                activity.bindCategoryAdapter();
                return;
            case 8:
                activity.hasPendingLoad = false;
                activity.findViewById(R.id.iv_reload).setEnabled(true);
                activity.hideTabLoadingOverlay();
                MainActivity.reloadCurrentTab(activity);
                return;
            case 9:
                Toast.makeText(activity, "Erro ao atualizar biblioteca", Toast.LENGTH_SHORT).show();
                return;
            default:
                activity.updateNotificationBadge();
        }
    }
}
