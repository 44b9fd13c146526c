/*
 * Drives LoginActivity against the stub servers through each way of signing in: a reseller code
 * with user and password, a MAC address the panel must activate, the generate-test button, a
 * session saved in XTREAM_PREFS, and a QR code read by QrScanActivity. Each test builds the
 * activity, acts on its views and waits for background work through `StubHarness`. It then checks
 * the requests recorded in `stub.log`, the next activity started and the keys written to the
 * preferences. `prefs` and `typeAndLogin` are package-private statics available to the package's
 * other tests.
 */
package com.lanvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import androidx.camera.lifecycle.ProcessCameraProvider;
import app.core.AppSession;
import app.core.DeviceIdentity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.gson.JsonObject;
import com.lanvefen.mobile.R;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StubTest {
    /**
     * The same preferences file the activity writes; tests read its keys after a login, and
     * `savedSessionIsRestoredOnReturn` writes into it before the activity starts.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
    }

    /** Types the reseller code, user and password into the TV login and clicks its login button. */
    static void typeAndLogin(LoginActivity login, String code, String user, String pass) {
        ((EditText) login.findViewById(R.id.et_reseller_code)).setText(code);
        ((EditText) login.findViewById(R.id.et_user)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(pass);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void tvLoginWithResellerCodeOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeAndLogin(login, "1234", "demo", "demo123");
        // `peek` leaves the started intent in place, so `getNextStartedActivity` below can still
        // take it.
        StubHarness.waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        // Passing the log as the message prints every recorded request if the assertion fails.
        assertTrue(stub.log.toString(), stub.log.stream().anyMatch(l -> l.contains("action=u_login_code") && l.contains("username=demo")));
        assertTrue(stub.log.toString(), stub.log.stream().anyMatch(l -> l.startsWith("GET xtream.example/player_api.php?username=demo")));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("demo", prefs().getString("USER", null));
        assertEquals("http://xtream.example", prefs().getString("DNS", null));
        assertEquals("Active", prefs().getString("USER_STATUS", null));
        // The typed code "1234" is stored as the int 1234; the default 0 would show that nothing
        // was saved.
        assertEquals(1234, prefs().getInt("SAVED_RESELLER_CODE", 0));
    }

    /** A login with another reseller's code loads that reseller's config, here with online rooms off. */
    @Test
    public void resellerCodeLoginLoadsThatResellersConfig() throws Exception {
        JsonObject data = stub.data("panel.json");
        // A deep copy of reseller 1234 with only `online_rooms_enabled` set to 0 gives reseller
        // 7734 a config that differs in that one value.
        JsonObject other = data.getAsJsonObject("resellers").get("1234").getAsJsonObject().deepCopy();
        other.addProperty("online_rooms_enabled", 0);
        data.getAsJsonObject("resellers").add("7734", other);
        stub.save("panel.json", data);
        // Starting from 0 means the wait for 1 can only end once the default reseller's config has
        // loaded, not because of a value left by another test.
        AppSession.onlineRoomsEnabled = 0;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StubHarness.waitFor("default reseller's config", () -> AppSession.onlineRoomsEnabled == 1);
        typeAndLogin(login, "7734", "demo", "demo123");
        StubHarness.waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        // The value returns to 0 only when 7734's config has been fetched, which the log check
        // below confirms.
        StubHarness.waitFor("config of 7734", () -> AppSession.onlineRoomsEnabled == 0);
        assertTrue(stub.log.toString(), stub.log.stream().anyMatch(l -> l.contains("action=get_config") && l.contains("reseller_code=7734")));
    }

    @Test
    public void tvLoginRefusesWrongPasswordAndEmptyFieldAndKeepsExpiry() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeAndLogin(login, "1234", "demo", "");
        // The empty password is refused before any request, so the toast is read without waiting.
        assertEquals("Preencha todos os campos.", ShadowToast.getTextOfLatestToast());
        typeAndLogin(login, "1234", "demo", "wrong");
        // `loading` drops back to false when the refused login returns, so the toast read next is
        // the server's refusal.
        StubHarness.waitFor("refusal", () -> !login.loading);
        assertEquals("Usuário ou senha inválidos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        typeAndLogin(login, "1234", "expired", "old123");
        StubHarness.waitFor("expired login", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("Expired", prefs().getString("USER_STATUS", null));
        // An expired account still reaches the main screen; its status and expiry are saved as the
        // server sent them, the expiry as a string.
        assertEquals("1577836800", prefs().getString("USER_EXP_DATE", null));
    }

    @Test
    public void tvMacModePollsUntilThePanelActivatesTheDevice() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String mac = DeviceIdentity.getMacAddress(login);
        login.findViewById(R.id.btn_switch_mode).performClick();
        assertEquals(mac, ((EditText) login.findViewById(R.id.et_mac)).getText().toString());
        StubHarness.waitFor("refused MAC", () -> "Dispositivo não ativado".equals(login.loadingInfo.getText().toString()));
        // In the query the MAC is URL-encoded, each colon as %3A, so "aa:bb" would appear as
        // "aa%3Abb".
        assertTrue(stub.log.stream().anyMatch(l -> l.contains("action=check_mac&mac=" + mac.replace(":", "%3A"))));
        // Moving the main looper's clock on 5 s lets the next scheduled poll run; the wait then
        // lets it return, still refused.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        StubHarness.waitFor("second poll", () -> !login.loading);
        assertNull(shadowOf(login).getNextStartedActivity());

        // The reseller activates this device in the panel's data.
        JsonObject data = stub.data("panel.json");
        // Copies an entry that already exists in the stub's MAC table under this device's MAC, so
        // the next poll finds the device active.
        JsonObject device = data.getAsJsonObject("macs").get("02:00:00:00:00:01").getAsJsonObject().deepCopy();
        data.getAsJsonObject("macs").add(mac, device);
        stub.save("panel.json", data);
        // Another 5 s on the clock triggers the poll that now succeeds.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        StubHarness.waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("MAC", prefs().getString("LOGIN_MODE", null));
        // The user comes from the copied entry, not from anything typed.
        assertEquals("demo", prefs().getString("USER", null));
    }

    @Test
    public void tvGenerateTestShowsTheMacForTheReseller() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String mac = DeviceIdentity.getMacAddress(login);
        // Waiting for the global message means the startup request has finished, so its text
        // cannot overwrite `loadingInfo` after the click.
        StubHarness.waitFor("global message", () -> "Bem-vindo ao servidor de testes".equals(login.loadingInfo.getText().toString()));
        login.findViewById(R.id.btn_generate_test).performClick();
        // Runs what the click posted to the main thread before the label is read.
        ShadowLooper.idleMainLooper();
        assertEquals("MAC: " + mac, login.loadingInfo.getText().toString());
        assertEquals("Envie este MAC ao seu revendedor para liberar o teste: " + mac, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void savedSessionIsRestoredOnReturn() {
        // What a reseller-code login left behind.
        prefs().edit().putString("USER", "demo").putString("PASS", "demo123").putString("DNS", "http://xtream.example")
                .putString("LOGIN_MODE", "USER").putInt("SAVED_RESELLER_CODE", 1234)
                .putString("SAVED_USER", "demo").putString("SAVED_PASS", "demo123").commit();
        // Clearing the log means the requests checked below come only from this start.
        stub.log.clear();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The saved user fills the field at once, before any request returns.
        assertEquals("demo", ((EditText) login.findViewById(R.id.et_user)).getText().toString());
        StubHarness.waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        // The restored session repeats the reseller-code login with the saved code and user, then
        // checks the account at the saved host.
        assertTrue(stub.log.toString(), stub.log.stream().anyMatch(l -> l.contains("action=u_login_code&reseller_code=1234&username=demo")));
        assertTrue(stub.log.toString(), stub.log.stream().anyMatch(l -> l.startsWith("GET xtream.example/player_api.php?username=demo")));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qrCodeShownToTheCameraLogsIn() throws Exception {
        // With the camera permission already granted, the click goes straight on to start the
        // scanner for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_qr_scan).performClick();
        Intent scanIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(QrScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        // Cleared so that the later wait for the main screen sees only the activity the login
        // starts.
        shadowOf(login).clearNextStartedActivities();

        // The payload carries dns, user and pass, with the dns URL-encoded; the 320 by 240 size
        // matches the frame built below.
        BitMatrix code = new QRCodeWriter().encode("unitv://login?dns=http%3A%2F%2Fxtream.example&user=demo&pass=demo123",
                BarcodeFormat.QR_CODE, 320, 240);
        // One luminance byte per pixel in row order, at index y * 320 + x; dark modules become 0
        // and light ones 255.
        byte[] luminance = new byte[320 * 240];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                luminance[y * 320 + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // The frame is handed over before QrScanActivity is built from the intent the login
        // started.
        ProcessCameraProvider.show(luminance, 320, 240);
        QrScanActivity scan = Robolectric.buildActivity(QrScanActivity.class, scanIntent).setup().get();
        // The scanner finishes once it has decoded the frame and set its result.
        StubHarness.waitFor("scan result", scan::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        Intent result = shadowOf(scan).getResultIntent();
        assertEquals("demo", result.getStringExtra("user"));

        // Delivers the scanner's result to the login as the system would, which starts the sign-in
        // with the decoded account.
        shadowOf(login).receiveResult(scanIntent, Activity.RESULT_OK, result);
        StubHarness.waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // LOGIN_MODE records that this session came from a QR code.
        assertEquals("QR", prefs().getString("LOGIN_MODE", null));
    }
}
