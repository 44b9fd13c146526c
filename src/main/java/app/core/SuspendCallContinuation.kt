package app.core

import kotlinx.coroutines.CoroutineScope

/**
 * Suspending call wrapper - repassa os três argumentos e o callback para o IptvSyncManager.
 * Os dois valores de kind executam a mesma chamada.
 */
class SuspendCallContinuation(
    val api: IptvSyncManager,
    val firstArg: String,
    val secondArg: String,
    val thirdArg: String,
    val callback: Function2<Any?, Any?, Any?>,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Neither kind nor scope is read, so every instance makes this same static call with its
        // stored api.
        IptvSyncManager.refreshAllSuspend(api, firstArg, secondArg, thirdArg, callback)
    }
}
