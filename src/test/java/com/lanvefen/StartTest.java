/*
 * Checks the two splash screens against the stub server. The TV splash shows its version, loads
 * the config and its images and then moves to login, and it still moves on when the server is
 * down. The phone splash shows a signature error and goes no further.
 */
package com.lanvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import app.core.AppSession;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends StubTest {
    @Test
    public void tvSplashShowsVersionAndConfigThenOpensLogin() {
        AppSession.backgroundUrl = null; // a static that an earlier test class may have set
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Versão: 1.0", ((TextView) splash.findViewById(com.lanvefen.mobile.R.id.tv_version)).getText().toString());
        // The config call sets AppSession.backgroundUrl, and waitFor idles the looper until it
        // does.
        StubHarness.waitFor("config", () -> "http://media.example/files/background.png".equals(AppSession.backgroundUrl));
        assertTrue(stub.log.toString(), stub.log.stream().anyMatch(line -> line.contains("action=get_config")));
        // The config's background and logo are loaded through Glide from the stub's file host.
        StubHarness.waitFor("background image", () -> stub.log.contains("GET media.example/files/background.png"));
        StubHarness.waitFor("logo image", () -> stub.log.contains("GET media.example/files/logo.png"));
        // Advancing the main looper's clock four seconds runs the splash's delayed move to
        // LoginActivity.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tvSplashMovesOnToLoginWithTheServerDown() throws Exception {
        // With no server, the splash must still move on by its timer.
        stub.shutdown();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // At 3.8 seconds nothing has started; 0.2 seconds more starts LoginActivity and
            // finishes the splash, so the move falls inside that window.
            ShadowLooper.idleMainLooper(3800, TimeUnit.MILLISECONDS);
            assertNull(shadowOf(splash).getNextStartedActivity());
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        } finally {
            // A fresh stub, so later tests and stopStub have a running server.
            stub = StubHarness.start();
        }
    }

    @Test
    public void phoneSplashRefusesTheSignatureAndStops() {
        // Cleared so the final check sees only this splash's requests.
        stub.log.clear();
        MobileSplashActivity splash = Robolectric.buildActivity(MobileSplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Erro de Assinatura", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Este aplicativo foi modificado"));
        // Five seconds pass with no next screen and no config request, so the error halts
        // start-up.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(stub.log.stream().anyMatch(line -> line.contains("action=get_config")));
    }
}
