/*
 * Handles results and item events for a live TV fragment, changing its state through the
 * fragment's own getters and methods. Channel taps either play a stream or open its EPG dialog.
 * Favourite toggles show a toast and refresh the list. Category and stream loads replace the
 * fragment's backing lists in place, then post a HideOverlayTask to the UI thread. onResult adapts
 * repository replies to invoke().
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.Category;
import com.lanvefen.LiveStream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback whose action value picks the branch in invoke(): 0 handles a channel tap, 1 toggles a
 * favourite, 2 loads categories, and anything else loads streams. Every branch returns Unit.
 */
public final class StreamCallbackTask implements Function1<Object, Object>, ListCallback {
    /**
     * Branch selector read on every invoke(); any value other than 0, 1 or 2 takes the
     * stream-loading branch.
     */
    public final int action;
    public final LiveTvFragment fragment;

    public StreamCallbackTask(LiveTvFragment liveTvFragment, int i) {
        this.action = i;
        this.fragment = liveTvFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0:
                LiveStream stream = (LiveStream) obj;
                LiveStream liveStream = this.fragment.getCurrentStream();
                // Matching is by stream id: tapping the channel already playing opens its EPG
                // dialog, any other tap plays it, and with nothing playing every tap plays.
                if (liveStream != null && stream.getStreamId() == liveStream.getStreamId()) {
                    this.fragment.showEpgDialog(stream);
                } else {
                    this.fragment.playChannel(stream, false);
                }
                return Unit.INSTANCE;
            case 1:
                LiveStream stream2 = (LiveStream) obj;
                // After toggling, the favourites set is read again to decide the toast text, so
                // the message reflects the stored state, not a guess from before the toggle.
                FavoritesFilter.toggleFavorite(this.fragment.requireContext(), stream2.getStreamId());
                Context ctx = this.fragment.requireContext();
                int id = stream2.getStreamId();
                boolean isFavorite = FavoritesFilter.getFavorites(ctx).contains(id);
                String name = stream2.getName();
                String str = isFavorite ? " adicionado aos favoritos \u2b50" : " removido dos favoritos";
                Toast.makeText(this.fragment.getContext(), name + str, Toast.LENGTH_SHORT).show();
                // In favourites mode the adapter is rebuilt, so a removed channel leaves the list;
                // otherwise a plain notify only refreshes row state.
                if (this.fragment.getFavoritesMode()) {
                    this.fragment.updateChannelAdapter();
                } else {
                    RecyclerView recycler = this.fragment.getChannelsRecycler();
                    if (recycler != null) {
                        RecyclerView.Adapter adapter = recycler.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                return Unit.INSTANCE;
            case 2:
                List cats = (List) obj;
                // The fragment's own list is cleared and refilled in place, so anything holding
                // that ArrayList sees the new contents.
                ArrayList categories = this.fragment.getCategories();
                categories.clear();
                // An all-channels entry with id "0" always comes first, before the filter runs.
                categories.add(new Category("0", "Todos os Canais"));
                // Filtering applies unless the parental_control_unlocked flag in "app_prefs" is
                // true; a missing flag counts as locked.
                if (!this.fragment.requireContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getBoolean("parental_control_unlocked", false)) {
                    // Parental control locked: hide restricted categories
                    Collection filtered = new ArrayList();
                    for (Object element : (Iterable) cats) {
                        Category category = (Category) element;
                        if (!ChannelFilter.isAdult(category.getCategoryName())) {
                            filtered.add(element);
                        }
                    }
                    cats = (List) filtered;
                }
                categories.addAll((Collection) cats);
                Activity activity = this.fragment.getActivity();
                if (activity != null) {
                    // Posted only while the fragment has an activity; when detached the list is
                    // still updated but no UI task runs.
                    activity.runOnUiThread(new HideOverlayTask(this.fragment, 1));
                }
                return Unit.INSTANCE;
            default:
                List streams = (List) obj;
                ArrayList loadedStreams = this.fragment.getStreams();
                loadedStreams.clear();
                // Streams are not filtered here, unlike categories.
                loadedStreams.addAll((Collection) streams);
                Activity activity2 = this.fragment.getActivity();
                if (activity2 != null) {
                    activity2.runOnUiThread(new HideOverlayTask(this.fragment, 0));
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Repository replies arrive here: categories (2) or streams (3). A failed request (null) loads
     * an empty list, so the loading overlay still goes away.
     */
    @Override
    public void onResult(Object result) {
        invoke(result != null ? result : new ArrayList<>());
    }
}
