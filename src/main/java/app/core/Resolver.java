package app.core;

/**
 * Each resolver reports whether it accepts a request, its priority for it, and the result.
 */
public interface Resolver {
    public static final ResolverDefaults defaults = new ResolverDefaults();

    ResolveResult resolve(ResolveRequest request);

    int getPriority(ResolveRequest request);

    boolean accepts(ResolveRequest request);
}
