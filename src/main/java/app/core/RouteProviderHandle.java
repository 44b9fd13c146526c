package app.core;

/**
 * A media route provider as a MediaRouteProviderRecord sees it: its provider info, whose target
 * is the provider's ComponentName.
 */
public class RouteProviderHandle {
    public final ListenerHolder providerInfo;

    public RouteProviderHandle(ListenerHolder providerInfo) {
        this.providerInfo = providerInfo;
    }
}
