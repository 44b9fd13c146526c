package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.ThreadContextKt;

public abstract class CoroutineBuilder {
    /**
     * Launches {@code block} in {@code scope} on kotlinx.coroutines. Bit 0 of {@code mask} marks the
     * context as omitted (then {@code context} is null and the scope's own is used).
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, BinaryFunction block, int mask) {
        return CoroutineBridgeKt.launchBlock(scope, (mask & 1) != 0 ? null : context, block);
    }

    /** Runs {@code block} in {@code context}: its result, or COROUTINE_SUSPENDED while it runs. */
    public static Object withContext(CoroutineContext context, BinaryFunction block, Continuation continuation) {
        return CoroutineBridgeKt.runBlockIn(context, block, continuation);
    }

    public static LaunchedCoroutine startCoroutine(CoroutineScope coroutineScope, CoroutineContext coroutineContext, BinaryFunction start, int i) {
        // Bit 0 of i marks the context argument as omitted, so the empty context replaces it.
        if ((i & 1) != 0) {
            coroutineContext = EmptyContext.INSTANCE;
        }
        CoroutineContext newContext = ContextUtils.merge(coroutineScope.getCoroutineContext(), coroutineContext, true);
        DefaultDispatcher defaultDispatcher = MainDispatchers.DEFAULT;
        // The default dispatcher is added only when the merged context is not that dispatcher and
        // holds nothing under GamepadDialogs.CODE_2.
        if (newContext != defaultDispatcher && newContext.get(GamepadDialogs.CODE_2) == null) {
            newContext = newContext.plus(defaultDispatcher);
        }
        LaunchedCoroutine coroutine = new LaunchedCoroutine(newContext, true);
        switch (Strings.ordinalOf(1)) {
            case 0:
                Cancellable.start(start, coroutine, coroutine);
                break;
            // This case starts nothing, and the coroutine is returned without running start.
            case 1:
                break;
            case 2:
                Continuations.intercepted(Continuations.create(coroutine, coroutine, start)).resumeWith(RenewHelper.UNIT);
                break;
            // Runs the block on the calling thread with the coroutine's thread context installed,
            // and restores that context even when the block throws.
            case 3:
                CoroutineContext context = coroutine.context;
                Object result;
                try {
                    Object updatedContext = ThreadContextKt.updateThreadContext(context, null);
                    try {
                        FunctionChecks.check(start);
                        result = start.apply(coroutine, coroutine);
                    } finally {
                        ThreadContextKt.restoreThreadContext(context, updatedContext);
                    }
                } catch (Throwable th2) {
                    coroutine.resumeWith(new FailureHolder(th2));
                    break;
                }
                // Only an immediate result completes the coroutine here. A suspended block leaves
                // it pending.
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    coroutine.resumeWith(result);
                }
                break;
            default:
                throw new UnmatchedBranchException();
        }
        return coroutine;
    }

    // Runs the block in the merged context: directly when nothing changes, undispatched when the
    // dispatcher stays the same, otherwise through a dispatched coroutine.
    public static final Object runWithContext(CoroutineContext context, BinaryFunction block, Continuation uCont) {
        Object result;
        CoroutineContext oldContext = uCont.getContext();
        CoroutineContext newContext =
                (Boolean) context.fold(Boolean.FALSE, ContextFolds.COPYABLE_CHECK) ? ContextUtils.merge(oldContext, context, false) : oldContext.plus(context);
        Job job = (Job) newContext.get(JobKey.INSTANCE);
        // A context whose job is already inactive fails before the block starts.
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }
        if (newContext == oldContext) {
            ScopedCoroutine coroutine = new ScopedCoroutine(uCont, newContext);
            result = Undispatched.startInScope(coroutine, coroutine, block);
        } else {
            GamepadDialogs gamepadDialogs = GamepadDialogs.CODE_2;
            if (Equality.areEqual(newContext.get(gamepadDialogs), oldContext.get(gamepadDialogs))) {
                UndispatchedMarker marker = UndispatchedMarker.INSTANCE;
                UndispatchedCoroutine coroutine2 = new UndispatchedCoroutine(uCont, newContext.get(marker) == null ? newContext.plus(marker) : newContext);
                ThreadLocal threadLocal = new ThreadLocal();
                coroutine2.threadStateToRecover = threadLocal;
                // Thread state is recorded for later restoration only when the caller's context
                // holds no CoroutineDispatcher under that key.
                if (!(uCont.getContext().get(gamepadDialogs) instanceof CoroutineDispatcher)) {
                    Object updatedContext = ThreadContextKt.updateThreadContext(newContext, null);
                    ThreadContextKt.restoreThreadContext(newContext, updatedContext);
                    threadLocal.set(new IntPair(newContext, updatedContext));
                }
                Object previousState = ThreadContextKt.updateThreadContext(newContext, null);
                try {
                    result = Undispatched.startInScope(coroutine2, coroutine2, block);
                } finally {
                    ThreadContextKt.restoreThreadContext(newContext, previousState);
                }
            } else {
                DispatchedCoroutine dispatchedCoroutine = new DispatchedCoroutine(uCont, newContext);
                Cancellable.start(block, dispatchedCoroutine, dispatchedCoroutine);
                result = dispatchedCoroutine.getResult();
            }
        }
        return result;
    }
}
