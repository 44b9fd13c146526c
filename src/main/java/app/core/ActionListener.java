/*
 * Callback base type whose subclasses receive a single LinkedEntry result.
 */
package app.core;

public abstract class ActionListener { public abstract void onResult(LinkedEntry entry); }
