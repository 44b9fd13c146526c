/*
 * Runs the shared login screen: onCreate builds the form, restores saved values from the
 * XTREAM_PREFS preferences and, by the saved LOGIN_MODE, logs in with server credentials,
 * re-verifies a reseller code, or starts MAC polling. The IptvSyncManager and SessionStore are
 * taken from ServiceLocator at construction, and their results come back through callback objects
 * that receive this activity. A QR scan starts with the camera permission result, which launches
 * the scanner with request code 1002; onActivityResult then feeds the scanned values to
 * loginWithCredentials. MAC polling runs on a main-looper handler that onPause and onDestroy stop
 * and onResume restarts while macMode is set. Subclasses supply onReady.
 */
package app.core;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvefen.MobileLoginActivity;
import com.lanvefen.QrScanActivity;
import com.lanvefen.UnitVApp;
import com.lanvefen.mobile.R;

public abstract class BaseLoginActivity extends BaseActivity {

    /**
     * Both services are resolved in the constructor, before any lifecycle call, so they are ready
     * when onCreate calls checkSession and can stay final.
     */
    public final IptvSyncManager authRepository;
    public final SessionStore sessionStore;

    /* ================= UI ================= */
    public ProgressBar progressBar;
    public TextView loadingInfo;

    /* ================= STATE ================= */
    public int attempts = 0;
    /**
     * Set true when loginWithCredentials, verifyMac or the USER auto-login starts; showError
     * clears it.
     */
    public boolean loading = false;
    /**
     * True after a QR scan supplies credentials or when the saved mode is QR; onActivityResult
     * sets it while clearing macMode so the two modes are not both on.
     */
    public boolean qrMode = false;
    public boolean navigated;

    /* ================= MAC POLLING ================= */
    public boolean macMode = false;

    /**
     * Bound to the main looper, so macPollTask runs on the UI thread; removing before posting, as
     * onResume and the MAC branch do, keeps a second copy from being queued.
     */
    public final Handler macPollHandler =
            new Handler(Looper.getMainLooper());

    public final ActivityTask macPollTask = new ActivityTask(this, 2);

    /**
     * Drops any pending poll; it is called on create, pause and destroy and before a QR or user
     * auto-login, so a queued poll does not run after the screen pauses.
     */
    public final void stopMacPolling() {
        macPollHandler.removeCallbacks(macPollTask);
    }

    /* ================= HANDLER ================= */
    public final Handler handler =
            new Handler(Looper.getMainLooper());

