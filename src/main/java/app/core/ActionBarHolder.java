package app.core;

/** An action-mode callback wrapper; delegate is the action-mode state it belongs to. */
public final class ActionBarHolder {
    public PopupHelper delegate;
}
