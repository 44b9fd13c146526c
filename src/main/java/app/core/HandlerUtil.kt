package app.core

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class HandlerUtil {
    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        /**
         * If creating the handler throws, the failure is kept and the wrapper is null.
         */
        private val mainHandlerWrapper: HandlerWrapper? = run {
            val obtain: Any = try {
                HandlerWrapper(HandlerUtil.createHandler(Looper.getMainLooper()), false)
            } catch (e: Throwable) {
                FailureHolder(e)
            }
            obtain as? HandlerWrapper
        }

        @JvmStatic
        fun createHandler(looper: Looper): Handler {
            // Both routes build an asynchronous handler, whose messages are not held back by
            // synchronization barriers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
            } else try {
                // Below API 28, the hidden constructor's boolean argument requests async mode.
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
