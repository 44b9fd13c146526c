package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the row holders CategoryAdapter creates: the kids, movie and series category chips and
 * the retro game cards.
 */
public abstract class ListItemHolder extends RecyclerView.ViewHolder {
    protected ListItemHolder(View itemView) {
        super(itemView);
    }
}
