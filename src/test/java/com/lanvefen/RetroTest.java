/*
 * Robolectric tests for retro games, run against the panel data that StubTest serves. Each test
 * first marks this device active and retro-enabled in panel.json. The TV tests log in through
 * XTREAM_PREFS, open MainActivity's retro tab and wait for its list. The phone test reaches
 * RetroFragment through the bottom navigation. Downloads are checked through the request log, the
 * toast and the saved bytes, and the game-screen test copies a ROM into place itself and drives
 * NativeGameActivity with key events and its back menu.
 */
package com.lanvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.core.DeviceIdentity;
import app.core.EmulatorView;
import app.core.RetroFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.lanvefen.mobile.R;
import com.pribenia.flix.NativeGameActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Retro games: the TV and phone retro tabs list the panel's games and download a ROM, and the game screen runs it. */
@RunWith(RobolectricTestRunner.class)
public class RetroTest extends StubTest {
    @Before
    public void enableRetro() throws Exception {
        // Clearing the request log first means the later anyMatch checks only see requests made
        // during this test.
        stub.log.clear();
        // The panel enables retro games for this device's MAC.
        JsonObject data = stub.data("panel.json");
        // The entry is keyed by the id DeviceIdentity gives for the test application, so it
        // matches this run's device; active and retro_enabled are both set true.
        JsonObject device = new JsonObject();
        device.addProperty("active", true);
        device.addProperty("retro_enabled", true);
        data.getAsJsonObject("macs").add(DeviceIdentity.getDeviceId(RuntimeEnvironment.getApplication()), device);
        // The edited JSON is written back before any activity is built, so the first panel request
        // made by a test already sees it.
        stub.save("panel.json", data);
    }

    /** The TV main screen with its retro tab chosen, once the panel's games have come. */
    private MainActivity openRetroTab() {
        // Logged in to the panel's Xtream line, as the login screen leaves it.
        RuntimeEnvironment.getApplication().getSharedPreferences("XTREAM_PREFS", 0).edit()
                .putString("DNS", "http://xtream.example").putString("USER", "demo").putString("PASS", "demo123").commit();
        // setup() runs create, start and resume, so the panel check starts here; the tab is polled
        // rather than asserted because it turns visible asynchronously.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The panel's check_mac enables the tab for this MAC.
        StubHarness.waitFor("retro tab", () -> main.findViewById(R.id.tab_retro).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.tab_retro).performClick();
        // Either outcome ends the wait, a non-empty adapter or the empty-state text, so a failed
        // games request shows up as a wrong list in the assertion rather than as a timeout.
        StubHarness.waitFor("games", () -> main.retroAdapter.getItemCount() > 0 || main.tvRetroEmpty.getVisibility() == View.VISIBLE);
        return main;
    }

    private static List<String> shownNames(MainActivity main) {
        return shownNames(main.rvRetroGames);
    }

