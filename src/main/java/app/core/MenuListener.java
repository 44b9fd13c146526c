/*
 * Two callbacks, each given the owning MenuBuilder and one item: onPrepare takes the internal
 * MenuItemImpl, onMenuItemClick the public MenuItem.
 */
package app.core;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public interface MenuListener {
    void onPrepare(final MenuBuilder menu, final MenuItemImpl menuEntry);

    void onMenuItemClick(final MenuBuilder menu, final MenuItem mI);
}
