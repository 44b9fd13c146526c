package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * EPG source of the mobile channel list: fetches a channel's short EPG with the fragment's
 * server and credentials, through the shared EPG cache.
 */
public final class EventHandler {
    public final LiveTvFragment fragment;
    public final int kind;

    public EventHandler(LiveTvFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public void fetchEpg(int streamId, Function1 callback) {
        LiveTvFragment f = fragment;
        // A failed request (null) leaves the row's guide text as it is.
        EpgFetcher.load(f.getDnsUrl(), f.getUsername(), f.getPassword(), streamId, f.getRepository(), response -> {
            if (response != null) {
                callback.invoke(response);
            }
            return Unit.INSTANCE;
        });
    }
}
