/*
 * Ties a StateReceiver's registration to a lifecycle, taking both the context and the receiver
 * from the supplied ProfileController. The receiver hears the com.lanvefen.vpn.STATE_CHANGED
 * broadcast only between onStart and onStop. The other lifecycle callbacks do nothing.
 */
package com.lanvefen

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import app.core.ProfileController
import app.core.StateReceiver
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver as wy
import androidx.lifecycle.LifecycleOwner as yr0

class VpnReceiverObserver(private val receiverHolder: ProfileController) : wy {
    override fun onCreate(owner: yr0) {}

    override fun onStart(owner: yr0) {
        // Only broadcasts carrying exactly this action string reach the receiver.
        val intentFilter = IntentFilter("com.lanvefen.vpn.STATE_CHANGED")
        // Both casts throw ClassCastException if the controller holds objects of other types.
        val context = receiverHolder.context as Context
        // From API 33 on, registration goes through ContextCompat with a flags argument of 4.
        // Older versions use the overload that takes no flags.
        if (Build.VERSION.SDK_INT >= 33) {
            val receiver = receiverHolder.receiver as StateReceiver
            if (Build.VERSION.SDK_INT >= 33) ContextCompat.registerReceiver(context, receiver, intentFilter, null, null, 4)
            else if (Build.VERSION.SDK_INT >= 26) ContextCompat.registerReceiver(context, receiver, intentFilter, null, null, 4)
            else context.registerReceiver(receiver, intentFilter, null, null)
        } else {
            context.registerReceiver(receiverHolder.receiver as StateReceiver, intentFilter)
        }
    }

    override fun onStop(owner: yr0) {
        // Unregister errors are swallowed, so a stop with no registered receiver does not crash.
        try { (receiverHolder.context as Context).unregisterReceiver(receiverHolder.receiver as StateReceiver) } catch (e: Exception) {}
    }

    override fun onResume(owner: yr0) {}
    override fun onPause(owner: yr0) {}
    override fun onDestroy(owner: yr0) {}
}
