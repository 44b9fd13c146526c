package com.lanvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import com.lanvefen.mobile.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static StubServer stub;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = StubHarness.start();
    }

    @AfterClass
    public static void stopStub() throws Exception {
        stub.shutdown();
    }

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
        StubHarness.waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(stub.log.toString(), stub.log.stream().anyMatch(l -> l.contains("action=u_login_code") && l.contains("username=demo")));
        assertTrue(stub.log.toString(), stub.log.stream().anyMatch(l -> l.startsWith("GET xtream.example/player_api.php?username=demo")));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("demo", prefs().getString("USER", null));
        assertEquals("http://xtream.example", prefs().getString("DNS", null));
        assertEquals("Active", prefs().getString("USER_STATUS", null));
        assertEquals(1234, prefs().getInt("SAVED_RESELLER_CODE", 0));
    }

    @Test
    public void tvLoginRefusesWrongPasswordAndEmptyFieldAndKeepsExpiry() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeAndLogin(login, "1234", "demo", "");
        assertEquals("Preencha todos os campos.", ShadowToast.getTextOfLatestToast());
        typeAndLogin(login, "1234", "demo", "wrong");
        StubHarness.waitFor("refusal", () -> !login.loading);
        assertEquals("Usuário ou senha inválidos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        typeAndLogin(login, "1234", "expired", "old123");
        StubHarness.waitFor("expired login", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("Expired", prefs().getString("USER_STATUS", null));
        assertEquals("1577836800", prefs().getString("USER_EXP_DATE", null));
    }
}
