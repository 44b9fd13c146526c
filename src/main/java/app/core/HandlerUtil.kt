/*
 * Builds Handlers whose messages are asynchronous, which means sync barriers do not hold them
 * back. It also keeps the main-looper Handler wrapped as a coroutine dispatcher. Handler creation
 * uses reflection and tries the newer factory first, then the hidden constructor, then the public
 * one.
 */
package app.core

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

abstract class HandlerUtil {
    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        /**
         * When createHandler throws, obtain holds a Result instead of a dispatcher, so the safe
         * cast leaves this null.
         */
        private val mainHandlerWrapper: HandlerDispatcher? = run {
            val obtain: Any = try {
                HandlerUtil.createHandler(Looper.getMainLooper()).asCoroutineDispatcher()
            } catch (e: Throwable) {
                Result.failure<HandlerDispatcher>(e)
            }
            obtain as? HandlerDispatcher
        }

        @JvmStatic
        fun createHandler(looper: Looper): Handler {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and above, the static createAsync factory is called through
                // reflection.
                return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
            } else try {
                // Below API 28, the constructor taking Looper, Callback and an async flag is used
                // with the flag set to true. Only NoSuchMethodException falls back to a plain
                // Handler, whose messages are not asynchronous.
                val constructor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                val obj = constructor.newInstance(looper, null, true)
                return obj as Handler
            } catch (ex: NoSuchMethodException) {
                // fallback to public constructor
                return Handler(looper)
            }
        }
    }
}
