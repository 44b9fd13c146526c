/*
 * Runs one UI step on the mobile live-TV fragment, chosen by kind. It returns at once if the
 * fragment has no context or view, so a task that runs after the fragment lost its view does
 * nothing. Kind 0 reads the last played channel id from XTREAM_PREFS, and kind 1 writes the chosen
 * category id there. Kinds 2 and 3 first clear the fragment's pending switch runnable.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.Category;
import com.lanvefen.LiveStream;
import com.lanvefen.mobile.R;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * UI work of the mobile TV tab, by kind: 0 streams arrived (fill the list and restore the last
 * channel), 1 categories arrived (fill the category list), 2 every alternative failed (show the
 * error), 3 the delayed switch after a playback error.
 */
public final class HideOverlayTask implements Runnable {
    public final LiveTvFragment fragment;
    public final int kind;

    public HideOverlayTask(LiveTvFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        LiveTvFragment f = fragment;
        if (f.getContext() == null || f.getView() == null) {
            return;
        }
        switch (kind) {
            case 0: {
                SharedPreferences prefs = f.requireContext().getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
                // -1 is the default when nothing was saved; the loop selects that channel only if
                // it is still in the stream list, otherwise it just refreshes the channel adapter.
                int lastId = prefs.getInt("LAST_PLAYED_CHANNEL_ID_MOBILE", -1);
                for (LiveStream stream : f.getStreams()) {
                    if (stream.getStreamId() == lastId) {
                        f.selectChannelById(lastId);
                        return;
                    }
                }
                f.updateChannelAdapter();
                return;
            }
            case 1: {
                RecyclerView list = f.getCategoriesRecycler();
                if (list != null) {
                    ArrayList<Category> categories = f.getCategories();
                    list.setAdapter(new CategoryCallbackHolder(categories, category -> {
                        // A category without an id is stored as "0"; the choice is saved under
                        // LAST_SELECTED_CATEGORY_ID_MOBILE and the channel list is rebuilt.
                        f.setSelectedCategoryId(category.getCategoryId() != null ? category.getCategoryId() : "0");
                        f.requireContext().getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).edit()
                                .putString("LAST_SELECTED_CATEGORY_ID_MOBILE", f.getSelectedCategoryId()).apply();
                        f.updateChannelAdapter();
                        return Unit.INSTANCE;
                    }));
                }
                return;
            }
            case 2: {
                // The pending switch runnable is cleared before the error text is shown and the
                // loading view hidden.
                f.setSwitchRunnable(null);
                TextView error = f.requireView().findViewById(R.id.tv_player_error);
                if (error != null) {
                    error.setText("Canal indisponível no momento. Tente outro canal.");
                    error.setVisibility(View.VISIBLE);
                }
                View loading = f.requireView().findViewById(R.id.player_loading);
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                return;
            }
            case 3:
                // The reference to this delayed switch is cleared before cycling to the next
                // alternative stream.
                f.setSwitchRunnable(null);
                LiveTvFragment.cycleAlternativeStream(f);
                return;
            default:
                return;
        }
    }
}
