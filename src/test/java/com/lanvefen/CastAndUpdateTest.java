/*
 * Robolectric tests that run the phone app against the stub server from StubTest. The first stores
 * login prefs, opens the movie details screen and seeks its player. It then connects the Cast
 * receiver and checks the load request and that local playback stops. The second edits the stub's
 * panel.json to offer a newer version, walks the offer dialog, the download progress and the
 * installer intent, then deletes the APK to check the 404 message and the route on to login.
 * splashWithConfig repeats the splash's config fetch and advances the paused main looper until the
 * update dialog is up.
 */
package com.lanvefen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.mediarouter.app.MediaRouteButton;
import app.core.DeviceIdentity;
import app.core.SplashSettingsCallback;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.lanvefen.mobile.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stub.device.CastReceiver;

/** Casting a movie from its details to the Cast stand-in; the update offered by the config, downloaded from the stub. */
@RunWith(RobolectricTestRunner.class)
public class CastAndUpdateTest extends StubTest {
    /** The Cast stand-in's shadows are set for every test in robolectric.properties (see CastReceiver). */
    @Test
    public void castingFromMovieDetailsLoadsTheMovieOnTheReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        // The prefs are written before the activity is built, so the details screen finds them
        // from its first lifecycle step.
        app.getSharedPreferences("XTREAM_PREFS", 0).edit().putString("DNS", MoviesTest.DNS).putString("USER", "demo")
                .putString("PASS", "demo123").putString("LOGIN_MODE", "USER").apply();
        // The details screen as the category grid starts it.
        Intent intent = new Intent(app, MovieDetailsActivity.class).putExtra("STREAM_ID", 1001).putExtra("MOVIE_NAME", "Missão Final")
                .putExtra("STREAM_ICON", "http://media.example/files/poster.png").putExtra("CONTAINER", "mp4").putExtra("CATEGORY_ID", "10");
        // The extras match what the category grid sends, so the screen builds the same stream URL
        // and metadata that the receiver checks compare.
        MovieDetailsActivity details = Robolectric.buildActivity(MovieDetailsActivity.class, intent).setup().get();

        // The Cast framework found the manifest's options provider: receiver CC1AD845, which the cast button looks for.
        assertEquals("CC1AD845", details.castContext.getCastOptions().getReceiverApplicationId());
        MediaRouteButton button = details.findViewById(R.id.media_route_button);
        assertTrue(button.getRouteSelector().hasControlCategory(CastMediaControlIntent.categoryForCast("CC1AD845")));

        // The position is set before the session connects, so the single load request carries 4000
        // ms as its current time.
        details.player.seekTo(4_000L);
        CastReceiver.connect();
        // Connecting produces exactly one load request, and its URL, title and poster come from
        // the details screen's extras.
        assertEquals(1, CastReceiver.loaded.size());
        MediaLoadRequestData load = CastReceiver.loaded.get(0);
        assertEquals(MoviesTest.MOVIE_URL, CastReceiver.url(load));
        assertEquals("Missão Final", CastReceiver.title(load));
        assertEquals("http://media.example/files/poster.png", CastReceiver.image(load));
        assertEquals(4_000L, load.getCurrentTime());
        // Once the movie is handed to the receiver, the local player no longer plays when ready.
        assertFalse(details.player.getPlayWhenReady());
    }

    /** The phone splash's config fetch, as the splash makes it behind its signature check. */
    private static MobileSplashActivity splashWithConfig() {
        MobileSplashActivity splash = Robolectric.buildActivity(MobileSplashActivity.class).setup().get();
        // The callback gets the current time as its start, so the answer waits out the splash's
        // two seconds. That is why the helper polls with looper time instead of reading the dialog
        // at once.
        splash.apiClient.fetchConfig(null, splash.getPackageName(), DeviceIdentity.getMacAddress(splash),
                new SplashSettingsCallback(System.currentTimeMillis(), splash));
        // The answer is shown once the splash has been up for its two seconds.
        StubHarness.waitFor("update dialog", () -> {
            // Each poll moves the main looper clock 500 ms forward, so the two-second delay passes
            // after a few polls. The dialog counts only once it has the update button.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_update) != null;
        });
        return splash;
    }

    @Test
    public void newerVersionInConfigOffersUpdateDownloadsItAndHandsItToTheInstaller() throws Exception {
        File panel = new File(stub.dataDir, "panel.json");
        String text = new String(Files.readAllBytes(panel.toPath()), StandardCharsets.UTF_8);
        // The code is raised from 1 to 2, which makes the config offer an update, and 2.0 is the
        // name the dialog text quotes. Both replaces match the fixture's exact spacing, so a
        // reformatted panel.json would be left unchanged and no offer would appear.
        Files.write(panel.toPath(), text.replace("\"apk_version_code\": 1,", "\"apk_version_code\": 2,")
                .replace("\"apk_version_name\": \"1.0\"", "\"apk_version_name\": \"2.0\"").getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        // This grants the install-unknown-apps permission in Robolectric's package manager before
        // the splash starts.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);

        MobileSplashActivity splash = splashWithConfig();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("Uma nova versão (2.0) está disponível para download. Por favor, atualize para continuar.",
                ((TextView) offer.findViewById(R.id.tv_update_desc)).getText().toString());
        // Clicking update closes the offer, and the latest dialog becomes the progress dialog.
        offer.findViewById(R.id.btn_update).performClick();
        assertFalse(offer.isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.findViewById(R.id.pb_update_progress) != null);
        // The download runs in the background, so this waits. peek leaves the intent in place for
        // getNextStartedActivity on the next line.
        StubHarness.waitFor("installer", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent install = shadowOf(splash).getNextStartedActivity();
        // By the time the installer starts, the bar shows 100, the label shows 100% and the
        // progress dialog is gone.
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.pb_update_progress)).getProgress());
        assertEquals("100%", ((TextView) progress.findViewById(R.id.tv_update_progress)).getText().toString());
        assertFalse(progress.isShowing());
        assertTrue(stub.log.contains("GET media.example/files/update.apk"));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri apk = install.getData();
        // The APK is served through the app's FileProvider from the external cache, and its bytes
        // must equal the stub's update.apk.
        assertEquals("content://com.lanvefen.mobile.fileprovider", apk.getScheme() + "://" + apk.getAuthority());
        assertEquals("/external_cache/update.apk", apk.getPath());
        assertArrayEquals(Files.readAllBytes(new File(stub.dataDir, "files/update.apk").toPath()),
                Files.readAllBytes(new File(splash.getExternalCacheDir(), "update.apk").toPath()));

        // The server no longer has the file: the download says so, and OK goes on to login.
        assertTrue(new File(stub.dataDir, "files/update.apk").delete());
        // panel.json still advertises version 2, so a fresh splash offers the update again, and
        // this time the download gets a 404.
        MobileSplashActivity again = splashWithConfig();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
        // This waits until the latest dialog is an AlertDialog, the failure message, rather than
        // the progress dialog.
        StubHarness.waitFor("failure", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        android.app.AlertDialog failed = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Não foi possível baixar a atualização: Código de resposta do servidor: 404",
                shadowOf(failed).getMessage().toString());
        failed.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The looper is advanced a second so that whatever the OK button posts runs before the
        // started activity is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MobileLoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
