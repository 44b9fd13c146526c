package app.core;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.ScheduledProgram;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * List of scheduled programs. A row click goes through ClickHandler2 (action 2) to listener.
 */
public final class ProgramHolder extends RecyclerView.Adapter<ProgramHolder.Row> {
    public final List<ScheduledProgram> items;
    public final Function1<ScheduledProgram, Unit> listener;

    public ProgramHolder(List<ScheduledProgram> items, Function1<ScheduledProgram, Unit> listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, parent.getResources().getDisplayMetrics());
        text.setPadding(pad, pad, pad, pad);
        text.setTextColor(Color.WHITE);
        text.setFocusable(true);
        text.setClickable(true);
        text.setOnFocusChangeListener((v, hasFocus) -> v.setBackgroundColor(hasFocus ? 0x33FFFFFF : Color.TRANSPARENT));
        return new Row(text);
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        ScheduledProgram item = items.get(position);
        row.text.setText(item.getChannelName() + " - " + item.getProgramTitle());
        row.itemView.setOnClickListener(new ClickHandler2(this, 2, item));
    }

    /** One text row. */
    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView text;

        public Row(View itemView) {
            super(itemView);
            this.text = (TextView) itemView;
        }
    }
}
