/*
 * Runnable that restarts playback of one LiveStream on MainActivity through playChannel, with mode
 * choosing the toast shown first. Mode 0 announces a switch to the named stream after an unstable
 * connection. Mode 1 announces a reload after a freeze. Any other value replays without a message.
 */
package app.core;

import androidx.media3.common.Player;
import android.widget.Toast;

import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;

public final class StreamRetryTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final LiveStream stream;

    /**
     * All fields are final and set once, so a given instance always takes the same branch and
     * replays the same stream.
     */
    public StreamRetryTask(MainActivity mainActivity, LiveStream liveStream, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.stream = liveStream;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = this.activity;
                LiveStream liveStream = this.stream;
                Player appLog = MainActivity.player;
                // getName() is concatenated as-is, so a null name appears as "null" in the toast.
                Toast.makeText(mainActivity, "Conexão oscilando. Mudando para " + liveStream.getName() + "...", Toast.LENGTH_SHORT).show();
                mainActivity.playChannel(liveStream);
                return;
            case 1:
                MainActivity mainActivity2 = this.activity;
                LiveStream liveStream2 = this.stream;
                Player appLog2 = MainActivity.player;
                Toast.makeText(mainActivity2, "Travamento detectado. Recarregando canal...", Toast.LENGTH_SHORT).show();
                mainActivity2.playChannel(liveStream2);
                return;
            default:
                MainActivity mainActivity3 = this.activity;
                LiveStream liveStream3 = this.stream;
                Player appLog3 = MainActivity.player;
                mainActivity3.playChannel(liveStream3);
                return;
        }
    }
}
