package app.core;

import com.lanvefen.LiveStream;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Plain channel list. A row click goes through ClickHandler2 (action 1) to listener.
 */
public final class LiveStreamHolder extends TextRowAdapter<LiveStream> {
    public LiveStreamHolder(List<LiveStream> items, Function1<LiveStream, Unit> listener) {
        super(items, listener, 1);
    }

    @Override
    protected String label(LiveStream item) {
        return item.getName();
    }
}
