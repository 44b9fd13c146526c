/*
 * Declares no members, so it relies entirely on what Callback itself provides.
 */
package app.core;

public final class EmptyCallbackImpl implements Callback {
}