    /* ================= QR SCANNER ================= */
    @Override
    public final void onActivityResult(int requestCode, int resultCode,
                                       Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the scanner result (request code 1002, started from onRequestPermissionsResult)
        // with RESULT_OK and a non-null Intent is handled; cancelled scans and other requests are
        // ignored.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            String dns = data.getStringExtra("dns");
            // Missing extras become empty strings so the single length check below covers both
            // null and empty values.
            if (dns == null) dns = "";
            String user = data.getStringExtra("user");
            if (user == null) user = "";
            String pass = data.getStringExtra("pass");
            if (pass == null) pass = "";

            // All three of dns, user and pass must be non-empty; a code with dns and user but no
            // pass shows the invalid-QR toast instead of trying a login.
            if (dns.length() > 0 && user.length() > 0 && pass.length() > 0) {
                ((EditText) findViewById(R.id.et_user)).setText(user);
                ((EditText) findViewById(R.id.et_password)).setText(pass);
                // attempts restarts from zero because loginWithCredentials increments it, so the
                // scanned login counts as attempt 1.
                attempts = 0;
                qrMode = true;
                macMode = false;
                // isPostQr is true for a fresh scan; the saved-QR auto-login in onCreate passes
                // false.
                loginWithCredentials(dns, user, pass, true);
            } else {
                Toast.makeText(this, "QR Code inválido ou sem dados de login", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*
     * ========================================================================
     * ABSTRACT CONTRACT
     * ========================================================================
     */

    /** Implemented by the concrete login screen. */
    public abstract void onReady();

    /*
     * ========================================================================
     * LIFECYCLE
     * ========================================================================
     */

    public BaseLoginActivity() {
        UnitVApp app = UnitVApp.instance;
        this.authRepository = ServiceLocator.get().syncManager();
        this.sessionStore = ServiceLocator.get().sessionStore();
    }

    /*
     * ========================================================================
     * COLOURS AND STATUS
     * ========================================================================
     */

    /** Average colour of the mostly opaque pixels of a 10x10 downscale; dark default if none. */
    public static int averageColor(Bitmap bitmap) {
        // Downscaling to 10x10 keeps the loop at 100 pixels, so each channel sum stays at most 100
        // * 255 = 25500 and cannot overflow.
        try {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 10, 10, false);
            int count = 0;
            int red = 0;
            int green = 0;
            int blue = 0;
            for (int x = 0; x < 10; x++) {
                for (int y = 0; y < 10; y++) {
                    int pixel = scaled.getPixel(x, y);
                    // Pixels with alpha 100 or less out of 255 are skipped, so transparent areas
                    // do not pull the average toward black; 40 opaque pixels of rgb(200,100,0)
                    // plus 60 transparent ones give rgb(200,100,0).
                    if (Color.alpha(pixel) > 100) {
                        red += Color.red(pixel);
                        green += Color.green(pixel);
                        blue += Color.blue(pixel);
                        count++;
                    }
                }
            }
            // No pixel passed the alpha test, so there is nothing to divide by and the fallback is
            // returned.
            if (count == 0) {
                return Color.parseColor("#121216");
            }
            return Color.rgb(red / count, green / count, blue / count);
        } catch (Exception e) {
            // Any exception while scaling or reading pixels yields the same dark fallback instead
            // of propagating.
            return Color.parseColor("#121216");
        }
    }

    /** Dark, saturated, mostly opaque variant of the given colour. */
    public static int darkTint(int color) {
        try {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            // Saturation is raised to at least 0.6 and brightness fixed at 0.15, keeping the hue
            // but always darkening; a grey or white input has hue 0 and so comes out dark red.
            hsv[1] = Math.max(hsv[1], 0.6F);
            hsv[2] = 0.15F;
            int dark = Color.HSVToColor(hsv);
            // Alpha 230 out of 255 leaves the tint slightly see-through; the fallback literal
            // carries the same alpha in its leading E6 byte.
            return Color.argb(230, Color.red(dark), Color.green(dark), Color.blue(dark));
        } catch (Exception e) {
            return Color.parseColor("#E6121216");
        }
    }

    /** Maps a raw account status to Active, Blocked, Expired or Inactive. */
    public static String statusLabel(String status, boolean active) {
        // The active flag wins over any status text, so an active account is labelled Active even
        // if status says blocked.
        if (active) {
            return "Active";
        }
        if (status == null) {
            status = "";
        }
        // Matching is by substring stems in Portuguese and English, with blocked tested before
        // expired; bloqueado gives Blocked and expired gives Expired.
        if (!StringUtils.contains(status, "bloquead", true) && !StringUtils.contains(status, "blocked", true)) {
            if (!StringUtils.contains(status, "vencid", true) && !StringUtils.contains(status, "expir", true)
                    && !StringUtils.contains(status, "expired", true)) {
                if (!StringUtils.contains(status, "inativ", true)) {
                    StringUtils.contains(status, "inactive", true);
                }
                // Any text matching neither the blocked nor the expired stems, including a null or
                // empty status, ends as Inactive.
                return "Inactive";
            }
            return "Expired";
        }
        return "Blocked";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        progressBar = findViewById(R.id.login_progress);

        // Loading info text added to the progress bar's container
        loadingInfo = new TextView(this);
        // The status line is built in code and appended to the progress bar's parent, which must
        // be a LinearLayout or the cast below throws.
        loadingInfo.setTextColor(Color.WHITE);
        loadingInfo.setTextSize(12);
        loadingInfo.setGravity(Gravity.CENTER);
        loadingInfo.setPadding(0, 10, 0, 0);
        ((LinearLayout) progressBar.getParent()).addView(loadingInfo);

        final View userLayout = findViewById(R.id.layout_user_login);
        final View macLayout = findViewById(R.id.layout_mac_login);

        final Button switchModeBtn = findViewById(R.id.btn_switch_mode);
        final Button loginBtn = findViewById(R.id.btn_login);
        final EditText etMac = findViewById(R.id.et_mac);
        final View qrScanBtn = findViewById(R.id.btn_qr_scan);
        final Button generateTestBtn = findViewById(R.id.btn_generate_test);

        // Clearing the key listener stops typing into the MAC field while setText can still fill
        // it.
        etMac.setKeyListener(null); // read-only

        switchModeBtn.setVisibility(View.VISIBLE);
        switchModeBtn.setText("Login via MAC");

        // Only the MobileLoginActivity subclass hides the test-generation button; every other
        // subclass shows it.
        boolean isMobile = this instanceof MobileLoginActivity;
        generateTestBtn.setVisibility(isMobile ? View.GONE : View.VISIBLE); // hidden on mobile

        // The form always starts in user mode; the saved LOGIN_MODE below may switch it.
        macMode = false;
        userLayout.setVisibility(View.VISIBLE);
        macLayout.setVisibility(View.GONE);

        loginBtn.setVisibility(View.VISIBLE);
        loginBtn.setText("Entrar");
        etMac.setText(DeviceIdentity.getMacAddress(this));

        switchModeBtn.setOnClickListener(new LoginClickListener(this, 3));

        loginBtn.setOnClickListener(new LoginClickListener(this, 0));

        generateTestBtn.setOnClickListener(new LoginClickListener(this, 1));

        qrScanBtn.setOnClickListener(new LoginClickListener(this, 2));


        stopMacPolling();

        EditText etResellerCode = findViewById(R.id.et_reseller_code);
        etResellerCode.post(new TaskRunnable2(etResellerCode, 3));

        runOnUiThread(new ActivityRunnable(this, 1));

        // One-time cache migration
        SharedPreferences prefs = getSharedPreferences("XTREAM_PREFS", MODE_PRIVATE);
        // The flag is written only after clearSyncState runs, so the sync state is cleared once
        // and later launches find the flag and skip it.
        if (!prefs.getBoolean("cache_migration_v3", false)) {
            authRepository.clearSyncState(this);
            prefs.edit().putBoolean("cache_migration_v3", true).apply();
        }

        // checkSession runs before the saved values are read, so the config fetch starts on every
        // create, whatever the saved mode is.
        checkSession();

        SharedPreferences prefs2 = getSharedPreferences("XTREAM_PREFS", MODE_PRIVATE);
        String savedUser = prefs2.getString("USER", "");
        if (savedUser == null) savedUser = "";
        String savedPass = prefs2.getString("PASS", "");
        if (savedPass == null) savedPass = "";
        String savedDns = prefs2.getString("DNS", "");
        if (savedDns == null) savedDns = "";
        String mode = prefs2.getString("LOGIN_MODE", "");
        if (mode == null) mode = "";

        // Restore saved reseller credentials into the input fields
        int savedResellerCode = prefs2.getInt("SAVED_RESELLER_CODE", 0);
        String savedResellerUser = prefs2.getString("SAVED_USER", "");
        if (savedResellerUser == null) savedResellerUser = "";
        String savedResellerPass = prefs2.getString("SAVED_PASS", "");
        if (savedResellerPass == null) savedResellerPass = "";
        // 0 is the default when no reseller code was saved, so only positive codes are restored
        // into the field.
        if (savedResellerCode > 0) {
            ((EditText) findViewById(R.id.et_reseller_code)).setText(String.valueOf(savedResellerCode));
        }
        if (savedResellerUser.length() > 0) {
            ((EditText) findViewById(R.id.et_user)).setText(savedResellerUser);
        }
        if (savedResellerPass.length() > 0) {
            ((EditText) findViewById(R.id.et_password)).setText(savedResellerPass);
        }

        // Auto-login needs USER, PASS and DNS all non-empty; with any missing the screen stays in
        // user mode with the restored fields.
        if (savedUser.length() > 0 && savedPass.length() > 0 && savedDns.length() > 0) {
            // Modes other than QR, USER or MAC, including an empty one, reach default and do
            // nothing.
            switch (mode) {
                case "QR":
                    qrMode = true;
                    macMode = false;

                    // Re-applies the user-mode layout and stops polling before logging in with the
                    // saved server credentials; isPostQr is false because no new scan happened.
                    View rUser = findViewById(R.id.layout_user_login);
                    View rMac = findViewById(R.id.layout_mac_login);
                    Button rSwitch = findViewById(R.id.btn_switch_mode);
                    Button rLogin = findViewById(R.id.btn_login);
                    Button rTest = findViewById(R.id.btn_generate_test);

                    rUser.setVisibility(View.VISIBLE);
                    rMac.setVisibility(View.GONE);
                    rLogin.setVisibility(View.VISIBLE);
                    rLogin.setText("Entrar");
                    rSwitch.setText("Login via MAC");
                    rTest.setVisibility(isMobile ? View.GONE : View.VISIBLE);
                    stopMacPolling();

                    loginWithCredentials(savedDns, savedUser, savedPass, false);
                    break;
                case "USER":
                    macMode = false;

                    View uUser = findViewById(R.id.layout_user_login);
                    View uMac = findViewById(R.id.layout_mac_login);
                    Button uSwitch = findViewById(R.id.btn_switch_mode);
                    Button uLogin = findViewById(R.id.btn_login);
                    Button uTest = findViewById(R.id.btn_generate_test);

                    uUser.setVisibility(View.VISIBLE);
                    uMac.setVisibility(View.GONE);
                    uLogin.setVisibility(View.VISIBLE);
                    uLogin.setText("Entrar");
                    uSwitch.setText("Login via MAC");
                    uTest.setVisibility(isMobile ? View.GONE : View.VISIBLE);
                    stopMacPolling();

                    // USER mode re-verifies through the reseller code, so without a saved code,
                    // reseller user and password the saved server login is wiped and the user must
                    // sign in again.
                    if (savedResellerCode <= 0 || savedResellerUser.length() == 0 || savedResellerPass.length() == 0) {
                        // Session expired — force fresh login, don't auto-login
                        SharedPreferences.Editor editor = prefs2.edit();
                        editor.putString("USER", "");
                        editor.putString("PASS", "");
                        editor.putString("DNS", "");
                        editor.apply();
                        showError("Sessão expirada. Por favor, faça login novamente.");
                        return;
                    }

                    // Progress shows before the call; SessionCallback gets the preferences and the
                    // saved server credentials together with this activity.
                    loading = true;
                    progressBar.setVisibility(View.VISIBLE);
                    loadingInfo.setText("Verificando assinatura no painel...");
                    
                    // The device identifier sent with the code is the same MAC shown in et_mac.
                    String deviceId = DeviceIdentity.getMacAddress(this);
                    SessionCallback userCallback = new SessionCallback(this, prefs2, savedDns, savedUser, savedPass, 0);
                    authRepository.loginByCode2(savedResellerCode, savedResellerUser, savedResellerPass, deviceId, 1, userCallback);
                    break;
                case "MAC":
                    // MAC mode hides the user form, shows the MAC layout and starts polling at
                    // once.
                    macMode = true;

                    View mUser = findViewById(R.id.layout_user_login);
                    View mMacLayout = findViewById(R.id.layout_mac_login);
                    Button mSwitch = findViewById(R.id.btn_switch_mode);
                    Button mLogin = findViewById(R.id.btn_login);
                    Button mTest = findViewById(R.id.btn_generate_test);
                    EditText mMacInput = findViewById(R.id.et_mac);

                    mUser.setVisibility(View.GONE);
                    mMacLayout.setVisibility(View.VISIBLE);

                    // On mobile the main button is hidden in MAC mode; elsewhere it becomes the
                    // test-generation button.
                    if (isMobile) {
                        mLogin.setVisibility(View.GONE);
                    } else {
                        mLogin.setVisibility(View.VISIBLE);
                        mLogin.setText("Gerar Teste");
                    }

                    mMacInput.setText(DeviceIdentity.getMacAddress(this));
                    mSwitch.setText("Entrar com Código");
                    mTest.setVisibility(View.GONE);

                    macPollHandler.removeCallbacks(macPollTask);
                    macPollHandler.post(macPollTask);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1001 is the camera permission request; the scanner starts only when the first result is
        // granted (0), and an empty result array, as from a cancelled request, counts as denied.
        if (requestCode == 1001) {
            if (grantResults.length != 0 && grantResults[0] == 0) {
                // The scanner is started with 1002 so its result lands in onActivityResult.
                startActivityForResult(new Intent(this, QrScanActivity.class), 1002);
                return;
            }
            Toast.makeText(this, "Permissão de câmera é necessária para escanear QR Code", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Polling restarts on return only if the screen was left in MAC mode, pairing with the
        // stop in onPause.
        if (macMode) {
            macPollHandler.removeCallbacks(macPollTask);
            macPollHandler.post(macPollTask);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        stopMacPolling();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message posted to handler, so none run after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        stopMacPolling();
    }

    /** Fetches the remote config for the saved reseller code, package and device MAC. */
    public final void checkSession() {
        // A saved code of 0 or less is sent as null, so fetchConfig gets no reseller code rather
        // than 0.
        SharedPreferences prefs = getSharedPreferences("XTREAM_PREFS", MODE_PRIVATE);
        int savedCode = prefs.getInt("SAVED_RESELLER_CODE", 0);
        Integer resellerCode = savedCode > 0 ? savedCode : null;
        String pkgName = getPackageName();
        String deviceMac = DeviceIdentity.getMacAddress(this);
        
        ResultCallback fetchCallback = new ResultCallback(this, 2);
        authRepository.fetchConfig(resellerCode, pkgName, deviceMac, fetchCallback);
    }

    /**
     * Each call counts as one attempt; attempts resets only when a QR scan starts a new login.
     */
    public final void loginWithCredentials(String dns, String user, String pass, boolean isPostQr) {
        loading = true;
        attempts += 1;
        runOnUiThread(new ActivityRunnable(this, 0));

        // The server client is built for the given dns, and the login result reaches
        // LoginCallback, which also carries the credentials and the isPostQr flag.
        LoginCallback cb = new LoginCallback(this, dns, user, pass, isPostQr);

        ((IptvSyncManager) authRepository.owner).xtreamService(dns).login(user, pass).enqueue(new CallbackWrapper(cb, 0));
    }

    /**
     * Starts a MAC-only check: the first and third arguments to checkMac2 are null and the answer
     * goes to ResultCallback.
     */
    public final void verifyMac(String mac) {
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        loadingInfo.setText("Verificando MAC...");
        ResultCallback cb = new ResultCallback(this, 0);
        authRepository.checkMac2(null, mac, null, cb);
    }

    /**
     * loading is cleared at once on the calling thread, while the message is shown through
     * runOnUiThread, so this can be called from a network callback.
     */
    public final void showError(String msg) {
        loading = false;
        runOnUiThread(new ErrorRunnable(this,msg,1));
    }

}
