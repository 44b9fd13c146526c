/*
 * Handles the splash screen's config response in two steps selected by mode: mode 0 only reposts a
 * copy with mode 1 onto the UI thread, and any other mode does the work there. The work path stops
 * if the activity is finishing or destroyed, and when the server reports an invalid_signature
 * error it hands the message and the app's signature hash to a DispatchTask on the UI thread.
 * Otherwise it stores logo, background and football settings in AppSession, then compares the
 * server's APK version with the installed one. A newer version with a download URL opens an update
 * dialog; every other outcome, including a null response, goes to openLogin.
 */
package app.core;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvefen.ConfigResponse;
import com.lanvefen.MobileSplashActivity;
import com.lanvefen.SecurityUtils;
import com.lanvefen.mobile.R;

import java.util.List;

public final class SplashConfigRunnable implements Runnable {
    /**
     * 0 means move to the UI thread first; any other value runs the handling directly, so it must
     * already be on the UI thread.
     */
    public final int mode;
    public final MobileSplashActivity activity;
    public final ConfigResponse response;

    public SplashConfigRunnable(MobileSplashActivity activity, ConfigResponse response, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.response = response;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                int flag = MobileSplashActivity.$r8$clinit;
                MobileSplashActivity mobileSplashActivity = this.activity;
                // Posting a new instance with mode 1 keeps all view and dialog work on the UI
                // thread.
                mobileSplashActivity.runOnUiThread(new SplashConfigRunnable(mobileSplashActivity, this.response, 1));
                return;
            default:
                int i = MobileSplashActivity.$r8$clinit;
                // Returning here avoids touching views or showing dialogs on an activity that is
                // going away.
                if (this.activity.isDestroyed() || this.activity.isFinishing()) {
                    return;
                }
                ConfigResponse configResponse = this.response;
                if (configResponse != null) {
                    // Both the error status and the invalid_signature code must match; any other
                    // error response falls through to the normal config path.
                    if (StringUtils2.equalsSafe(configResponse.getStatus(), "error") && StringUtils2.equalsSafe(this.response.getError(), "invalid_signature")) {
                        String message = this.response.getMessage();
                        if (message == null) {
                            message = "Este aplicativo foi modificado ou assinado com uma chave não autorizada.";
                        }
                        MobileSplashActivity mobileSplashActivity2 = this.activity;
                        SecurityUtils securityUtils = SecurityUtils.INSTANCE;
                        String signatureHash = SecurityUtils.getSignatureHash(this.activity);
                        if (signatureHash == null) {
                            signatureHash = "";
                        }
                        mobileSplashActivity2.runOnUiThread(new DispatchTask(message, signatureHash, this.activity, 18));
                        return;
                    }
                    List list = AppSession.items;
                    // Empty strings are stored as null, so AppSession sees a blank logo or
                    // background the same way as an absent one.
                    AppSession.logoUrl = (this.response.getApp_logo() == null || this.response.getApp_logo().length() == 0) ? null : this.response.getApp_logo();
                    AppSession.backgroundUrl = (this.response.getApp_background() == null || this.response.getApp_background().length() == 0) ? null : this.response.getApp_background();
                    AppSession.footballApiKey = this.response.getFootball_api_key();
                    AppSession.footballSource = this.response.getFootball_source();
                    this.activity.setupBackground();
                    Integer apk_version_code = this.response.getApk_version_code();
                    // A missing server version counts as 0, and the installed version stays at 1
                    // if the package lookup throws.
                    int intValue = apk_version_code != null ? apk_version_code.intValue() : 0;
                    int i2 = 1;
                    try {
                        PackageInfo packageInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
                        // API 28 and later read the long version code, narrowed to int; earlier
                        // releases use the int versionCode field.
                        if (Build.VERSION.SDK_INT >= 28) {
                            i2 = (int) packageInfo.getLongVersionCode();
                        } else {
                            i2 = packageInfo.versionCode;
                        }
                    } catch (Exception unused) {
                    }
                    // An update is offered only when the server version is strictly greater and a
                    // non-empty download URL exists; for example server 12 against installed 11
                    // prompts, while 11 against 11 goes to login.
                    if (intValue > i2 && this.response.getApk_download_url() != null && this.response.getApk_download_url().length() != 0) {
                        // The update is forced only when apk_force_update is exactly 1; a forced
                        // dialog cannot be cancelled and its cancel button reads Sair instead of
                        // Cancelar.
                        boolean z = this.response.getApk_force_update() != null && this.response.getApk_force_update().intValue() == 1;
                        String apk_version_name = this.response.getApk_version_name();
                        if (apk_version_name == null) {
                            apk_version_name = "Nova Versão";
                        }
                        final String apk_download_url = this.response.getApk_download_url();
                        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.layout_dialog_update_confirm, null);
                        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this.activity, R.style.CustomDialogTheme).setView(inflate);
                        alertBuilder.setCancelable(!z);
                        final androidx.appcompat.app.AlertDialog create = alertBuilder.create();
                        final TextView textView = (TextView) inflate.findViewById(R.id.tv_update_desc);
                        final Button button = (Button) inflate.findViewById(R.id.btn_cancel);
                        final Button button2 = (Button) inflate.findViewById(R.id.btn_update);
                        textView.setText("Uma nova versão (" + apk_version_name + ") está disponível para download. Por favor, atualize para continuar.");
                        if (z) {
                            button.setText("Sair");
                        } else {
                            button.setText("Cancelar");
                        }
                        // Both listeners receive the dialog, the activity and the force flag; the
                        // confirm listener also gets the download URL.
                        button.setOnClickListener(new UpdateCancelListener(create, z, this.activity));
                        button2.setOnClickListener(new UpdateConfirmListener(create, this.activity, apk_download_url, z));
                        create.show();
                        return;
                    }
                    // Reached when no update is offered, continuing to the login screen.
                    this.activity.openLogin();
                    return;
                }
                this.activity.openLogin();
                return;
        }
    }
}
