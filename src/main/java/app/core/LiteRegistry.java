/*
 * Marker subtype of Registry that adds no members of its own.
 */
package app.core;

public interface LiteRegistry extends Registry {}
