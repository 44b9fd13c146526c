/*
 * Menu presenter that expands and collapses a menu item's action view inside a Toolbar.
 * expandActionView adds toolbar.o and the item's action view, stored in toolbar.p, and parks the
 * other children in toolbar.L. collapseActionView removes those views and re-adds the parked
 * children. menuItem holds the expanded item, and refreshMenuView and attachMenu collapse it when
 * it leaves the menu or the menu is replaced. Saved state, submenus and action-item flags are not
 * handled.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public final class ToolbarMenuPresenter implements MenuViewPresenter {
    public MenuModel menu;
    public MenuEntry menuItem;
    public final Toolbar toolbar;

    public ToolbarMenuPresenter(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onMenuClosed(MenuModel builder, boolean z) {
    }

    @Override
    public final boolean collapseActionView(MenuEntry menuItemImpl) {
        Toolbar toolbar = this.toolbar;
        // The wrapped view is told it collapsed while it is still attached.
        View view = toolbar.p;
        if (view instanceof ActionViewWrapper) {
            ((ActionViewHolder) ((ActionViewWrapper) view)).wrappedView.onActionViewCollapsed();
        }
        toolbar.removeView(toolbar.p);
        toolbar.removeView(toolbar.o);
        toolbar.p = null;
        ArrayList<View> arrayList = toolbar.L;
        // Expansion parked children from last to first, so walking the list backwards restores the
        // original order. For example, A, B and C are parked as C, B, A and re-added as A, B, C.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            toolbar.addView(arrayList.get(size));
        }
        arrayList.clear();
        this.menuItem = null;
        toolbar.requestLayout();
        // The item is marked collapsed and its owning menu is told its items changed.
        menuItemImpl.actionViewExpanded = false;
        menuItemImpl.ownerMenu.onItemsChanged(false);
        toolbar.t();
        return true;
    }

    @Override
    public final boolean openSubMenu(SubMenuModel subMenuBuilder) {
        return false;
    }

    @Override
    public final boolean expandActionView(MenuEntry menuItemImpl) {
        Toolbar toolbar = this.toolbar;
        toolbar.c();
        // toolbar.o is moved only if it is not already a direct child. It is removed from any
        // other ViewGroup first, because addView throws for a view that already has a parent.
        ViewParent parent = toolbar.o.getParent();
        if (parent != toolbar) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(toolbar.o);
            }
            toolbar.addView(toolbar.o);
        }
        android.view.View actionView = menuItemImpl.getActionView();
        toolbar.p = actionView;
        this.menuItem = menuItemImpl;
        ViewParent parent2 = actionView.getParent();
        if (parent2 != toolbar) {
            if (parent2 instanceof ViewGroup) {
                ((ViewGroup) parent2).removeView(toolbar.p);
            }
            ToolbarLayoutParams toolbarLayoutParams = Toolbar.h();
            // Keeps the toolbar's vertical gravity bits (112 is Gravity.VERTICAL_GRAVITY_MASK) and
            // adds Gravity.START (8388611). For example, a u of 17 keeps 16 and ends as 16 |
            // 8388611.
            toolbarLayoutParams.gravity = (toolbar.u & 112) | 8388611;
            toolbarLayoutParams.viewType = 2;
            toolbar.p.setLayoutParams(toolbarLayoutParams);
            toolbar.addView(toolbar.p);
        }
        // The loop runs backwards so removeViewAt does not shift children not yet visited. Every
        // child except viewType 2 views and toolbar.h is parked in L.
        for (int childCount = toolbar.getChildCount() - 1; childCount >= 0; childCount--) {
            View childAt = toolbar.getChildAt(childCount);
            if (((ToolbarLayoutParams) childAt.getLayoutParams()).viewType != 2 && childAt != toolbar.h) {
                toolbar.removeViewAt(childCount);
                toolbar.L.add(childAt);
            }
        }
        toolbar.requestLayout();
        menuItemImpl.actionViewExpanded = true;
        menuItemImpl.ownerMenu.onItemsChanged(false);
        View view = toolbar.p;
        // The wrapped view is told it expanded only after it is attached and a layout is
        // requested.
        if (view instanceof ActionViewWrapper) {
            ((ActionViewHolder) ((ActionViewWrapper) view)).wrappedView.onActionViewExpanded();
        }
        toolbar.t();
        return true;
    }

    @Override
    public final void restoreState(android.os.Parcelable parcelable) {
    }

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final void refreshMenuView(boolean z) {
        // An expanded item still present in the current menu is left alone. One that is missing,
        // or any item when no menu is set, is collapsed.
        if (this.menuItem != null) {
            MenuModel menuBuilder = this.menu;
            if (menuBuilder != null) {
                int size = menuBuilder.items.size();
                for (int i = 0; i < size; i++) {
                    if (this.menu.getItem(i) == this.menuItem) {
                        return;
                    }
                }
            }
            collapseActionView(this.menuItem);
        }
    }

    @Override
    public final void attachMenu(Context context, MenuModel menuBuilder) {
        MenuEntry menuItemImpl;
        MenuModel menuBuilder2 = this.menu;
        // The previous menu collapses the expanded item before the new menu replaces it.
        if (menuBuilder2 != null && (menuItemImpl = this.menuItem) != null) {
            menuBuilder2.collapseItem(menuItemImpl);
        }
        this.menu = menuBuilder;
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final android.os.Parcelable saveState() {
        return null;
    }
}
