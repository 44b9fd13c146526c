package app.core;

/**
 * Base marker of the listable types; Listable adds nothing to it.
 */
public interface BaseListable {
}
