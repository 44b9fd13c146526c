/*
 * Runs the launch screen. onCreate first calls SecurityUtils.isContextValid; if it fails, it posts
 * a DispatchTask2 carrying the signature hash to the UI thread and stops. Otherwise it shows the
 * version and loads the background and logo from AppSession. It then requests remote config
 * through the repository with the saved reseller code and a device id, and schedules
 * SplashNavigator on the main looper after 4000 ms.
 */
package com.lanvefen;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvefen.mobile.R;

import java.util.List;

import app.core.AppSession;
import app.core.BaseActivity;
import app.core.CallbackDispatcher;
import app.core.DeviceIdentity;
import app.core.DispatchTask2;
import app.core.IptvSyncManager;
import app.core.ServiceLocator;
import app.core.SplashNavigator;

public final class SplashActivity extends BaseActivity {
    /** Class-initialisation marker that callers read before using the activity. */
    public static final int DEFAULT_INT = 0;

    public final IptvSyncManager repository = ServiceLocator.getInstance().syncManager();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        boolean isValid = SecurityUtils.INSTANCE.isContextValid(this);
        if (!isValid) {
            String sigHash = SecurityUtils.getSignatureHash(this);
            // A null hash becomes an empty string, so the task never receives null.
            final String finalSigHash = sigHash != null ? sigHash : "";
            runOnUiThread(new DispatchTask2(this, 21, finalSigHash));
            // Returning here skips the version label, the backgrounds, the config fetch and the
            // delayed navigation.
            return;
        }

        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("Versão: " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        loadBackgrounds();

        String secureId;
        try {
            secureId = DeviceIdentity.getDeviceId(this);
        } catch (Exception e) {
            // Any failure reading the device id falls back to an empty string, so fetchConfig
            // still runs.
            secureId = "";
        }

        SharedPreferences prefs = getSharedPreferences("XTREAM_PREFS", MODE_PRIVATE);
        // A stored code of 0 or below, including a missing key that reads as 0, is sent as null; a
        // stored 37 is sent as Integer 37.
        int savedResellerInt = prefs.getInt("SAVED_RESELLER_CODE", 0);

        Integer targetReseller = null;

        if (savedResellerInt > 0) {
            targetReseller = savedResellerInt;
        }

        String pKg = getPackageName();
        CallbackDispatcher dispatcher = new CallbackDispatcher(this, 8);
        repository.fetchConfig(targetReseller, pKg, secureId, dispatcher);

        // The navigation is posted unconditionally, so it runs 4 s later whether or not
        // fetchConfig has answered.
        new Handler(Looper.getMainLooper()).postDelayed(new SplashNavigator(this, 0), 4000);
    }

    public final void loadBackgrounds() {
        ImageView bg = findViewById(R.id.splash_bg);
        ImageView logo = findViewById(R.id.splash_logo);

        List<String> banners = AppSession.banners;

        String currentBg = AppSession.backgroundUrl;
        // Both images fall back to bundled drawables when the session URL is null or empty, and
        // the logo is made visible in either case.
        if (currentBg != null && !currentBg.isEmpty()) {
            com.bumptech.glide.Glide.with(this).load(currentBg)
                    .centerCrop().into(bg);
        } else {
            bg.setImageResource(R.drawable.bg_main);
        }

        String appLogo = AppSession.logoUrl;
        if (appLogo != null && !appLogo.isEmpty()) {
            logo.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(this).load(appLogo).into(logo);
        } else {
            logo.setVisibility(View.VISIBLE);
            logo.setImageResource(R.drawable.uni_logo);
        }
    }
}
