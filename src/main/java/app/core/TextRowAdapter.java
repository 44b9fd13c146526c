/*
 * RecyclerView adapter that builds each row in code as a plain white TextView and fills its text
 * from the subclass's label. On every bind it attaches a ClickHandler2 carrying this adapter, the
 * click action code and the row's item. Focus changes tint the row, so the list works with D-pad
 * navigation as well as touch.
 */
package app.core;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A list of focusable text rows. A row click goes through ClickHandler2 with the subclass's action, which
 * hands the item to listener.
 */
public abstract class TextRowAdapter<T> extends RecyclerView.Adapter<TextRowAdapter.Row> {
    public final List<T> items;
    public final Function1<T, Unit> listener;
    /**
     * Action code given to every ClickHandler2 this adapter creates; the subclass picks it through
     * the constructor.
     */
    private final int clickAction;

    protected TextRowAdapter(List<T> items, Function1<T, Unit> listener, int clickAction) {
        this.items = items;
        this.listener = listener;
        this.clickAction = clickAction;
    }

    /** The text shown for one item. */
    protected abstract String label(T item);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Ten density-independent pixels converted to pixels, used for all four sides. On a
        // display with density 2.0 this is 20.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, parent.getResources().getDisplayMetrics());
        text.setPadding(pad, pad, pad, pad);
        text.setTextColor(Color.WHITE);
        text.setFocusable(true);
        text.setClickable(true);
        // A focused row gets a translucent white background with alpha 0x33 out of 0xFF; an
        // unfocused row has none.
        text.setOnFocusChangeListener((v, hasFocus) -> v.setBackgroundColor(hasFocus ? 0x33FFFFFF : Color.TRANSPARENT));
        return new Row(text);
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        T item = items.get(position);
        row.text.setText(label(item));
        // Rows are recycled, so the listener is replaced on every bind to carry the item now at
        // this position.
        row.itemView.setOnClickListener(new ClickHandler2(this, clickAction, item));
    }

    /** One text row. */
    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView text;

        public Row(View itemView) {
            super(itemView);
            // The cast holds for rows made by onCreateViewHolder, which always passes a TextView.
            this.text = (TextView) itemView;
        }
    }
}
