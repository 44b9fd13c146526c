package app.core;

/**
 * Base of Lists: sequence helpers shared by its static methods.
 */
public abstract class SequenceHelpers {
}
