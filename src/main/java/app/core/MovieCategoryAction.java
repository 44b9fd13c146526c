package app.core;

import com.lanvefen.MovieCategoryActivity;

/**
 * Outcome of the movie screen's password dialog: kind 0 (right password) unlocks the category and
 * loads its movies, kind 1 (cancelled or wrong password) leaves the locked screen.
 */
public final class MovieCategoryAction implements Action {
    public final MovieCategoryActivity activity;
    public final int kind;

    public MovieCategoryAction(MovieCategoryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object run() {
        if (kind == 0) {
            activity.unlocked = true;
            activity.loadMovies(activity.categoryId);
        } else {
            activity.finish();
        }
        return RenewHelper.UNIT;
    }
}
