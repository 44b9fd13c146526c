package core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * The notification channel of the DNS VPN's ongoing notification (API 26 and up).
 */
public final class ChannelHelper {
    public static final String CHANNEL_ID = "lanvefen_vpn_channel";
    public static final String CHANNEL_NAME = "DNS seguro";
    public static final String CHANNEL_DESCRIPTION = "Mostra quando o DNS seguro (VPN) está ativo";

    private ChannelHelper() {
    }

    /** Checks that channels exist on this release; callers only get here on API 26 and up. */
    public static void prepare() {
        if (Build.VERSION.SDK_INT < 26) {
            throw new IllegalStateException("Notification channels need API 26");
        }
    }

    /** The channel, with low importance so the ongoing notification makes no sound. */
    @RequiresApi(26)
    public static NotificationChannel createChannel() {
        return new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
    }

    @RequiresApi(26)
    public static void describe(NotificationChannel channel) {
        channel.setDescription(CHANNEL_DESCRIPTION);
    }
}
