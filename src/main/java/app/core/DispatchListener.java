package app.core;

/** Callbacks a CallbackHolder delivers on its handler's thread. */
public interface DispatchListener {
}
