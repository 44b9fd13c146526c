package app.core;

import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Questions the TV channel list asks MainActivity about a stream. Kind 0: is the stream, or one
 * of its grouped alternatives, the channel playing now?
 */
public final class ChannelCallback implements Function1<Object, Object> {
    public final MainActivity activity;
    public final int kind;

    public ChannelCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        LiveStream stream = (LiveStream) arg;
        LiveStream current = MainActivity.currentLiveStream;
        if (current == null) {
            return false;
        }
        if (stream.getStreamId() == current.getStreamId()) {
            return true;
        }
        List<LiveStream> alternatives = stream.getAlternativeStreams();
        if (alternatives != null) {
            for (LiveStream alternative : alternatives) {
                if (alternative.getStreamId() == current.getStreamId()) {
                    return true;
                }
            }
        }
        return false;
    }
}
