/*
 * Handles the result of a login request made from BaseLoginActivity. A response that carries user
 * info updates the saved status and expiry date, stores the server, credentials and login mode,
 * and reports the login to the panel API. Handling then continues in LoginReportCallback. Without
 * user info, it retries the same credentials on the next DNS entry from the activity's session
 * store. When no entry is left, it shows a connection error.
 */
package app.core;

import android.content.SharedPreferences;

import com.lanvefen.LoginResponse;
import com.lanvefen.MainActivity;
import com.lanvefen.UserInfo;

import java.util.List;

public final class LoginCallback implements Action2 {
    /**
     * Passed through unchanged to the retry and to the report callback.
     */
    public final boolean autoLogin;
    public final BaseLoginActivity activity;
    public final String password;
    /**
     * Server this attempt used; it is saved under DNS on success.
     */
    public final String targetPath;
    public final String username;

    public LoginCallback(BaseLoginActivity activity, String targetPath, String username, String password, boolean autoLogin) {
        this.activity = activity;
        this.targetPath = targetPath;
        this.username = username;
        this.password = password;
        this.autoLogin = autoLogin;
    }

    @Override
    public final Object invoke(Object obj) {
        BaseLoginActivity baseLoginActivity = this.activity;
        String server = this.targetPath;
        String user = this.username;
        String pass = this.password;
        boolean auto = this.autoLogin;
        LoginResponse loginResponse = (LoginResponse) obj;
        kotlin.Unit result = kotlin.Unit.INSTANCE;
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences sharedPreferences = baseLoginActivity.getSharedPreferences("XTREAM_PREFS", 0);
        SessionStore sessionStore = baseLoginActivity.sessionStore;
        UserInfo userInfo = loginResponse != null ? loginResponse.getUserInfo() : null;
        String status = userInfo != null ? userInfo.getStatus() : null;
        UserInfo expiryInfo = loginResponse != null ? loginResponse.getUserInfo() : null;
        String expDate = expiryInfo != null ? expiryInfo.getExpDate() : null;
        // Status and expiry are written only when the server sent a non-empty status. A missing
        // stored status counts as Active.
        if (status != null && !status.isEmpty()) {
            String string = sharedPreferences.getString("USER_STATUS", "Active");
            String savedStatus = string == null ? "Active" : string;
            // A locally saved blocked, inactive or expired status is not overwritten.
            boolean locked = savedStatus.equalsIgnoreCase("Blocked") || savedStatus.equalsIgnoreCase("Bloqueado") || savedStatus.equalsIgnoreCase("Inactive") || savedStatus.equalsIgnoreCase("Inativo") || savedStatus.equalsIgnoreCase("Expired") || savedStatus.equalsIgnoreCase("Expirado");
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (!locked) {
                edit.putString("USER_STATUS", status);
            }
            // The expiry date is saved even when the stored status is locked and the status itself
            // is kept.
            if (expDate != null && !expDate.isEmpty()) {
                edit.putString("USER_EXP_DATE", expDate);
            }
            edit.apply();
        }
        // Success is judged only by the presence of user info; the status value is not checked
        // here.
        if (loginResponse != null && loginResponse.getUserInfo() != null) {
            SharedPreferences.Editor editor = baseLoginActivity.getSharedPreferences("XTREAM_PREFS", 0).edit();
            editor.putString("DNS", server);
            editor.putString("USER", user);
            editor.putString("PASS", pass);
            // MAC mode wins over QR, and QR wins over username login.
            editor.putString("LOGIN_MODE", baseLoginActivity.macMode ? "MAC" : baseLoginActivity.qrMode ? "QR" : "USER");
            editor.apply();
            IptvSyncManager iptvSyncManager = baseLoginActivity.authRepository;
            androidx.media3.exoplayer.ExoPlayer player = MainActivity.player;
            String deviceId = DeviceIdentity.getDeviceId(baseLoginActivity);
            // The report call is enqueued, not executed inline. Further handling, such as moving
            // on, is left to LoginReportCallback, which receives the full response and
            // credentials.
            LoginReportCallback callback = new LoginReportCallback(baseLoginActivity, loginResponse, server, user, pass, auto);
            ((IptvSyncManager) iptvSyncManager.owner).panelApi((String) iptvSyncManager.httpClient).reportUserLogin("report_user_login", deviceId, user, pass, server).enqueue(new CallbackWrapper(callback, 1));
            // The caller gets Unit right away, before the report completes.
            return result;
        }
        // Short-circuit order matters: advance runs only while the attempt count is below the DNS
        // list size, and a false result from it ends the retries.
        if (baseLoginActivity.attempts < ((List) sessionStore.dnsList).size() && sessionStore.advance()) {
            String nextServer = (String) sessionStore.currentDns;
            // A null next server falls through to the error message.
            if (nextServer != null) {
                baseLoginActivity.loginWithCredentials(nextServer, user, pass, auto);
                return result;
            }
        }
        // Reached when the attempts are used up, the store cannot advance, or there is no next
        // server.
        baseLoginActivity.showError("Falha na conex\u00e3o com todos os servidores.");
        return result;
    }
}
