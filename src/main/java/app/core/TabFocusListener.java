package app.core;

import android.os.Handler;
import android.view.View;

import com.lanvefen.MainActivity;

/**
 * Tab bar focus on the main screen (mode 1): a tab that keeps the D-pad focus for a moment opens
 * as if clicked, so the content follows the cursor. The pending open is kept in the shared holder
 * and replaced on every focus change, so moving quickly across the bar opens only the last tab.
 */
public final class TabFocusListener implements View.OnFocusChangeListener {
    /** How long a tab must keep the focus before it opens. */
    public static final long OPEN_DELAY_MS = 400L;

    public final ValueHolder pending;
    public final int mode;
    public final MainActivity activity;

    public TabFocusListener(ValueHolder pending, int mode, MainActivity activity) {
        this.pending = pending;
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        Handler handler = activity.mainHandler;
        Object previous = pending.value;
        if (previous instanceof Runnable) {
            handler.removeCallbacks((Runnable) previous);
            pending.value = null;
        }
        if (!hasFocus || view.getId() == activity.selectedTabId) {
            return;
        }
        Runnable open = () -> {
            pending.value = null;
            if (view.hasFocus() && view.getId() != activity.selectedTabId) {
                view.performClick();
            }
        };
        pending.value = open;
        handler.postDelayed(open, OPEN_DELAY_MS);
    }
}
