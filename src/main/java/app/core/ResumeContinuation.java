/*
 * Continuation for IptvSyncManager's suspending fetchLiveStreamsSuspend. On resume, it saves the
 * value it was resumed with, flags itself in resultIndex, and calls that method again with null
 * arguments and itself as the continuation.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public Object result;
    public int resultIndex;
    public final IptvSyncManager syncManager;

    public ResumeContinuation(IptvSyncManager iptvSyncManager, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.syncManager = iptvSyncManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = this.resultIndex;
        // Flags the continuation as resumed before re-entering the suspended call.
        this.resultIndex = i | Integer.MIN_VALUE;
        return this.syncManager.fetchLiveStreamsSuspend(null, null, null, this);
    }
}
