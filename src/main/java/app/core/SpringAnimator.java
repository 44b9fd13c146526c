package app.core;

import java.util.ArrayList;

/**
 * One spring-driven value, stepped by the frame loop of its thread (TaskRunnable2 task 1). A
 * target set while running waits in pendingPosition; endRequested snaps to the end on the next
 * frame.
 */
public class SpringAnimator {
    public final SpringModel spring;
    public float value;
    public float velocity;
    /** A new final position to apply on the next frame, or Float.MAX_VALUE for none. */
    public float pendingPosition = Float.MAX_VALUE;
    public boolean endRequested;
    public boolean running;
    /** 0 until the first frame has been seen. */
    public long lastFrameTime;
    public final ArrayList endListeners = new ArrayList();

    public SpringAnimator(float startValue, float finalPosition) {
        this.value = startValue;
        this.spring = new SpringModel(finalPosition);
    }

    public static FrameAnimationHandler getHandler() {
        return FrameAnimationHandler.current();
    }

    /** Starts stepping on this thread's frame loop. */
    public void start() {
        if (!running) {
            running = true;
            getHandler().add(this, 0L);
        }
    }

    /** The last value published by the frame loop. */
    public float animatedValue;

    /** Publishes a new value; subclasses also apply it to whatever they animate. */
    public void setAnimatedValue(float value) {
        this.animatedValue = value;
    }
}
