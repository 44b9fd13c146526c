package app.core;

/** Holds the action-mode state (a PopupHelper) whose popup is being shown or hidden. */
public final class PopupHolder {
    public Object delegate;
}
