package app.core;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.Category;

import java.util.List;

import kotlin.Unit;

/**
 * Single-choice strip of names: the phone VOD tabs (plain strings) or the TV channel categories
 * (Category, shown by name). A click selects the row (see ClickHandler2 action 20) and hands the
 * item to the callback.
 */
public final class CategoryListAdapter extends RecyclerView.Adapter<SelectableHolder> {
    public final SelectionState state;

    /** Tabs of the phone VOD screen; selected is the highlighted position. */
    public CategoryListAdapter(List<String> tabs, int selected, ListCallback callback) {
        this.state = new SelectionState(this, tabs, item -> {
            callback.onResult(item);
            return Unit.INSTANCE;
        });
        this.state.selectedPosition = selected;
    }

    /** Channel categories; the category whose id equals selectedCategoryId (may be null) is highlighted. */
    public CategoryListAdapter(List<?> categories, ListCallback callback, String selectedCategoryId) {
        this.state = new SelectionState(this, categories, item -> {
            callback.onResult(item);
            return Unit.INSTANCE;
        });
        if (selectedCategoryId != null) {
            for (int i = 0; i < categories.size(); i++) {
                Object item = categories.get(i);
                if (item instanceof Category && selectedCategoryId.equals(((Category) item).getCategoryId())) {
                    this.state.selectedPosition = i;
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return state.items.size();
    }

    @Override
    public SelectableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
        int padV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
        view.setPadding(padH, padV, padH, padV);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setSingleLine(true);
        view.setFocusable(true);
        view.setClickable(true);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SelectableHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectableHolder holder, int position) {
        Object item = state.items.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(item instanceof Category ? ((Category) item).getCategoryName() : String.valueOf(item));
        boolean selected = position == state.selectedPosition;
        view.setSelected(selected);
        // The chosen row is white and bold, the others grey.
        view.setTextColor(selected ? Color.WHITE : Color.parseColor("#9CA3AF"));
        view.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        view.setOnClickListener(new ClickHandler2(holder, 20, state));
    }
}
