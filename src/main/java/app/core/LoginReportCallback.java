package app.core;

import com.lanvefen.LoginResponse;

/**
 * Runs after a successful Xtream login has been reported to the panel. The report's reply does
 * not matter: whether it arrived or failed, the login stands and the screen's main activity opens.
 */
public final class LoginReportCallback implements Action2 {
    public final BaseLoginActivity activity;
    public final LoginResponse loginResponse;
    public final String server;
    public final String username;
    public final String password;
    public final boolean autoLogin;

    public LoginReportCallback(BaseLoginActivity activity, LoginResponse loginResponse, String server,
                               String username, String password, boolean autoLogin) {
        this.activity = activity;
        this.loginResponse = loginResponse;
        this.server = server;
        this.username = username;
        this.password = password;
        this.autoLogin = autoLogin;
    }

    @Override
    public Object invoke(Object reply) {
        activity.runOnUiThread(() -> {
            activity.loading = false;
            activity.onReady();
            activity.finish();
        });
        return kotlin.Unit.INSTANCE;
    }
}
