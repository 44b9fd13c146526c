package app.core;

import android.net.Uri;

/**
 * Pairs a uri with its resolve request and provider name; all three are final.
 */
public final class UriSource {
    public final ResolveRequest options;
    public final String provider;
    public final Uri uri;

    public UriSource(Uri uri, ResolveRequest resolveRequest, String provider) {
        this.uri = uri;
        this.options = resolveRequest;
        this.provider = provider;
    }
}
