/*
 * Keeps the VPN indicator of a ProfileController in step with the VPN service. Each matching
 * broadcast writes the running flag and DNS into the controller's fields and then redraws.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the VPN service's "com.lanvefen.vpn.STATE_CHANGED" broadcast and redraws the owning
 * controller's VPN indicator.
 */
public final class StateReceiver extends BroadcastReceiver {
    public final ProfileController controller;

    public StateReceiver(ProfileController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions and a null intent leave the controller untouched.
        if (intent == null || !"com.lanvefen.vpn.STATE_CHANGED".equals(intent.getAction())) {
            return;
        }
        // If the extra is missing, the VPN counts as stopped.
        controller.lastRunning = intent.getBooleanExtra("is_running", false);
        String dns = intent.getStringExtra("dns");
        // A missing DNS is stored as "", so the stored DNS is never null.
        controller.lastDns = dns == null ? "" : dns;
        controller.refresh();
    }
}
