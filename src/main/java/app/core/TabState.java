package app.core;

/** Mutable position shared with a posted task: the adapter position to focus, -1 for none. */
public final class TabState {
    public int index = -1;
}
