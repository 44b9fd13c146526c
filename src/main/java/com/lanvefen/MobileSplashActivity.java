/*
 * Runs the launch screen, gated on SecurityUtils.isSignatureValid. When the check passes, it shows
 * the installed version name, draws the session's background and logo, and reads the device MAC.
 * It then asks the shared API client for configuration, and SplashSettingsCallback carries the
 * start time and this activity. When the check fails, no configuration is fetched; a DispatchTask
 * with kind 18 carrying the signature hash is posted to the UI thread instead. openLogin is the
 * exit to MobileLoginActivity.
 */
package com.lanvefen;

import android.view.View;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvefen.mobile.R;

import java.util.List;

import app.core.ServiceLocator;
import app.core.AppSession;
import app.core.DispatchTask;
import app.core.IptvSyncManager;
import app.core.BaseActivity;
import app.core.DeviceIdentity;
import app.core.SplashSettingsCallback;

public final class MobileSplashActivity extends BaseActivity {
    public static final int $r8$clinit = 0;
    /**
     * Resolved once in the constructor from ServiceLocator, so onCreate can call fetchConfig
     * without looking it up again.
     */
    public final IptvSyncManager apiClient;

    public MobileSplashActivity() {
        UnitVApp unitVApp = UnitVApp.instance;
        this.apiClient = ServiceLocator.getApp().getApiClient();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        String str2 = "";
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        if (SecurityUtils.INSTANCE.isSignatureValid(this)) {
            try {
                String str = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                ((TextView) findViewById(R.id.tv_version)).setText("Versão: " + str);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            setupBackground();
            // Taken just before the config request and handed to SplashSettingsCallback with this
            // activity, so the callback knows when the request began.
            long currentTimeMillis = System.currentTimeMillis();
            try {
                // Any exception leaves str2 as "", so fetchConfig still runs, with an empty device
                // identifier.
                str2 = DeviceIdentity.getMacAddress(this);
            } catch (Exception unused) {
                // fall back to an empty device identifier
            }
            String packageName = getPackageName();
            SplashSettingsCallback settingsCallback = new SplashSettingsCallback(currentTimeMillis, this);
            this.apiClient.fetchConfig(null, packageName, str2, settingsCallback);
            return;
        }
        String signatureHash = SecurityUtils.getSignatureHash(this);
        // On this path the MAC was never read, so a null hash falls back to "".
        runOnUiThread(new DispatchTask(null, signatureHash != null ? signatureHash : str2, this, 18));
    }

    public final void setupBackground() {
        ImageView imageView = (ImageView) findViewById(R.id.splash_bg);
        ImageView imageView2 = (ImageView) findViewById(R.id.splash_logo);
        List list = AppSession.items;
        String str = AppSession.backgroundUrl;
        // A null or empty URL means the session has no custom background, so the bundled drawable
        // is used.
        if (str == null || str.length() == 0) {
            imageView.setImageResource(R.drawable.bg_main);
        } else {
            com.bumptech.glide.Glide.with(this).load(str).centerCrop().into(imageView);
        }
        String str2 = AppSession.logoUrl;
        if (str2 == null || str2.length() == 0) {
            // The logo is made visible on both branches, whether it comes from a URL or from the
            // bundled drawable.
            imageView2.setVisibility(View.VISIBLE);
            imageView2.setImageResource(R.drawable.uni_logo);
            return;
        }
        imageView2.setVisibility(View.VISIBLE);
        com.bumptech.glide.Glide.with(this).load(str2).into(imageView2);
    }

    public final void openLogin() {
        startActivity(new Intent(this, MobileLoginActivity.class));
        // finish() drops the splash from the back stack, so pressing back from login does not
        // return here.
        finish();
    }
}
