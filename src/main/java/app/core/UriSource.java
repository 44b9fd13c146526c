/*
 * Holds a Uri together with a Media3 Format and a provider string, all set once at construction.
 */
package app.core;

import androidx.media3.common.Format;
import android.net.Uri;

public final class UriSource {
    public final Format options;
    public final String provider;
    public final Uri uri;

    public UriSource(Uri uri, Format resolveRequest, String provider) {
        this.uri = uri;
        this.options = resolveRequest;
        this.provider = provider;
    }
}
