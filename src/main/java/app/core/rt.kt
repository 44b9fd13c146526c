package app.core

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/** The folds over a coroutine context that install and remove its [ThreadContextElement]s. */
public object rt {
    /** Counts the thread context elements; a single one is returned itself instead of the count 1. */
    @JvmField
    val l: (Any?, CoroutineContext.Element) -> Any? = { countOrElement, element ->
        if (element is ThreadContextElement<*>) {
            val count = countOrElement as? Int ?: 1
            if (count == 0) element else count + 1
        } else {
            countOrElement
        }
    }

    /** Finds the first thread context element, or gives null when there is none. */
    @JvmField
    val m: (Any?, CoroutineContext.Element) -> Any? = { found, element ->
        found ?: (element as? ThreadContextElement<*>)
    }

    /** Installs each thread context element, saving its old value in the [x42] state. */
    @JvmField
    val n: (Any?, CoroutineContext.Element) -> Any? = { state, element ->
        if (element is ThreadContextElement<*>) {
            val threadState = state as x42
            threadState.append(element, element.updateThreadContext(threadState.context))
        }
        state
    }
}
