package com.lanvefen

import android.content.Context
import app.core.ll
import app.core.sl2
import app.core.ww
import app.core.xq0

class CastOptionsProvider {
    // Cast options for receiver "CC1AD845"; null when no default media options are available.
    fun getCastOptions(context: Context): ll? {
        val list = ArrayList<String>()
        val options = xq0()
        val extraList = ArrayList<String>()
        val mediaDefaults = ll.z
        if (mediaDefaults != null) {
            // The arguments are positional, and both lists passed are empty. 0.05000000074505806
            // is the Float 0.05 widened to Double.
            return ll(
                "CC1AD845", list, false, options, true, mediaDefaults, true, 0.05000000074505806,
                false, false, false, extraList, true, false, ll.x_3, ll.y
            )
        }
        ww.f("use Optional.orNull() instead of Optional.or(null)")
        return null
    }

    /**
     * Always null: no additional session providers are supplied.
     */
    fun getAdditionalSessionProviders(context: Context): List<sl2>? {
        return null
    }
}
