/*
 * Lets a plain Runnable be posted to Choreographer: each time the frame callback fires, the
 * Runnable runs and the frame timestamp is ignored.
 */
package app.core;

import android.view.Choreographer;

/** Runs a Runnable as a Choreographer frame callback. */
public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
    public final Runnable runnable;
    public final int kind;

    public FrameCallbackAdapter(Runnable runnable, int kind) {
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        runnable.run();
    }
}
