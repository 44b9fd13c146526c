package app.core

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The saved thread state of a context holding several [ThreadContextElement]s: the old value of each
 * element ([a]) and the element itself ([c]), in the order they were installed.
 */
public class x42(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField val a: Array<Any?> = arrayOfNulls(n)
    @JvmField val c: Array<ThreadContextElement<Any?>?> = arrayOfNulls(n)
    private var i = 0

    /** Records [element] with the value it had before it was installed on this thread. */
    fun append(element: ThreadContextElement<*>, value: Any?) {
        a[i] = value
        @Suppress("UNCHECKED_CAST")
        c[i++] = element as ThreadContextElement<Any?>
    }

    /** Puts back every element's old value, the last installed first. */
    fun restore(context: CoroutineContext) {
        for (index in c.indices.reversed()) {
            c[index]!!.restoreThreadContext(context, a[index])
        }
    }
}
