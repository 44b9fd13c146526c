package app.core;

import com.lanvefen.LiveStream;
import com.lanvefen.TvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives the short EPG of the channel shown in the expanded EPG panel and fills the panel on
 * the UI thread (DispatchTask's EPG panel branch).
 */
public final class EpgLoadCallback implements Function1<Object, Unit> {
    /** DispatchTask kind of the EPG panel branch. */
    static final int EPG_PANEL_KIND = 28;

    public final TvPlayerActivity activity;
    public final LiveStream stream;
    public final int kind;

    public EpgLoadCallback(TvPlayerActivity activity, LiveStream stream, int kind) {
        this.activity = activity;
        this.stream = stream;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object response) {
        // The panel may have been closed or moved to another channel meanwhile.
        if (activity.epgExpanded && !activity.isFinishing()) {
            activity.runOnUiThread(new DispatchTask(response, activity, stream, EPG_PANEL_KIND));
        }
        return Unit.INSTANCE;
    }
}
