package app.core;

/**
 * A deferred piece of work with no argument (dialog buttons, confirm and cancel callbacks). The
 * result is mostly unused; implementations return {@link RenewHelper#UNIT} or null.
 */
public interface Action {
    Object run();
}
