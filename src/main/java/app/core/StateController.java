package app.core;

/** Applies its current state to what it controls; animate tells whether to animate the change. */
public interface StateController {
    void apply(boolean animate);
}