    /**
     * Measures and lays out the list at 1920 by 4000 pixels so the RecyclerView creates a child
     * for each row; the tall height lets every game fit, and child order is taken as shown order.
     * Calling it again picks up adapter changes, such as a filter or a finished download.
     */
    private static List<String> shownNames(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_game_name)).getText().toString());
        }
        return names;
    }

    /**
     * Takes the name's index in shownNames and returns the child at that same index, so every row
     * must fit in the 4000-pixel layout; a missing name fails with the name in the message.
     */
    private static View row(MainActivity main, String name) {
        int index = shownNames(main).indexOf(name);
        assertTrue(name + " not shown", index >= 0);
        return main.rvRetroGames.getChildAt(index);
    }

    @Test
    public void retroTabListsThePanelsGamesForThisPlatformFilteredByConsole() {
        MainActivity main = openRetroTab();
        // The TV list holds four games in this order, while the phone test sees three, and the
        // request must carry platform=tv.
        assertEquals(List.of("Super Teste", "Corrida PS1", "Lutador Neo", "Aventura SNES"), shownNames(main));
        assertTrue(stub.log.toString(), stub.log.stream().anyMatch(line -> line.contains("games.example/api.php?action=u_get_retro_games") && line.contains("platform=tv")));
        // Each console filter narrows the same loaded list: SNES keeps two rows, NEOGEO one, and
        // All brings back all four.
        main.btnRetroFilterSnes.performClick();
        assertEquals(List.of("Super Teste", "Aventura SNES"), shownNames(main));
        main.btnRetroFilterNeogeo.performClick();
        assertEquals(List.of("Lutador Neo"), shownNames(main));
        main.btnRetroFilterAll.performClick();
        assertEquals(4, shownNames(main).size());
    }

    @Test
    public void choosingAGameDownloadsItsRomWithProgressThenOpensTheGameScreen() throws Exception {
        MainActivity main = openRetroTab();
        View game = row(main, "Super Teste");
        // A game with no local ROM ends its details with "Baixar"; after the download the same row
        // ends with "Jogar".
        assertTrue(((TextView) game.findViewById(R.id.tv_game_details)).getText().toString().endsWith("Baixar"));
        game.performClick();
        // The progress dialog is taken right after the click, while the download runs, and kept so
        // its text can still be read after it closes.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress);
        File rom = new File(main.getFilesDir(), "retro_roms/Super_Teste__BR_.sfc");
        StubHarness.waitFor("download", () -> !progress.isShowing());
        assertTrue(ShadowToast.showedToast("Download de Super Teste concluído!"));
        // The closed dialog's view still holds "100%", showing that progress reached the end
        // rather than the dialog just being dismissed.
        assertNotNull(MainScreenTest.rowWithText(progress.getWindow().getDecorView(), "100%"));
        assertTrue(stub.log.toString(), stub.log.stream().anyMatch(line -> line.contains("media.example/files/super_teste.sfc")));
        // The saved ROM must match the served file byte for byte.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(new File(stub.dataDir, "files/super_teste.sfc").toPath()), Files.readAllBytes(rom.toPath())));

        // The row is looked up again because shownNames re-lays the list and the adapter rebinds
        // it with the downloaded state.
        game = row(main, "Super Teste");
        assertTrue(((TextView) game.findViewById(R.id.tv_game_details)).getText().toString().endsWith("Jogar"));
        game.performClick();
        // The second click starts NativeGameActivity with the local path, the platform "snes" and
        // the title as extras; the game-screen test builds these same three extras by hand.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NativeGameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(rom.getAbsolutePath(), started.getStringExtra("local_rom_file"));
        assertEquals("snes", started.getStringExtra("local_rom_platform"));
        assertEquals("Super Teste", started.getStringExtra("local_rom_title"));
    }

    @Test
    public void phoneRetroTabListsTheMobileGamesAndDownloadsThenOpensOne() {
        MobileMainActivity main = Robolectric.buildActivity(MobileMainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.mobile_bottom_navigation)).setSelectedItemId(R.id.nav_retro);
        // The fragment is swapped in asynchronously after the navigation item changes, so the
        // container is polled until it holds a RetroFragment.
        StubHarness.waitFor("retro tab", () -> main.getSupportFragmentManager().findFragmentById(R.id.mobile_fragment_container) instanceof RetroFragment);
        RetroFragment retro = (RetroFragment) main.getSupportFragmentManager().findFragmentById(R.id.mobile_fragment_container);
        StubHarness.waitFor("games", () -> retro.gameAdapter.getItemCount() > 0 || retro.tvRetroEmpty.getVisibility() == View.VISIBLE);
        assertEquals(List.of("Super Teste", "Corrida PS1", "Lutador Neo"), shownNames(retro.rvRetroGames));
        // The phone list comes from panel.example with platform=mobile, unlike the TV tab's
        // games.example request, and holds three games.
        assertTrue(stub.log.toString(), stub.log.stream().anyMatch(line -> line.contains("panel.example/api.php?action=u_get_retro_games") && line.contains("platform=mobile")));
        retro.rvRetroGames.getChildAt(0).performClick();
        // Here the download is waited on through its toast instead of the progress dialog.
        StubHarness.waitFor("download", () -> ShadowToast.showedToast("Download de Super Teste concluído!"));
        // Called only to lay the list out again, so that child 0 is rebound with the downloaded
        // state before it is clicked.
        shownNames(retro.rvRetroGames);
        retro.rvRetroGames.getChildAt(0).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NativeGameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(new File(main.getFilesDir(), "retro_roms/Super_Teste__BR_.sfc").getAbsolutePath(), started.getStringExtra("local_rom_file"));
    }

    /** The colour the core last drew, once a new frame has come after the given counter. */
    private static int nextFrameColour(EmulatorView view) {
        // Waits until the counter has moved at least two past its value at the call, so the frame
        // read was begun after any input sent before the call. For example, seen 10 ends the wait
        // at 12.
        int seen = view.getFrameCounter();
        StubHarness.waitFor("frame", () -> view.getFrameCounter() > seen + 1);
        // The bitmap is read under the view's lock so the pixel is not taken while a frame is
        // being written; the centre of a 256 by 224 frame is (128, 112).
        synchronized (view.getLock()) {
            Bitmap frame = view.getFrameBitmap();
            return frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2);
        }
    }

    private static void menu(NativeGameActivity game, int item) {
        // A BACK press and release opens the game menu; clickOnItem then picks an entry by index,
        // with 0 used to save a state and 1 to load it.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        shadowOf(dialog).clickOnItem(item);
    }

    @Test
    public void gameScreenDrawsCoreFramesTakesButtonsAndLoadsASavedState() throws Exception {
        // The ROM is copied into place directly, so the game screen runs without the download
        // flow; mkdirs creates retro_roms when it does not exist yet.
        File rom = new File(RuntimeEnvironment.getApplication().getFilesDir(), "retro_roms/Super_Teste__BR_.sfc");
        rom.getParentFile().mkdirs();
        Files.copy(new File(stub.dataDir, "files/super_teste.sfc").toPath(), rom.toPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeGameActivity.class)
                .putExtra("local_rom_file", rom.getAbsolutePath())
                .putExtra("local_rom_platform", "snes")
                .putExtra("local_rom_title", "Super Teste");
        ActivityController<NativeGameActivity> controller = Robolectric.buildActivity(NativeGameActivity.class, intent).setup();
        NativeGameActivity game = controller.get();
        EmulatorView view = game.emulatorView;
        // The core is started by setup(), and colours are read only once getHasFrame turns true.
        StubHarness.waitFor("core", () -> view.getHasFrame());
        int idle = nextFrameColour(view);
        // >>> 24 keeps the alpha byte, so 0xFF203040 gives 0xFF and the idle frame must be fully
        // opaque.
        assertEquals(0xFF, idle >>> 24);

        // Holding A changes the centre colour, and the state is saved while A is still held, so
        // the saved state carries the pressed picture.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
        int pressed = nextFrameColour(view);
        assertNotEquals(idle, pressed);
        menu(game, 0);
        // The state file is the ROM's name plus ".state" in the activity's saveDir, and it must
        // not be empty.
        assertTrue(new File(game.saveDir, rom.getName() + ".state").length() > 0);

        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));
        // Releasing A brings back the idle colour; loading the state must then bring back the
        // pressed colour even though A is released.
        assertEquals(idle, nextFrameColour(view));
        menu(game, 1);
        assertEquals(pressed, nextFrameColour(view));
        // The activity is taken through pause, stop and destroy so its lifecycle ends with the
        // test.
        controller.pause().stop().destroy();
    }
}
