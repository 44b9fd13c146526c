package app.core

import android.view.View
import android.view.ViewGroup

/** Every view below group, depth first, parents before their children (group itself excluded). */
fun descendantsOf(group: ViewGroup): Sequence<View> = sequence {
    val stack = ArrayDeque<View>()
    for (i in group.childCount - 1 downTo 0) stack.addLast(group.getChildAt(i))
    while (stack.isNotEmpty()) {
        val view = stack.removeLast()
        yield(view)
        if (view is ViewGroup) {
            for (i in view.childCount - 1 downTo 0) stack.addLast(view.getChildAt(i))
        }
    }
}
