package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** One row of the EPG panel list: the focusable row and the text it shows. */
public final class EpgRowHolder extends RecyclerView.ViewHolder {
    public final View rowView;
    public final TextView textView;

    public EpgRowHolder(View rowView, TextView textView) {
        super(rowView);
        this.rowView = rowView;
        this.textView = textView;
    }
}
