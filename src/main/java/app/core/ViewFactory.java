package app.core;

/** Adds one labelled button, selected or not (a Boolean), that runs the action when clicked. */
public interface ViewFactory {
    Object addButton(String label, Object selected, Action action);
}
