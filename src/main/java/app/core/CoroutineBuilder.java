/*
 * Starts Kotlin coroutines and switches their context on top of kotlinx.coroutines. launch and
 * withContext hand off to CoroutineBridgeKt. startCoroutine and runWithContext rebuild the
 * library's own launch and withContext steps, reaching its non-public members through
 * LibraryAccess. startCoroutine merges the scope's context with an extra one, ensures a dispatcher
 * and starts a standalone job. runWithContext decides how to run a block depending on whether the
 * merged context or its dispatcher differs from the caller's.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlin.ResultKt;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.DispatchedCoroutine;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.intrinsics.CancellableKt;
import kotlinx.coroutines.intrinsics.UndispatchedKt;
import kotlinx.coroutines.internal.ScopeCoroutine;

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

    /**
     * Mirrors launch. Bit 0 of i replaces the context with the empty one, so only the scope's
     * elements apply, and the returned Job is the coroutine that was started.
     */
    public static Job startCoroutine(CoroutineScope coroutineScope, CoroutineContext coroutineContext, BinaryFunction start, int i) {
        if ((i & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        // Merges the scope's context with the extra one through the library's foldCopies, flagged
        // as building a new coroutine.
        CoroutineContext newContext = (CoroutineContext) LibraryAccess.callStatic(CoroutineContextKt.class, "foldCopies", coroutineScope.getCoroutineContext(), coroutineContext, true);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // A context with no interceptor gets Dispatchers.Default added. For example, a scope
        // holding only a Job with an empty extra context ends up on Default.
        if (newContext != defaultDispatcher && newContext.get(ContinuationInterceptor.Key) == null) {
            newContext = newContext.plus(defaultDispatcher);
        }
        // The constructor argument true makes the standalone coroutine active at once rather than
        // lazy.
        AbstractCoroutine coroutine = (AbstractCoroutine) LibraryAccess.construct(LibraryAccess.type("kotlinx.coroutines.StandaloneCoroutine"), newContext, true);
        // The branch taken depends on Strings.ordinalOf(1). The four cases behave like the start
        // modes DEFAULT, LAZY, ATOMIC and UNDISPATCHED, in that order.
        switch (Strings.ordinalOf(1)) {
            case 0:
                // Schedules the block through the dispatcher and can be cancelled before it
                // begins.
                CancellableKt.startCoroutineCancellable(start, coroutine, coroutine, null);
                break;
            // Nothing is started here; the coroutine is returned untouched.
            case 1:
                break;
            case 2:
                // Creates the block and resumes it through its interceptor, with no cancellation
                // check before it starts.
                IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(start, coroutine, coroutine)).resumeWith(RenewHelper.UNIT);
                break;
            // Runs the block at once on the current thread, with the coroutine's thread context
            // installed, until its first suspension.
            case 3:
                CoroutineContext context = coroutine.getContext();
                Object result;
                try {
                    Object updatedContext = ThreadContextKt.updateThreadContext(context, null);
                    try {
                        // Checks that start is a two-argument function before it is applied with
                        // the coroutine as both receiver and continuation.
                        TypeIntrinsics.beforeCheckcastToFunctionOfArity(start, 2);
                        result = start.apply(coroutine, coroutine);
                    } finally {
                        // The thread context is restored even when the block throws, and this
                        // happens before the failure is reported.
                        ThreadContextKt.restoreThreadContext(context, updatedContext);
                    }
                } catch (Throwable th2) {
                    // A synchronous throw completes the coroutine with a failure instead of
                    // reaching the caller.
                    coroutine.resumeWith(ResultKt.createFailure(th2));
                    break;
                }
                // A block that finished without suspending completes the coroutine with its value;
                // a suspended one completes when it later resumes.
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    coroutine.resumeWith(result);
                }
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        return coroutine;
    }

    // Runs the block in the merged context: directly when nothing changes, undispatched when the
    // dispatcher stays the same, otherwise through a dispatched coroutine.
    public static final Object runWithContext(CoroutineContext context, BinaryFunction block, Continuation uCont) {
        Object result;
        CoroutineContext oldContext = uCont.getContext();
        // With copyable elements the contexts are merged through foldCopies. Otherwise plain plus
        // is used, where the new elements replace any caller elements with the same key.
        CoroutineContext newContext =
                (Boolean) LibraryAccess.callStatic(CoroutineContextKt.class, "hasCopyableElements", context) ? (CoroutineContext) LibraryAccess.callStatic(CoroutineContextKt.class, "foldCopies", oldContext, context, false) : oldContext.plus(context);
        Job job = (Job) newContext.get(Job.Key);
        // A job in the merged context that is no longer active fails the call at once with its
        // cancellation exception.
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }
        // The same instance means no element changed, so the block runs as a scope coroutine
        // without any dispatch.
        if (newContext == oldContext) {
            ScopeCoroutine coroutine = new ScopeCoroutine(newContext, uCont);
            result = UndispatchedKt.startUndispatchedOrReturn(coroutine, coroutine, block);
        } else {
            ContinuationInterceptor.Key gamepadDialogs = ContinuationInterceptor.Key;
            // Equal interceptors mean no thread switch is needed, so only the context elements
            // change and the block runs undispatched.
            if (Intrinsics.areEqual(newContext.get(gamepadDialogs), oldContext.get(gamepadDialogs))) {
                CoroutineContext.Element marker = (CoroutineContext.Element) LibraryAccess.getStatic(LibraryAccess.type("kotlinx.coroutines.UndispatchedMarker"), "INSTANCE");
                // UndispatchedMarker is added only when the merged context does not already hold
                // it.
                UndispatchedCoroutine coroutine2 = new UndispatchedCoroutine(newContext.get(marker.getKey()) == null ? newContext.plus(marker) : newContext, uCont);
                ThreadLocal threadLocal = new ThreadLocal();
                // A fresh ThreadLocal is stored in the coroutine's threadStateToRecover field
                // before saveThreadContext can use it.
                LibraryAccess.set(coroutine2, "threadStateToRecover", threadLocal);
                // When the caller's interceptor is not a CoroutineDispatcher, the thread-context
                // state is captured once and saved on the coroutine.
                if (!(uCont.getContext().get(gamepadDialogs) instanceof CoroutineDispatcher)) {
                    Object updatedContext = ThreadContextKt.updateThreadContext(newContext, null);
                    ThreadContextKt.restoreThreadContext(newContext, updatedContext);
                    coroutine2.saveThreadContext(newContext, updatedContext);
                }
                // The new context's thread-local elements are installed for the undispatched start
                // and restored afterwards, even on failure.
                Object previousState = ThreadContextKt.updateThreadContext(newContext, null);
                try {
                    result = UndispatchedKt.startUndispatchedOrReturn(coroutine2, coroutine2, block);
                } finally {
                    ThreadContextKt.restoreThreadContext(newContext, previousState);
                }
            } else {
                // A different dispatcher starts the block through that dispatcher. getResult then
                // yields either the value or COROUTINE_SUSPENDED while the block runs elsewhere.
                DispatchedCoroutine dispatchedCoroutine = new DispatchedCoroutine(newContext, uCont);
                CancellableKt.startCoroutineCancellable(block, dispatchedCoroutine, dispatchedCoroutine, null);
                result = dispatchedCoroutine.getResult$kotlinx_coroutines_core();
            }
        }
        return result;
    }
}
