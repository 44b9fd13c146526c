package app.core;

import android.view.Choreographer;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

/**
 * Frame loop of the spring animators on one thread: the animators to step each frame, the start
 * times of delayed ones, and the Choreographer that posts the next frame (TaskRunnable2 task 1).
 */
public final class FrameAnimationHandler {
    private static final ThreadLocal<FrameAnimationHandler> PER_THREAD = new ThreadLocal<>();

    /** Holds this handler, so the frame task finds it. */
    public final ValueHolder dispatcher = new ValueHolder();
    public final ArrayList callbacks = new ArrayList();
    /** Animator to the uptime (ms) before which it must not start. */
    public final SimpleArrayMap delayedStartTimes = new SimpleArrayMap();
    /** Set when finished animators left null slots in callbacks. */
    public boolean listDirty;
    /** The registered ValueAnimator.DurationScaleChangeListener (API 33+), or null. */
    public final ValueHolder scaleListenerHolder = new ValueHolder();
    /** The Choreographer that posts the frames. */
    public final ValueHolder scheduler = new ValueHolder();
    public final TaskRunnable2 frameRunnable;
    /** System animator duration scale; 0 makes every animation jump to its end. */
    public float durationScale = 1.0f;

    public FrameAnimationHandler() {
        dispatcher.value = this;
        scheduler.value = Choreographer.getInstance();
        frameRunnable = new TaskRunnable2(this, 1);
    }

    /** The handler of the calling thread, created on first use (the thread needs a Looper). */
    public static FrameAnimationHandler current() {
        FrameAnimationHandler handler = PER_THREAD.get();
        if (handler == null) {
            handler = new FrameAnimationHandler();
            PER_THREAD.set(handler);
        }
        return handler;
    }

    /** Adds an animator; the frame loop starts with the first one. delayMs 0 starts at once. */
    public void add(SpringAnimator animator, long delayMs) {
        if (callbacks.isEmpty()) {
            ((Choreographer) scheduler.value).postFrameCallback(new FrameCallbackAdapter(frameRunnable, 0));
        }
        if (!callbacks.contains(animator)) {
            callbacks.add(animator);
        }
        if (delayMs > 0L) {
            delayedStartTimes.put(animator, android.os.SystemClock.uptimeMillis() + delayMs);
        }
    }
}
