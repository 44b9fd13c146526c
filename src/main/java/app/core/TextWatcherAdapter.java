/*
 * Text watcher whose only work happens after each edit: it stores the trimmed search text in the
 * TV fragment and then rebuilds the fragment's channel adapter.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;

/** Search box of the mobile TV tab: every change filters the channel list again. */
public final class TextWatcherAdapter implements TextWatcher {
    public final LiveTvFragment fragment;
    public final int kind;

    public TextWatcherAdapter(LiveTvFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        // A null editable becomes an empty query, and trimming makes "  news " and "news" filter
        // alike. The query is stored first so the adapter update that follows can use it.
        fragment.setSearchQuery(text != null ? text.toString().trim() : "");
        fragment.updateChannelAdapter();
    }
}
