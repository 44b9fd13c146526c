/*
 * Holds the suspended state of IptvSyncManager.syncSeriesStreams between resumptions. The public
 * fields carry its loop iterator, current ids, collected results, seen set and API service, and
 * label records where it stopped.
 */
package app.core;

import com.lanvefen.XtreamApiService;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApiFetchState extends ContinuationImpl {
    public final IptvSyncManager owner;
    public Iterator iterator;
    public Object result;
    public int label;
    public String categoryId;
    public String streamId;
    public List results;
    public Set seen;
    public XtreamApiService apiService;

    public ApiFetchState(final IptvSyncManager owner, final ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    final public Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit of label flags this call as a resumption, and syncSeriesStreams is
        // re-entered with this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncSeriesStreams(null, null, null, this);
    }
}
