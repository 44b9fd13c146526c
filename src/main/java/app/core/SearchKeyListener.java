/*
 * Key listener for the search screen that moves D-pad focus on key-down events. Mode 0 handles
 * down (keycode 20) by focusing the first keyboard key, and right (22) by focusing the refresh
 * button or else the first result. Any other mode handles only right. It returns true only when it
 * moved focus, so other keys keep their default handling.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvefen.SearchActivity;
import com.lanvefen.mobile.R;

public final class SearchKeyListener implements View.OnKeyListener {
    public final int mode;
    public final SearchActivity activity;

    public SearchKeyListener(int mode, SearchActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0: {
                int defaultValue = SearchActivity.DEFAULT_VALUE;
                // 0 is KeyEvent.ACTION_DOWN, so key releases are ignored.
                if (keyEvent.getAction() == 0) {
                    if (keyCode == 20) {
                        ViewGroup grid = this.activity.keyboardGrid;
                        // An unset keyboardGrid ends in an exception rather than a false return.
                        if (grid == null) {
                            Checks.throwUninitialized("keyboardGrid");
                            throw null;
                        }
                        // An empty grid falls through to return false, so focus moves normally.
                        if (grid.getChildCount() > 0) {
                            ViewGroup focusGrid = this.activity.keyboardGrid;
                            if (focusGrid == null) {
                                Checks.throwUninitialized("keyboardGrid");
                                throw null;
                            }
                            focusGrid.getChildAt(0).requestFocus();
                            return true;
                        }
                    } else if (keyCode == 22) {
                        View refreshButton = this.activity.findViewById(R.id.btn_refresh);
                        // The refresh button is preferred over the results when it exists and is
                        // focusable.
                        if (refreshButton != null && refreshButton.isFocusable()) {
                            refreshButton.requestFocus();
                            return true;
                        }
                        ViewGroup results = this.activity.rvResults;
                        if (results == null) {
                            Checks.throwUninitialized("rvResults");
                            throw null;
                        }
                        // With no result rows, false is returned and the key gets default
                        // handling.
                        if (results.getChildCount() > 0) {
                            ViewGroup focusResults = this.activity.rvResults;
                            if (focusResults == null) {
                                Checks.throwUninitialized("rvResults");
                                throw null;
                            }
                            focusResults.getChildAt(0).requestFocus();
                            return true;
                        }
                    }
                }
                return false;
            }
            default: {
                int defaultValue = SearchActivity.DEFAULT_VALUE;
                // Same right-key logic as mode 0, without the down-key handling.
                if (keyEvent.getAction() == 0 && keyCode == 22) {
                    View refreshButton = this.activity.findViewById(R.id.btn_refresh);
                    if (refreshButton != null && refreshButton.isFocusable()) {
                        refreshButton.requestFocus();
                        return true;
                    }
                    ViewGroup results = this.activity.rvResults;
                    if (results == null) {
                        Checks.throwUninitialized("rvResults");
                        throw null;
                    }
                    if (results.getChildCount() > 0) {
                        ViewGroup focusResults = this.activity.rvResults;
                        if (focusResults == null) {
                            Checks.throwUninitialized("rvResults");
                            throw null;
                        }
                        focusResults.getChildAt(0).requestFocus();
                        return true;
                    }
                }
                return false;
            }
        }
    }
}
