package app.core;

import com.pribenia.flix.NativeRetroCore;

/**
 * Frees a native core off the UI thread; errors from the native side are ignored.
 */
public final class CoreDestroyTask implements Runnable {
    public final long handle;

    public CoreDestroyTask(long handle) {
        this.handle = handle;
    }

    @Override
    public void run() {
        try {
            NativeRetroCore.INSTANCE.nativeDestroy(handle);
        } catch (Throwable ignored) {
        }
    }
}
