package app.core;

import android.view.View;

/**
 * Posted to a view so it takes focus once its dialog has attached it. Mode 1 also allows focus in
 * touch mode, so the rapid-mapping key is focused on phones too.
 */
public final class ViewFocusTask implements Runnable {
    public final View view;
    public final int mode;

    public ViewFocusTask(View view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (this.mode == 1 && this.view.isInTouchMode()) {
            this.view.requestFocusFromTouch();
        } else {
            this.view.requestFocus();
        }
    }
}
