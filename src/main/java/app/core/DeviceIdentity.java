package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * The device's id as the panel knows it: a MAC-style string ("AB:12:CD:34:EF:56"). Android no
 * longer gives apps the real MAC address, so it is derived from the ANDROID_ID, which stays the
 * same for this app on this device until a factory reset. The value is worked out once per
 * process.
 */
public final class DeviceIdentity {
    private static volatile String cached;

    private DeviceIdentity() {
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        String mac = cached;
        if (mac != null) {
            return mac;
        }
        String androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (androidId == null || androidId.isEmpty()) {
            androidId = context.getPackageName();
        }
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-256").digest(androidId.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            digest = androidId.getBytes(StandardCharsets.UTF_8);
        }
        StringBuilder sb = new StringBuilder(17);
        for (int i = 0; i < 6; i++) {
            int b = i < digest.length ? digest[i] & 0xFF : 0;
            if (i == 0) {
                // Locally administered, unicast: the form a made-up MAC address should have.
                b = (b | 0x02) & 0xFE;
            }
            if (i > 0) {
                sb.append(':');
            }
            sb.append(String.format(Locale.ROOT, "%02X", b));
        }
        mac = sb.toString();
        cached = mac;
        return mac;
    }

    /** The same id as {@link #getMacAddress}. */
    public static String getMac(Context context) {
        return getMacAddress(context);
    }

    /** The same id as {@link #getMacAddress}; the panel takes the MAC as the device id. */
    public static String getDeviceId(Context context) {
        return getMacAddress(context);
    }
}
