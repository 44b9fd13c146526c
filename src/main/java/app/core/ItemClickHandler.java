package app.core;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Poster click of the mobile catalogue (kind 1 movie, 0 series): the item goes to the callback the
 * adapter was built with, which opens its details.
 */
public final class ItemClickHandler implements View.OnClickListener {
    public final MediaListAdapter adapter;
    public final Object item;
    public final int kind;

    public ItemClickHandler(MediaListAdapter adapter, Object item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((Function1) adapter.host).invoke(item);
    }
}
