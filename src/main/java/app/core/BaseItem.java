package app.core;

/** Root of the list item types; AbstractItemBase adds nothing to it. */
public abstract class BaseItem {
}
