/*
 * Implementers return an array of optional Google Play services Feature values.
 */
package app.core;

import com.google.android.gms.common.Feature;

public interface FeatureProvider {
    Feature[] getOptionalFeatures();
}
