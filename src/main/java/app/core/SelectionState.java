package app.core;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Single-choice state of a list: the adapter showing the items, the selected position (-1 for
 * none) and the listener told about each newly selected item.
 */
public final class SelectionState {
    public final RecyclerView.Adapter<?> observable;
    public final List<?> items;
    public final Function1<Object, ?> listener;
    public int selectedPosition = -1;

    public SelectionState(RecyclerView.Adapter<?> observable, List<?> items, Function1<Object, ?> listener) {
        this.observable = observable;
        this.items = items;
        this.listener = listener;
    }
}
