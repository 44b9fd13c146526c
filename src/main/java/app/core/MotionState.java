package app.core;

/** Position and velocity of a spring after one step. */
public final class MotionState {
    public float value;
    public float velocity;

    public MotionState(float value, float velocity) {
        this.value = value;
        this.velocity = velocity;
    }
}
