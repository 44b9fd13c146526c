package app.core;

import android.view.View;

import com.lanvefen.LiveStream;
import com.lanvefen.RetroGame;

import kotlin.jvm.functions.Function1;

/**
 * Long press on a list row. kind 1: a retro game card of CategoryAdapter, handed to the adapter's
 * second game callback (kept in host: the delete dialog). kind 2: a channel row of ChannelAdapter,
 * handed to its long-click listener (favourite toggle). The press is always consumed.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public final Object adapter;
    public final Object item;
    public final int kind;

    public LongClickHandler(Object adapter, Object item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        if (kind == 1) {
            ((Function1) ((CategoryAdapter) adapter).host).invoke((RetroGame) item);
        } else {
            ((ChannelAdapter) adapter).longClickListener.invoke((LiveStream) item);
        }
        return true;
    }
}
