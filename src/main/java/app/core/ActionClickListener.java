/*
 * Routes a view click either to a search screen's reloadContent or to a stored Action's run
 * method. A set screen takes priority and the action is skipped; otherwise every mode value,
 * including ones outside 0 to 3, ends in action.run().
 */
package app.core;

import android.view.View;

import com.pribenia.flix.NativeGameActivity;
import com.lanvefen.MainActivity;
import com.lanvefen.SearchActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final Action action;
    public final int mode;

    public ActionClickListener(Action action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    /** Screen that handles the click itself instead of an action (the search refresh button). */
    public SearchActivity screen;

    /**
     * Leaves action null, so onClick depends on screen being non-null to avoid reaching the switch
     * and calling run on null.
     */
    public ActionClickListener(SearchActivity screen, int mode) {
        this.mode = mode;
        this.action = null;
        this.screen = screen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The screen check comes first, so a listener built with a screen never reaches the action
        // switch.
        if (this.screen != null) {
            this.screen.reloadContent();
            return;
        }
        switch (this.mode) {
            case 0:
                int companion = MainActivity.DEFAULT_INT;
                this.action.run();
                break;
            case 1:
                int mainCompanion = MainActivity.DEFAULT_INT;
                this.action.run();
                break;
            case 2:
                int gameValue = NativeGameActivity.DEFAULT_VALUE;
                this.action.run();
                break;
            case 3:
                this.action.run();
                break;
            default:
                this.action.run();
                break;
        }
    }
}
