package app.core;

import androidx.lifecycle.LifecycleOwnerKt;
import com.lanvefen.LoginResponse;
import com.lanvefen.MobileLoginActivity;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Runs after a successful Xtream login has been reported to the panel. The report's reply does
 * not matter: whether it arrived or failed, the login stands and the screen's main activity opens
 * (on the phone, once the catalogue has synced).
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
        Runnable open = () -> {
            activity.loading = false;
            activity.onReady();
            activity.finish();
        };
        if (!(activity instanceof MobileLoginActivity)) {
            activity.runOnUiThread(open);
            return kotlin.Unit.INSTANCE;
        }
        // The phone's main screen does not sync: its login syncs the catalogue first, showing the steps
        // (a fresh login fetches everything, a saved session restores the last sync when it still matches).
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new ApiCallContinuation(!autoLogin, activity, server, username, password))
                .invokeOnCompletion(cause -> {
                    activity.runOnUiThread(open);
                    return kotlin.Unit.INSTANCE;
                });
        return kotlin.Unit.INSTANCE;
    }
}
