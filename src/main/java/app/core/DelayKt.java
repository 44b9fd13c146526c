/*
 * Suspends a coroutine for the given milliseconds; a delay of zero or less returns the unit marker
 * at once. Otherwise the intercepted continuation is wrapped in a cancellable one, and resumption
 * is scheduled on the context's interceptor when it implements Delay, or on DefaultExecutor when
 * it does not.
 */
package app.core;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.Delay;

public abstract class DelayKt
{
    public static final Object delay(final long timeMillis, final ContinuationImpl continuation)
    {
        RenewHelper unit = RenewHelper.UNIT;

        if (timeMillis <= 0L) {
            return unit;
        } else {
            CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
            // Links the continuation to the caller's Job, so cancelling the caller ends the wait.
            cancellable.initCancellability();

            // Long.MAX_VALUE schedules nothing, so such a call stays suspended until it is
            // cancelled.
            if (timeMillis < Long.MAX_VALUE) {
                CoroutineContext.Element element = cancellable.getContext().get(ContinuationInterceptor.Key);
                Delay delay;
                if (element instanceof Delay) {
                    delay = (Delay)element;
                } else {
                    delay = null;
                }

                if (delay == null) {
                    delay = DefaultExecutor.INSTANCE;
                }

                delay.scheduleResumeAfterDelay(timeMillis, cancellable);
            }

            // A suspended result is passed up so the caller suspends; any completed result is
            // replaced with the unit marker.
            Object result = cancellable.getResult();
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            } else {
                return unit;
            }
        }
    }
}
