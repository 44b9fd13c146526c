package app.core;

public interface FeatureProvider {
    Feature[] getOptionalFeatures();
}
