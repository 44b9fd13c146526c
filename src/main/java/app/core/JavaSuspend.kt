package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Calls a suspend function written in Java: [call] gets the caller's continuation and returns either
 * its result or `COROUTINE_SUSPENDED`, after which the Java code resumes the continuation itself.
 */
suspend inline fun awaitJava(crossinline call: (Continuation<Any?>) -> Any?): Any? =
    suspendCoroutineUninterceptedOrReturn { continuation -> call(continuation) }
