/*
 * Abstract Resources base whose constructor passes null to the one-argument Resources constructor.
 */
package app.core;

import android.content.res.Resources;

public abstract class AbstractResources extends Resources {
    protected AbstractResources() {
        super(null);
    }
}
