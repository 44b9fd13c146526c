package app.core;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * Follows whether the dropdown of an auto-complete field is open (TaskRunnable2 task 19), so the
 * end icon can show the matching state.
 */
public final class DropdownController {
    public final AutoCompleteTextView autoCompleteView;
    /** The arrow shown at the end of the field, or null. */
    public final View endIconView;
    public boolean popupShowing;

    public DropdownController(AutoCompleteTextView autoCompleteView, View endIconView) {
        this.autoCompleteView = autoCompleteView;
        this.endIconView = endIconView;
    }

    /** Turns the arrow up (180 degrees) while the dropdown is open, down otherwise. */
    public void setPopupState(boolean showing) {
        if (endIconView != null && showing != popupShowing) {
            endIconView.animate().rotation(showing ? 180f : 0f).start();
        }
        popupShowing = showing;
    }
}
