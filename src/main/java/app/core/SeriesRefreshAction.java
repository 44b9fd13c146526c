package app.core;

import com.lanvefen.SeriesCategoryActivity;

/**
 * Deferred reload, run after the right password for an adult category the screen was opened on:
 * parental control is unlocked for this screen, as the movie screen does. categoryId is read when
 * run() runs, not when the action is built.
 */
public final class SeriesRefreshAction implements Action {
    public final boolean forceRefresh;
    public final SeriesCategoryActivity activity;

    public SeriesRefreshAction(SeriesCategoryActivity seriesCategoryActivity, boolean z) {
        this.activity = seriesCategoryActivity;
        this.forceRefresh = z;
    }

    @Override
    public final Object run() {
        boolean z = this.forceRefresh;
        SeriesCategoryActivity seriesCategoryActivity = this.activity;
        seriesCategoryActivity.isParentalUnlocked = true;
        seriesCategoryActivity.loadSeries(seriesCategoryActivity.currentCategoryId, z);
        return RenewHelper.UNIT;
    }
}
