package app.core;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * Action-mode state of an activity's decor: the context bar, the popup window it lives in when
 * it floats, the running fade animation and the decor group whose insets it affects.
 */
public final class PopupHelper {
    public ActionBarContextView contextView;
    public PopupWindow popupWindow;
    public ViewPropertyAnimatorCompat fadeAnimation;
    public ViewGroup decorGroup;
}
