/*
 * Abstract TaskBase subclass whose constructor passes null and 0 upward; DEFAULT_VALUE is fixed at
 * 0.
 */
package app.core;

public abstract class AbstractBaseTask extends TaskBase implements TaskMarker {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    protected AbstractBaseTask() {
        super(null, 0);
    }
}
