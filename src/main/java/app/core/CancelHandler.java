/*
 * Runs an optional callback when a dialog is cancelled. The category only decides which activity
 * class has a static field read first; both branches then run the same callback.
 */
package app.core;

import android.content.DialogInterface;

import com.lanvefen.MovieCategoryActivity;
import com.lanvefen.SeriesCategoryActivity;

public final class CancelHandler implements DialogInterface.OnCancelListener {
    public final int category;
    public final Action callback;

    public CancelHandler(Action action, int category) {
        this.category = category;
        this.callback = action;
    }

    // Category 0 belongs to the movie screen, any other value to the series screen
    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        int i = this.category;
        Action action = this.callback;
        // A null action makes cancelling do nothing. Otherwise the action runs exactly once,
        // whichever branch is taken.
        switch (i) {
            case 0:
                int movieMarker = MovieCategoryActivity.$r8$clinit;
                if (action != null) {
                    action.run();
                    break;
                }
                break;
            default:
                int seriesMarker = SeriesCategoryActivity.DEFAULT_INT;
                if (action != null) {
                    action.run();
                    break;
                }
                break;
        }
    }
}
