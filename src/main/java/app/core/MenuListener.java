package app.core;

import android.view.MenuItem;

/**
 * Receives the menu with an entry in onPrepare, and item clicks with the clicked MenuItem.
 */
public interface MenuListener {
    void onPrepare(final MenuModel menu, final MenuEntry menuEntry);

    void onMenuItemClick(final MenuModel menu, final MenuItem mI);
}
