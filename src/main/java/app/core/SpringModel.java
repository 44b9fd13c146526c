/*
 * Moves a spring from a value and velocity across one time step using the exact solution of x'' =
 * -stiffness·x - 2·dampingRatio·sqrt(stiffness)·x' with mass 1. The result does not depend on how
 * the time is split into frames. update only reads the fields and returns a new MotionState. It
 * does not use the two thresholds.
 */
package app.core;

/**
 * Damped harmonic spring towards finalPosition, stepped in closed form (the under-, critically and
 * over-damped cases). The thresholds tell when a value counts as at rest.
 */
public final class SpringModel {
    public double finalPosition;
    public double stiffness = 1500.0;
    public double dampingRatio = 0.5;
    /** At rest below this speed (units per second). */
    public double velocityThreshold = 0.0625;
    /** At rest when closer to finalPosition than this. */
    public double valueThreshold = 0.00390625;

    public SpringModel(double finalPosition) {
        this.finalPosition = finalPosition;
    }

    public MotionState update(float value, float velocity, long deltaMs) {
        // With mass 1 the undamped angular frequency is sqrt(stiffness). The default 1500 gives
        // about 38.73 rad/s.
        double naturalFreq = Math.sqrt(stiffness);
        // The step is in seconds, so velocity is in units per second.
        double dt = deltaMs / 1000.0;
        // The solution works on the offset from rest, and the position at 441 is its sum with
        // finalPosition.
        double x0 = value - finalPosition;
        double position;
        double speed;
        if (dampingRatio > 1.0) {
            double root = Math.sqrt(dampingRatio * dampingRatio - 1.0);
            double gammaPlus = -dampingRatio * naturalFreq + naturalFreq * root;
            double gammaMinus = -dampingRatio * naturalFreq - naturalFreq * root;
            double coeffA = x0 - (gammaMinus * x0 - velocity) / (gammaMinus - gammaPlus);
            double coeffB = (gammaMinus * x0 - velocity) / (gammaMinus - gammaPlus);
            position = coeffA * Math.exp(gammaMinus * dt) + coeffB * Math.exp(gammaPlus * dt);
            speed = coeffA * gammaMinus * Math.exp(gammaMinus * dt) + coeffB * gammaPlus * Math.exp(gammaPlus * dt);
        } else if (dampingRatio == 1.0) {
            double coeffA = x0;
            double coeffB = velocity + naturalFreq * x0;
            position = (coeffA + coeffB * dt) * Math.exp(-naturalFreq * dt);
            speed = (coeffA + coeffB * dt) * Math.exp(-naturalFreq * dt) * -naturalFreq + coeffB * Math.exp(-naturalFreq * dt);
        } else {
            // With the defaults this is 38.73·sqrt(0.75) ≈ 33.54 rad/s. The envelope shrinks at
            // 0.5·38.73 ≈ 19.36 per second.
            double dampedFreq = naturalFreq * Math.sqrt(1.0 - dampingRatio * dampingRatio);
            double cosCoeff = x0;
            double sinCoeff = (dampingRatio * naturalFreq * x0 + velocity) / dampedFreq;
            double decay = Math.exp(-dampingRatio * naturalFreq * dt);
            position = decay * (cosCoeff * Math.cos(dampedFreq * dt) + sinCoeff * Math.sin(dampedFreq * dt));
            speed = position * -naturalFreq * dampingRatio
                    + decay * (-dampedFreq * cosCoeff * Math.sin(dampedFreq * dt) + dampedFreq * sinCoeff * Math.cos(dampedFreq * dt));
        }
        return new MotionState((float) (position + finalPosition), (float) speed);
    }
}
