package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Runs Java-style coroutine blocks ([BinaryFunction]: applied to the scope and the continuation,
 * giving the result or COROUTINE_SUSPENDED) on kotlinx.coroutines.
 */

/** Launches [block] in [scope], in [context] added to the scope's (none: the scope's own). */
fun launchBlock(scope: CoroutineScope, context: CoroutineContext?, block: BinaryFunction): Job =
    scope.launch(context ?: EmptyCoroutineContext) {
        awaitJava { block.apply(this, it) }
    }

/** Runs [block] in [context] and gives its result; from Java, call with the caller's continuation. */
suspend fun runBlockIn(context: CoroutineContext, block: BinaryFunction): Any? =
    withContext(context) {
        awaitJava { block.apply(this, it) }
    }
