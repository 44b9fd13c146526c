/*
 * Click listener for the mobile TV tab's buttons, choosing its action by kind. The two tab kinds
 * set favourites mode, recolour both tab labels and show or hide the category list before
 * refreshing the channels. Kind 2 asks the main activity to select its home item. Kind 3 flips the
 * fragment's landscape flag, requests that orientation and switches the fullscreen layout. Other
 * kinds do nothing.
 */
package app.core;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;

import com.lanvefen.MobileMainActivity;
import com.lanvefen.mobile.R;

/**
 * Buttons of the mobile TV tab, by kind: 0 channels tab, 1 favourites tab, 2 back to the home
 * tab, 3 manual rotation between portrait and fullscreen landscape.
 */
public final class TvClickListener implements View.OnClickListener {
    /**
     * Text colours of the selected and unselected tab labels.
     */
    static final int ACTIVE = Color.parseColor("#FF2A4B");
    static final int INACTIVE = Color.parseColor("#94A3B8");

    public final LiveTvFragment fragment;
    public final int kind;

    public TvClickListener(LiveTvFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        LiveTvFragment f = fragment;
        switch (kind) {
            case 0:
            case 1: {
                // Kinds 0 and 1 share this code; they differ only in whether favourites mode is
                // on.
                boolean favourites = kind == 1;
                f.setFavoritesMode(favourites);
                // The fragment's views can be null, so each one is touched only when present.
                if (f.getChannelsTab() != null) {
                    f.getChannelsTab().setTextColor(favourites ? INACTIVE : ACTIVE);
                }
                if (f.getFavsTab() != null) {
                    f.getFavsTab().setTextColor(favourites ? ACTIVE : INACTIVE);
                }
                if (f.getCategoriesRecycler() != null) {
                    // The category list is visible only in channels mode and is hidden while
                    // favourites are shown.
                    f.getCategoriesRecycler().setVisibility(favourites ? View.GONE : View.VISIBLE);
                }
                // Called after the mode is set, so the rebuild uses the new mode.
                f.updateChannelAdapter();
                return;
            }
            case 2: {
                Activity activity = f.getActivity();
                // Nothing happens when the fragment is detached or hosted by another activity.
                if (activity instanceof MobileMainActivity) {
                    ((MobileMainActivity) activity).selectNavItem(R.id.nav_inicio);
                }
                return;
            }
            case 3: {
                Activity activity = f.getActivity();
                // Toggles from the stored flag, not from the device's actual orientation.
                boolean toLandscape = !f.isLandscape();
                f.setLandscape(toLandscape);
                if (activity != null) {
                    // Sensor landscape lets the device turn either way while in landscape;
                    // portrait stays fixed.
                    activity.setRequestedOrientation(toLandscape
                            ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                            : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // Runs even without an activity, so the layout always follows the flag.
                f.setFullscreenLayout(toLandscape);
                return;
            }
            default:
                return;
        }
    }
}
