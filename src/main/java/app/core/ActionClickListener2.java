package app.core;

import android.app.Activity;
import android.view.View;

/**
 * Click listener that runs an {@link Action} (resume dialog buttons: start over, continue), or,
 * when built with a screen, closes that screen (the back buttons of the QR scanner and the full
 * synopsis). {@code kind} names the call site.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (target instanceof Action) {
            ((Action) target).run();
        } else {
            ((Activity) target).finish();
        }
    }
}
