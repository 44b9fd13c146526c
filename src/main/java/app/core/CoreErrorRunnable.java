package app.core;

import com.pribenia.flix.NativeGameActivity;

/**
 * UI-thread report that creating core candidate `index` threw; the activity tries the next one.
 */
public final class CoreErrorRunnable implements Runnable {
    public final NativeGameActivity activity;
    public final int index;
    public final int attempt;

    public CoreErrorRunnable(NativeGameActivity activity, int index, int attempt) {
        this.activity = activity;
        this.index = index;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        activity.onCoreFailed(index, "core #" + index);
    }
}
