package app.core;

import com.lanvefen.TvPlayerActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body that TvPlayerActivity.loadChannels launches: it runs loadChannelList for the
 * query and category and hands the result to the channel adapter.
 */
public final class ChannelListLoader implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    public final String query;
    public final TvPlayerActivity activity;
    public final String categoryId;

    public ChannelListLoader(String query, TvPlayerActivity activity, String categoryId, Continuation<?> completion) {
        this.query = query;
        this.activity = activity;
        this.categoryId = categoryId;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return ChannelListLoaderKt.loadChannelList(query, activity, categoryId, continuation);
    }
}
