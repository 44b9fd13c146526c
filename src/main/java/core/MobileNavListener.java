/*
 * Serves the phone main screen as both its insets listener and its bottom navigation listener. It
 * turns system bar sizes into view padding, and menu item ids into fragment swaps through
 * MobileMainActivity.showFragment. Each selection builds a new fragment instance.
 */
package core;

import android.view.MenuItem;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.navigation.NavigationBarView;
import com.lanvefen.MobileMainActivity;
import com.lanvefen.mobile.R;

import app.core.LiveTvFragment;
import app.core.ProfileFragment;
import app.core.RetroFragment;
import app.core.VodFragment;

/**
 * Main screen of the phone app: pads the content clear of the system bars, and swaps the tab
 * fragment when a bottom navigation item is chosen.
 */
public final class MobileNavListener implements OnApplyWindowInsetsListener, NavigationBarView.OnItemSelectedListener {
    public final MobileMainActivity activity;

    public MobileNavListener(MobileMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Replaces any earlier padding on the view. For example, a 24 px status bar and a 48 px
        // navigation bar give a top padding of 24 and a bottom padding of 48.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // Returning CONSUMED stops the insets from reaching child views, so they don't pad a
        // second time.
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_inicio) {
            activity.showFragment(new VodFragment(), true);
        } else if (id == R.id.nav_tv) {
            activity.showFragment(new LiveTvFragment(), true);
        } else if (id == R.id.nav_retro) {
            activity.showFragment(new RetroFragment(), true);
        } else if (id == R.id.nav_perfil) {
            activity.showFragment(new ProfileFragment(), true);
        } else {
            // Unknown ids return false, which leaves the item unselected in the navigation bar.
            return false;
        }
        return true;
    }
}
