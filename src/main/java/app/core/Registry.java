package app.core;

/**
 * Base of the registries; LiteRegistry adds nothing to it.
 */
public interface Registry {
}
