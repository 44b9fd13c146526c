package app.core;

/** Marks task classes that are run by the app's task helpers. */
public interface TaskMarker {
}
