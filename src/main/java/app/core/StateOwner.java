package app.core;

/**
 * An observer registration with an active flag; while active, state changes are dispatched
 * through its controller.
 */
public class StateOwner {
    public boolean active;
    public Controller controller;

    /** Delivers an event (by code) to the observers it manages. */
    public interface Controller {
        void dispatch(int event);
    }
}
