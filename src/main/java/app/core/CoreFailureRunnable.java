package app.core;

import com.pribenia.flix.NativeGameActivity;

/**
 * UI-thread report that core candidate `index` returned no handle; the activity tries the next.
 */
public final class CoreFailureRunnable implements Runnable {
    public final int index;
    public final NativeGameActivity activity;
    public final String corePath;

    public CoreFailureRunnable(int index, NativeGameActivity activity, String corePath) {
        this.index = index;
        this.activity = activity;
        this.corePath = corePath;
    }

    @Override
    public void run() {
        activity.onCoreFailed(index, corePath);
    }
}
