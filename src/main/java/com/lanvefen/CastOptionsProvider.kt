/*
 * Supplies the Cast framework configuration. getCastOptions builds options for a fixed receiver
 * application with default media options, and getAdditionalSessionProviders adds no extra session
 * providers.
 */
package com.lanvefen

import android.content.Context
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions

class CastOptionsProvider : OptionsProvider {
    // Cast options for receiver "CC1AD845"; null when no default media options are available.
    override fun getCastOptions(context: Context): CastOptions {
        val list = ArrayList<String>()
        val options = LaunchOptions()
        val extraList = ArrayList<String>()
        val mediaDefaults: CastMediaOptions? = CastMediaOptions.Builder().build()
        // The throw below is reached only if the media options builder returns null; otherwise the
        // built options are returned.
        if (mediaDefaults != null) {
            // The supported namespaces list is empty. Saved sessions resume, the receiver app
            // keeps running when a session ends, and the reconnection service is enabled.
            return CastOptions.Builder().setReceiverApplicationId("CC1AD845").setSupportedNamespaces(list)
                .setStopReceiverApplicationWhenEndingSession(false).setLaunchOptions(options).setResumeSavedSession(true)
                .setCastMediaOptions(mediaDefaults).setEnableReconnectionService(true).setVolumeDeltaBeforeIceCreamSandwich(0.05000000074505806)
                .build()
        }
        throw NullPointerException("use Optional.orNull() instead of Optional.or(null)")
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }
}
