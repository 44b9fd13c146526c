package app.core

import android.view.View
import android.view.ViewGroup
import app.core.b0
import app.core.b82

object ViewTreeWalker {
    // Yields the view itself, then everything below it when it is a ViewGroup
    fun walk(view: View) = sequence<View> {
        yield(view)
        if (view is ViewGroup) {
            yieldAll(b82(b0(view, 3)))
        }
    }
}
