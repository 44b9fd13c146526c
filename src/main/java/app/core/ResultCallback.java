package app.core;

import android.content.SharedPreferences;
import android.view.View;

import com.lanvefen.MacResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Answers of BaseLoginActivity's panel requests, handled on the UI thread. Kind 0: the MAC check
 * (MacResponse); an active MAC logs in with the account it grants. Kind 2: the remote config
 * (already stored in the session by the request); its global message is shown under the progress
 * bar.
 */
public final class ResultCallback implements Function1<Object, Unit>, ResultHandler {
    public final BaseLoginActivity activity;
    public final int kind;

    public ResultCallback(BaseLoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handle(Object result) {
        invoke(result);
    }

    @Override
    public Unit invoke(Object result) {
        BaseLoginActivity a = activity;
        if (kind == 0) {
            a.runOnUiThread(() -> onMacChecked(a, (MacResponse) result));
        } else {
            String message = AppSession.globalMessage;
            if (result != null && message != null && a.loadingInfo != null) {
                a.runOnUiThread(() -> a.loadingInfo.setText(message));
            }
        }
        return Unit.INSTANCE;
    }

    static void onMacChecked(BaseLoginActivity a, MacResponse response) {
        if (response == null) {
            a.showError("Erro ao comunicar com o servidor.");
            return;
        }
        // Polling keeps running while the MAC is not released yet.
        if (!response.getActive() || response.getUsername() == null || response.getPassword() == null) {
            a.loading = false;
            a.progressBar.setVisibility(View.GONE);
            String message = response.getMessage();
            a.loadingInfo.setText(message != null ? message : "MAC aguardando liberação do revendedor.");
            return;
        }
        SharedPreferences.Editor edit = a.getSharedPreferences("XTREAM_PREFS", 0).edit();
        saveBilling(edit, response);
        edit.apply();
        String dns = response.getDns();
        String server = dns == null || dns.trim().isEmpty() ? (String) a.sessionStore.currentDns : dns;
        if (server == null) {
            a.showError("MAC validado! Aguarde liberação.");
            return;
        }
        a.stopMacPolling();
        a.loginWithCredentials(server, response.getUsername(), response.getPassword(), false);
    }

    /** Stores the renewal link, the PIX payment details and the retro flag a panel answer carries. */
    static void saveBilling(SharedPreferences.Editor edit, MacResponse response) {
        String renewUrl = response.getRenew_url();
        edit.putString("RENEW_URL", renewUrl != null ? renewUrl : "");
        String pixKey = response.getPix_key();
        edit.putString("PIX_KEY", pixKey != null ? pixKey : "");
        String pixType = response.getPix_type();
        edit.putString("PIX_TYPE", pixType != null ? pixType : "");
        String billingValue = response.getBilling_value();
        edit.putString("BILLING_VALUE", billingValue != null ? billingValue : "");
        edit.putBoolean("RETRO_ENABLED", response.getRetroEnabled());
        // The main screens read the flag from the session: the TV as retroEnabled, the phone as retroMode.
        AppConfig.retroEnabled = AppConfig.retroMode = response.getRetroEnabled() ? 1 : 0;
    }
}
