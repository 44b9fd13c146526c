package app.core;

import android.content.SharedPreferences;

import com.lanvefen.MacResponse;

/**
 * Result of the reseller-code login (code, user, password) sent from the login button. An active
 * reply saves the reseller credentials, so the next start can re-check the subscription with them,
 * stores the billing details and logs in to the server the panel returned.
 */
public final class LoginResultCallback implements ListCallback {
    public final BaseLoginActivity activity;
    public final Integer code;
    public final String user;
    public final String pass;
    public final int kind;

    public LoginResultCallback(BaseLoginActivity activity, Integer code, String user, String pass, int kind) {
        this.activity = activity;
        this.code = code;
        this.user = user;
        this.pass = pass;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        activity.runOnUiThread(() -> onLoginChecked((MacResponse) result));
    }

    /** Runs on the UI thread; a null reply means the panel could not be reached. */
    void onLoginChecked(MacResponse response) {
        if (response == null) {
            activity.showError("Erro ao comunicar com o servidor.");
            return;
        }
        if (!response.getActive()) {
            String message = response.getMessage();
            activity.showError(message != null ? message : "Código, usuário ou senha inválidos.");
            return;
        }
        SharedPreferences.Editor edit = activity.getSharedPreferences("XTREAM_PREFS", 0).edit();
        edit.putInt("SAVED_RESELLER_CODE", code != null ? code : 0);
        edit.putString("SAVED_USER", user);
        edit.putString("SAVED_PASS", pass);
        ResultCallback.saveBilling(edit, response);
        edit.apply();
        // As the test-account login does: the config follows the code just saved.
        activity.checkSession();
        // The panel may answer with its own server and line; otherwise the session's DNS and the
        // entered credentials are used.
        String dns = response.getDns();
        String server = dns == null || dns.trim().isEmpty() ? (String) activity.sessionStore.currentDns : dns;
        String lineUser = response.getUsername() != null ? response.getUsername() : user;
        String linePass = response.getPassword() != null ? response.getPassword() : pass;
        if (server == null) {
            activity.showError("Código validado! Aguarde liberação.");
            return;
        }
        activity.loginWithCredentials(server, lineUser, linePass, false);
    }
}
