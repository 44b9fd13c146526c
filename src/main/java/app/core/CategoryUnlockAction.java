package app.core;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.Category;
import com.lanvefen.SeriesCategoryActivity;

/**
 * Runs after the right password for an adult category on the series screen: parental control is
 * unlocked for this screen, the category becomes the selected one and its series load.
 */
public final class CategoryUnlockAction implements Action {
    public final SeriesCategoryActivity activity;
    public final Category category;
    public final boolean isAnime;
    public final int kind;

    public CategoryUnlockAction(SeriesCategoryActivity activity, Category category, boolean isAnime, int kind) {
        this.activity = activity;
        this.category = category;
        this.isAnime = isAnime;
        this.kind = kind;
    }

    @Override
    public Object run() {
        activity.isParentalUnlocked = true;
        activity.currentCategoryId = category.getCategoryId();
        RecyclerView.Adapter adapter = activity.rvCategories.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        activity.rvCategories.post(new SeriesCategoryTask(activity, 2));
        activity.loadSeries(activity.currentCategoryId, isAnime);
        return RenewHelper.UNIT;
    }
}
