package app.core

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine que chama o repositório com os três argumentos;
 * isLive escolhe entre runOnIoSuspend e refreshSuspend.
 */
class ApiCallContinuation(
    val isLive: Boolean,
    val service: BaseLoginActivity,
    val firstArg: String,
    val secondArg: String,
    val thirdArg: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each invocation builds a new ApiCallback bound to the service, with 0 as its second
        // argument.
        val callback = ApiCallback(service, 0)

        // Both branches pass the same three arguments and callback.
        if (isLive) {
            service.authRepository.syncOnIoSuspend(firstArg, secondArg, thirdArg, callback)
        } else {
            service.authRepository.restoreOrSyncSuspend(firstArg, secondArg, thirdArg, callback)
        }
    }
}
