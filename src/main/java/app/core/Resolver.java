package app.core;

import androidx.media3.common.Format;

/**
 * Each resolver reports whether it accepts a request, its priority for it, and the result.
 */
public interface Resolver {
    public static final ResolverDefaults defaults = new ResolverDefaults();

    ResolveResult resolve(Format request);

    int getPriority(Format request);

    boolean accepts(Format request);
}
