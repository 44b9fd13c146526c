/*
 * Switches thread-local state for a coroutine context in and out. updateThreadContext returns a
 * token, and restoreThreadContext accepts the same three kinds of token: the noThreadElements
 * sentinel, an x42 holder, or a ThreadContextElement.
 */
package app.core

import app.core.es
import kotlin.coroutines.CoroutineContext as qt
import app.core.rt
import app.core.ww
import app.core.x42
import kotlinx.coroutines.ThreadContextElement

/**
 * Compared by identity (===), so only this exact instance means there is nothing to switch or
 * undo.
 */
public val noThreadElements: es = es("NO_THREAD_ELEMENTS", 6)

public fun restoreThreadContext(context: qt, state: Any?) {
    when {
        // The sentinel needs no restore work, so it falls through as a no-op.
        state === noThreadElements -> {}
        state is x42 -> state.restore(context)
        context.fold(null as Int?, rt.m) == null -> ww.f("null cannot be cast to non-null type kotlinx.coroutines.ThreadContextElement<kotlin.Any?>")
        else -> (context.fold(null, rt.m) as ThreadContextElement<Any?>).restoreThreadContext(context, state)
    }
}

public fun updateThreadContext(context: qt, state: Any?): Any? {
    var editable: Any? = state
    return when {
        // A null state is replaced by folding the context from 0 with rt.l. A result of 0 becomes
        // the sentinel, any other Int is folded into an x42 holder, and any other value is cast to
        // a ThreadContextElement and updated.
        editable == null -> context.fold(0 as Int?, rt.l)
        else -> editable
    }.let {
        when {
            it === 0 -> noThreadElements
            it is Int -> context.fold(x42(context, it), rt.n)
            else -> (it as ThreadContextElement<Any?>).updateThreadContext(context)
        }
    }
}
