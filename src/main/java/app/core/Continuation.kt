/*
 * Declares a callback with a context, resumed by untyped results via resumeWith.
 */
package app.core

import kotlin.coroutines.CoroutineContext as qt

public interface Continuation<in T> {
    public val context: qt

    public fun resumeWith(result: Any?)
}
