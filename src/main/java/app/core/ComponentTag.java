/*
 * Empty interface: it declares no methods and extends nothing.
 */
package app.core;

public interface ComponentTag {
}
