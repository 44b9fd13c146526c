/*
 * Posted to the UI thread once a core has been created: it logs which core file loaded and hands
 * the native handle and the emulator view to onCoreReady.
 */
package app.core;

import com.pribenia.flix.NativeGameActivity;

/**
 * UI-thread hand-over of a created core: the activity starts the emulator view's frame loop.
 */
public final class CoreReadyRunnable implements Runnable {
    public final NativeGameActivity activity;
    public final int index;
    public final String corePath;
    public final long handle;
    public final EmulatorView view;

    public CoreReadyRunnable(NativeGameActivity activity, int index, String corePath, long handle, EmulatorView view) {
        this.activity = activity;
        this.index = index;
        this.corePath = corePath;
        this.handle = handle;
        this.view = view;
    }

    @Override
    public void run() {
        // Only the file name is logged: a corePath of cores/snes.so logs snes.so.
        NativeGameActivity.log("INFO", "Core pronto: " + new java.io.File(corePath).getName());
        activity.onCoreReady(handle, view);
    }
}
