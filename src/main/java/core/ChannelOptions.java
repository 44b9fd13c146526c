package core;

import android.app.NotificationChannel;

import androidx.annotation.RequiresApi;

/**
 * Quiet settings for the VPN channel: no badge, no lights, no vibration, no sound.
 */
public final class ChannelOptions {
    private ChannelOptions() {
    }

    @RequiresApi(26)
    public static void apply(NotificationChannel channel) {
        channel.setShowBadge(false);
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setSound(null, null);
    }
}
