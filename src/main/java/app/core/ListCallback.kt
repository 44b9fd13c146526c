package app.core

/**
 * Receives the outcome of an asynchronous request; null means it failed or brought nothing.
 */
fun interface ListCallback {
    fun onResult(result: Any?)
}
