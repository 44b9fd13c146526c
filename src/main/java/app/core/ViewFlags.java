/*
 * Mutable holder for three boolean flags and a counter, all starting false or zero.
 */
package app.core;

public final class ViewFlags {
    public boolean dirty = false;

    public boolean visible = false;

    public boolean enabled = false;

    public int count = 0;
}
