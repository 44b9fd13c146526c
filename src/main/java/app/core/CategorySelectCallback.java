/*
 * Routes one callback object to three category-screen jobs chosen by mode. Mode 0 hands a series
 * category list to a CategoryListTask on a new thread. Mode 1 handles a tapped series Category.
 * Any other mode hands a movie category list to a CategoryListTask on the activity's UI thread.
 * Both Action2.invoke and StreamsCallback.onStreams end in invoke, which casts the host and the
 * argument according to mode, so the mode must match both the host activity type and the payload
 * type or a ClassCastException follows. forceReload is passed unchanged to every downstream task
 * or load.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.Category;
import com.lanvefen.MovieCategoryActivity;
import com.lanvefen.SeriesCategoryActivity;
import com.lanvefen.VodStream;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CategorySelectCallback implements Action2, StreamsCallback {
    public final int mode;
    public final boolean forceReload;
    public final BaseActivity host;

    /**
     * This two-argument constructor always fixes mode 0, so it only suits delivering a series
     * category list.
     */
    public CategorySelectCallback(SeriesCategoryActivity seriesCategoryActivity, boolean forceReload) {
        this.mode = 0;
        this.forceReload = forceReload;
        this.host = seriesCategoryActivity;
    }

    @Override // app.core.Action2
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                boolean forceReload = this.forceReload;
                SeriesCategoryActivity activity = (SeriesCategoryActivity) this.host;
                List list = (List) obj;
                int defaultValue = SeriesCategoryActivity.DEFAULT_INT;
                // The series list is handled on a fresh background thread, while the movie branch
                // below uses runOnUiThread, so the two CategoryListTask constructors run on
                // different threads.
                new Thread(new CategoryListTask(forceReload, list, activity)).start();
                return RenewHelper.UNIT;
            }
            case 1: {
                SeriesCategoryActivity activity = (SeriesCategoryActivity) this.host;
                boolean forceReload = this.forceReload;
                Category category = (Category) obj;
                int defaultValue = SeriesCategoryActivity.DEFAULT_INT;
                // Tapping the category already shown does nothing but return UNIT, and areEqual
                // treats two null ids as equal.
                if (!Intrinsics.areEqual(category.getCategoryId(), activity.currentCategoryId)) {
                    if (!activity.isParentalUnlocked) {
                        CategoryPatterns categoryPatterns = ChannelFilter.nonAlphanumericPattern;
                        String categoryName = category.getCategoryName();
                        String[] keywords = {"XXX", "Adultos"};
                        // Adult categories require the parental password first
                        if (ChannelFilter.matchesAnyKeyword(categoryName, (Iterable) java.util.Arrays.asList(keywords))) {
                            // Selection stops here until the dialog's CategoryUnlockAction runs.
                            // currentCategoryId is left unchanged, so a later tap on this category
                            // is not treated as already selected.
                            activity.showPasswordDialog(new CategoryUnlockAction(activity, category, forceReload, 0), null);
                            return RenewHelper.UNIT;
                        }
                    }
                    // The id is updated before notifyDataSetChanged, so the redraw and the
                    // loadSeries call below both see the new selection. An unset rvCategories
                    // raises Kotlin's uninitialized-property exception.
                    activity.currentCategoryId = category.getCategoryId();
                    RecyclerView recyclerView = activity.rvCategories;
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rvCategories");
                        throw null;
                    }
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    RecyclerView recyclerView2 = activity.rvCategories;
                    if (recyclerView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rvCategories");
                        throw null;
                    }
                    // post queues SeriesCategoryTask mode 2 on the view's message queue, so it
                    // runs after this call returns rather than inline.
                    recyclerView2.post(new SeriesCategoryTask(activity, 2));
                    activity.loadSeries(activity.currentCategoryId, forceReload);
                }
                return RenewHelper.UNIT;
            }
            default: {
                MovieCategoryActivity activity = (MovieCategoryActivity) this.host;
                boolean forceReload = this.forceReload;
                List list = (List) obj;
                int defaultValue = MovieCategoryActivity.$r8$clinit;
                activity.runOnUiThread(new CategoryListTask(activity, forceReload, list));
                return RenewHelper.UNIT;
            }
        }
    }

    /** The movie screen's streams reply (mode 2) arrives here and goes through invoke. */
    @Override // app.core.StreamsCallback
    public final void onStreams(List<VodStream> streams) {
        invoke(streams);
    }

    public CategorySelectCallback(BaseActivity baseActivity, boolean forceReload, int mode) {
        this.mode = mode;
        this.host = baseActivity;
        this.forceReload = forceReload;
    }
}
