/*
 * Holds the client telemetry Feature, named CLIENT_TELEMETRY with version 1, and an array
 * containing only that feature.
 */
package app.core;

import com.google.android.gms.common.Feature;

public abstract class TelemetryFeatures {
    public static final Feature clientTelemetryFeature;
    public static final Feature[] allFeatures;

    static {
        clientTelemetryFeature = new Feature("CLIENT_TELEMETRY", 1L);
        allFeatures = new Feature[] {
	    clientTelemetryFeature };
    }
}
