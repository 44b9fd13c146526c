package app.core;

/**
 * Owner of a MediaRouteProviderRecord.
 */
public class ProviderState {
}
