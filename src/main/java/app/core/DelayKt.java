package app.core;

public abstract class DelayKt
{
    public static final Object delay(final long timeMillis, final ContinuationBase continuation)
    {
        RenewHelper unit = RenewHelper.UNIT;

        if (timeMillis <= 0L) {
            return unit;
        } else {
            CancellableContinuationImpl cancellable = new CancellableContinuationImpl(Intrinsics.intercepted(continuation));
            cancellable.initCancellability();

            if (timeMillis < Long.MAX_VALUE) {
                CoroutineElement element = cancellable.context.get(GamepadDialogs.CODE_2);
                DelayElement delay;
                if (element instanceof DelayElement) {
                    delay = (DelayElement)element;
                } else {
                    delay = null;
                }

                if (delay == null) {
                    delay = DefaultDelay.INSTANCE;
                }

                delay.scheduleResumeAfterDelay(timeMillis, cancellable);
            }

            Object result = cancellable.getResult();
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            } else {
                return unit;
            }
        }
    }
}
