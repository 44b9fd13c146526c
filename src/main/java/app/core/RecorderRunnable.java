/*
 * Runnable that triggers one package-private step of a CameraX Recorder, chosen by the action
 * code. Code 0 runs tryServicePendingRecording and any other code runs onConfigured. The step is
 * looked up and invoked through reflection on every run.
 */
package app.core;

import androidx.camera.video.Recorder;

public final class RecorderRunnable implements Runnable {
    public final int action;
    public final Recorder recorder;

    public RecorderRunnable(Recorder recorder, int action) {
        this.action = action;
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                invoke(this.recorder, "tryServicePendingRecording");
                break;
            default:
                invoke(this.recorder, "onConfigured");
                break;
        }
    }

    /**
     * The recorder's steps are package-private in CameraX, so they are reached by name. A failure
     * is rethrown unchecked, as the call itself would have thrown.
     */
    private static void invoke(Recorder recorder, String method) {
        try {
            java.lang.reflect.Method step = Recorder.class.getDeclaredMethod(method);
            step.setAccessible(true);
            step.invoke(recorder);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Unwraps the step's own exception. A RuntimeException passes through unchanged, while
            // a checked exception or an Error is wrapped in a RuntimeException.
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Recorder." + method + " is unavailable", e);
        }
    }
}
