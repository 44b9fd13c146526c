package app.core

import android.view.View
import android.view.ViewGroup

object ViewTreeWalker {
    // Yields the view itself, then everything below it when it is a ViewGroup
    fun walk(view: View) = sequence<View> {
        yield(view)
        if (view is ViewGroup) {
            yieldAll(descendantsOf(view))
        }
    }
}
