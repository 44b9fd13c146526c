package app.core;

import com.lanvefen.Category;
import com.lanvefen.SeriesCategoryActivity;

/**
 * Posted after the category strip was refreshed: scrolls the selected category into view and gives
 * it the focus, so the D-pad continues from the chosen category.
 */
public final class SeriesCategoryTask implements Runnable {
    public final SeriesCategoryActivity activity;
    public final int kind;

    public SeriesCategoryTask(SeriesCategoryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        int index = -1;
        for (int i = 0; i < activity.categories.size(); i++) {
            if (Checks.areEqual(((Category) activity.categories.get(i)).getCategoryId(), activity.currentCategoryId)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        activity.rvCategories.scrollToPosition(index);
        final int target = index;
        activity.rvCategories.post(() -> {
            android.view.View row = activity.rvCategories.getLayoutManager() == null
                    ? null : activity.rvCategories.getLayoutManager().findViewByPosition(target);
            if (row != null) {
                row.requestFocus();
            }
        });
    }
}
