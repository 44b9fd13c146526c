package app.core;

import android.content.Context;
import com.lanvefen.LiveStream;
import com.lanvefen.TvPlayerActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives the live streams for the TV screen, fills its channel list and starts the requested
 * stream: the STREAM_ID extra, else the channel played last, else the first channel.
 */
public final class StreamLookupCallback implements Function1<Object, Unit> {
    public final TvPlayerActivity activity;
    public final int streamId;
    public final int kind;

    public StreamLookupCallback(TvPlayerActivity activity, int streamId, int kind) {
        this.activity = activity;
        this.streamId = streamId;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object result) {
        List streams = (List) result;
        TvPlayerActivity a = activity;
        a.runOnUiThread(() -> {
            a.allChannels.clear();
            if (streams != null) {
                a.allChannels.addAll(streams);
            }
            int wanted = streamId != -1 ? streamId
                    : a.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).getInt("LAST_PLAYED_CHANNEL_ID", -1);
            LiveStream found = null;
            for (Object item : a.allChannels) {
                if (((LiveStream) item).getStreamId() == wanted) {
                    found = (LiveStream) item;
                    break;
                }
            }
            if (found == null && !a.allChannels.isEmpty()) {
                found = (LiveStream) a.allChannels.get(0);
            }
            a.loadChannels(a.selectedCategoryId, a.searchQuery);
            if (found != null) {
                a.playStream(found, true);
            }
        });
        return Unit.INSTANCE;
    }

    /** Alias of invoke for callers that deliver results through onResult. */
    public void onResult(Object result) {
        invoke(result);
    }
}
