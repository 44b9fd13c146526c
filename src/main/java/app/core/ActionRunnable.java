/*
 * Runs one of two deferred steps for an OwnerHolder, chosen by the action code fixed at
 * construction. Action 0 creates a ControllerHelper from the holder's helper context when none is
 * cached, keeps it in HelperState, and attaches the owner to it. Every other code disposes the
 * owner.
 */
package app.core;

import android.content.Context;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final OwnerHolder owner;

    public ActionRunnable(OwnerHolder owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                OwnerHolder ownerHolder = this.owner;
                HelperState helperState = ownerHolder.helper;
                if (((ControllerHelper) helperState.cachedHelper) == null) {
                    // If create returns null, nothing is cached and nothing is attached, so the
                    // next action-0 run tries to create the helper again.
                    helperState.cachedHelper = ControllerHelper.create((Context) helperState.context);
                }
                ControllerHelper controllerHelper = (ControllerHelper) helperState.cachedHelper;
                if (controllerHelper != null) {
                    controllerHelper.attach(ownerHolder);
                    break;
                }
                break;
            default:
                this.owner.dispose();
                break;
        }
    }
}
