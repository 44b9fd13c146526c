/*
 * Processes a subscription lookup result. It saves renewal and payment details into shared
 * preferences. Then it decides whether the user should be warned, and which text to show. It shows
 * a formatted expiry warning only when the subscription is active and near due. Otherwise it shows
 * the server's message or a fixed expiry notice. The dialog itself is posted to the activity's UI
 * thread through a DispatchTask.
 */
package app.core;

import android.app.Activity;
import android.content.SharedPreferences;

import com.lanvefen.MacResponse;
import com.lanvefen.MobileMainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SubscriptionHandler implements Action2 {
    public final SharedPreferences prefs;
    public final boolean forceNotify;
    public final boolean nearDue;
    public final MobileMainActivity activity;
    public final String expiryTime;

    public SubscriptionHandler(SharedPreferences sharedPreferences, boolean forceNotify, boolean nearDue, MobileMainActivity mobileMainActivity, String expiryTime) {
        this.prefs = sharedPreferences;
        this.forceNotify = forceNotify;
        this.nearDue = nearDue;
        this.activity = mobileMainActivity;
        this.expiryTime = expiryTime;
    }

    @Override
    public final Object invoke(Object result) {
        String trimmedRenewUrl;
        // The result must be a MacResponse or null. A null result skips all work and just returns
        // UNIT.
        MacResponse macResponse = (MacResponse) result;
        int i = MobileMainActivity.DEFAULT_INDEX;
        MobileMainActivity activity = this.activity;
        String expiryTime = this.expiryTime;
        if (macResponse != null) {
            SharedPreferences.Editor edit = this.prefs.edit();
            String renew_url = macResponse.getRenew_url();
            String billingValue = "";
            // A null renew URL keeps the empty default. Otherwise the trimmed text is used. The
            // PIX key and PIX type fields below follow the same pattern.
            if (renew_url == null || (trimmedRenewUrl = StringUtils.trim(renew_url).toString()) == null) {
                trimmedRenewUrl = "";
            }
            String pix_key = macResponse.getPix_key();
            String trimmedPixKey;
            if (pix_key == null || (trimmedPixKey = StringUtils.trim(pix_key).toString()) == null) {
                trimmedPixKey = "";
            }
            // The four payment entries are written only when a trimmed renew URL or PIX key is
            // non-empty. A response with neither leaves the previously stored values unchanged.
            if (trimmedRenewUrl.length() > 0 || trimmedPixKey.length() > 0) {
                edit.putString("RENEW_URL", trimmedRenewUrl);
                edit.putString("PIX_KEY", trimmedPixKey);
                String pix_type = macResponse.getPix_type();
                String trimmedPixType;
                if (pix_type == null || (trimmedPixType = StringUtils.trim(pix_type).toString()) == null) {
                    trimmedPixType = "";
                }
                edit.putString("PIX_TYPE", trimmedPixType);
                String billing_value = macResponse.getBilling_value();
                // A null billing value keeps billingValue at its initial value. Otherwise the
                // trimmed text is stored.
                if (billing_value != null && (billingValue = StringUtils.trim(billing_value).toString()) == null) {
                    billingValue = "";
                }
                edit.putString("BILLING_VALUE", billingValue);
            }
            // apply() commits the editor asynchronously and does not report failure.
            edit.apply();
            // A warning is considered when the subscription is inactive, when the caller forces
            // it, or when it is near due.
            if (!macResponse.getActive() || this.forceNotify || this.nearDue) {
                String renew_url2 = macResponse.getRenew_url();
                // This test uses the untrimmed values. If both the renew URL and the PIX key are
                // null or empty, no warning is shown.
                if (renew_url2 == null || renew_url2.length() == 0) {
                    String pix_key2 = macResponse.getPix_key();
                    if (pix_key2 == null || pix_key2.length() == 0) {
                        return RenewHelper.UNIT;
                    }
                }
                boolean active = macResponse.getActive();
                boolean nearDue = this.nearDue;
                String message = expiryTime;
                // An inactive subscription, or an active one not near due, shows the server
                // message. A null server message falls back to the fixed expiry notice.
                if (!active || !nearDue) {
                    message = macResponse.getMessage();
                    if (message == null) {
                        message = "Sua assinatura está expirada.";
                    }
                } else {
                    // expiryTime holds seconds since the epoch; the raw value is shown if it cannot be parsed
                    try {
                        // Seconds become milliseconds, for example 86400 becomes 86400000. A null
                        // or non-numeric expiryTime throws, the exception is caught, and the
                        // message keeps the raw text.
                        long parseLong = Long.parseLong(expiryTime) * 1000;
                        // The date is formatted in the device's default locale and time zone.
                        String format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(parseLong));
                        if (format != null) {
                            message = format;
                        }
                    } catch (Exception ignored) {
                    }
                    message = UseCaseConfigUtils.concatStrings("Sua assinatura vence em menos de 3 dias (", message, "). Renove agora para evitar a interrupção do serviço!");
                }
                // The activity, the response, the chosen text and the code 17 travel together to
                // the UI thread.
                activity.runOnUiThread(new DispatchTask(activity, macResponse, message, 17));
            }
        }
        return RenewHelper.UNIT;
    }
}
