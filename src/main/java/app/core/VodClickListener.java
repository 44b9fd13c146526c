/*
 * Routes home screen button presses by the kind number fixed at construction. Most kinds start an
 * activity from the fragment's context, while kind 3 toggles the fragment's vpnController.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanvefen.HistoryActivity;
import com.lanvefen.MovieCategoryActivity;
import com.lanvefen.SearchActivity;
import com.lanvefen.SeriesCategoryActivity;

/**
 * Buttons of the mobile home screen, by kind: 0 all series, 1 search, 2 history, 3 DNS/VPN
 * toggle, 4 all of "continue watching", 5 all movies.
 */
public final class VodClickListener implements View.OnClickListener {
    public final VodFragment fragment;
    public final int kind;

    public VodClickListener(VodFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // requireContext throws if the fragment is not attached, so a press after detaching fails
        // here before the switch.
        Context context = fragment.requireContext();
        switch (kind) {
            case 0:
                context.startActivity(new Intent(context, SeriesCategoryActivity.class));
                return;
            case 1:
                context.startActivity(new Intent(context, SearchActivity.class));
                return;
            case 2:
            // History and "continue watching" both open the same HistoryActivity, with no extras.
            case 4:
                context.startActivity(new Intent(context, HistoryActivity.class));
                return;
            case 3:
                fragment.vpnController.toggle();
                return;
            case 5:
                context.startActivity(new Intent(context, MovieCategoryActivity.class));
                return;
            // Unknown kinds are ignored.
            default:
                return;
        }
    }
}
