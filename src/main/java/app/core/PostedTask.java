package app.core;

import android.app.Application;

/**
 * The two steps around an old-API activity recreation (TaskRunnable2 task 0): kind 1 marks which
 * token is being recreated, kind 2 unregisters the lifecycle watcher afterwards.
 */
public final class PostedTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;
    public final boolean flag;

    public PostedTask(Object first, Object second, int kind, boolean flag) {
        this.first = first;
        this.second = second;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((RecreationCallbacks) first).currentlyRecreatingToken = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((RecreationCallbacks) second);
        }
    }
}
