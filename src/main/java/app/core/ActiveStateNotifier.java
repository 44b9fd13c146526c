/*
 * Dispatches code 2 to the owner's controller on refresh, but only while the owner is marked
 * active.
 */
package app.core;

public final class ActiveStateNotifier
{
    public final StateOwner owner;

    public ActiveStateNotifier(final StateOwner owner)
    {
        this.owner = owner;
    }

    public final void refresh()
    {
        if (this.owner.active) this.owner.controller.dispatch(2);
    }
}
