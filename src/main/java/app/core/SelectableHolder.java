package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Row of a single-choice list; a click on it selects its position (see SelectionState). */
public final class SelectableHolder extends RecyclerView.ViewHolder {
    public SelectableHolder(View itemView) {
        super(itemView);
    }
}
