/*
 * Robolectric tests against the stub server. The first rewrites the football feed so that its
 * three fixtures kick off relative to the current minute, moves the default time zone, then checks
 * the home shelf's rows and the events page they open. The second goes from the retro tab into the
 * online rooms screen, joins a room that needs a password and checks the game intent. It then
 * passes one frame of input between two NetplaySession objects at the room's relay, reads the room
 * status, starts room creation and ends with the panel's rooms switch off. row and text lay a
 * RecyclerView out and read a row's TextView.
 */
package com.lanvefen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.core.AppSession;
import app.core.DeviceIdentity;
import app.core.GamepadDialogs;
import app.core.NetplaySession;
import app.core.RetroFragment;
import app.core.RoomStatus;
import app.core.ServiceLocator;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.lanvefen.mobile.R;
import com.pribenia.flix.NativeGameActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EventsAndRoomsTest extends StubTest {
    /** Lays the list out so that its rows exist, and returns row i. */
    private static View row(RecyclerView list, int i) {
        // Scrolling first and then an exact 4000x4000 measure and layout binds row i; without the
        // layout, findViewByPosition gives null.
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 4000);
        return list.getLayoutManager().findViewByPosition(i);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void fixturesShowTeamsAndScoresAndOpenTheEventsPage() throws Exception {
        // The device's zone is saved so the finally block can restore it after the test moves it.
        TimeZone saved = TimeZone.getDefault();
        JsonObject feed = stub.data("football.json");
        // The loop waits while more than 40 s of the minute have passed, leaving at least 20 s
        // before the minute can change.
        while (System.currentTimeMillis() % 60_000 > 40_000) {
            Thread.sleep(500); // the live minute checked below must not turn while the test runs
        }
        // The feed's clocks are Brasília time (-03:00) on any device. Kickoffs 150 and 30 minutes ago and one to come,
        // from the minute it is there now (an hour below 0 or past 23 falls on the day before or after).
        long now = Math.floorMod(System.currentTimeMillis() / 60_000 - 180, 1440);
        long[] kickoffs = {now - 150, now - 30, now + 5};
        String[] clocks = new String[3];
        JsonObject changed = feed.deepCopy();
        for (int i = 0; i < 3; i++) {
            // Minute counts become HH:mm, for example 545 becomes 09:05. clocks[2] is kept because
            // the upcoming match shows its kickoff time.
            clocks[i] = String.format("%02d:%02d", Math.floorDiv(kickoffs[i], 60), Math.floorMod(kickoffs[i], 60));
            // Edits go into a deep copy, so the untouched feed can be saved back in finally.
            changed.getAsJsonArray("imperio").get(i).getAsJsonObject().addProperty("start", "2026-01-01 " + clocks[i] + ":00");
        }
        stub.save("football.json", changed);
        // GMT+09:00 is twelve hours from -03:00, so the rows pass only if the feed's clocks are
        // not read as device time.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+09:00"));
        try {
            ServiceLocator.getInstance().getSyncManager().fetchConfig(null, "com.lanvefen.mobile", "", result -> { });
            // The config fetch fills AppSession.eventsUrl, which the shelf needs before the main
            // screen is built.
            StubHarness.waitFor("config", () -> AppSession.eventsUrl != null);
            MobileMainActivity main = Robolectric.buildActivity(MobileMainActivity.class).setup().get();
            RecyclerView list = main.findViewById(R.id.mobile_football_recycler);
            StubHarness.waitFor("fixtures", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
            assertEquals(View.VISIBLE, main.findViewById(R.id.layout_football_shelf).getVisibility());
            String[][] shown = new String[3][];
            for (int i = 0; i < 3; i++) {
                View row = row(list, i);
                shown[i] = new String[] {text(row, R.id.tv_league_name), text(row, R.id.tv_home_name),
                        text(row, R.id.tv_score), text(row, R.id.tv_away_name), text(row, R.id.tv_match_status)};
            }
            // The kickoff 150 minutes back shows as finished, the one 30 minutes back as live at
            // minute 30, and the upcoming one shows "vs" and its kickoff clock.
            assertArrayEquals(new String[][] {
                    {"Brasileirão Série A", "Flamengo", "2 - 1", "Palmeiras", "Finalizado"},
                    {"Brasileirão Série A", "Santos", "1 - 0", "Corinthians", "AO VIVO (30')"},
                    {"Gauchão", "Grêmio", "vs", "Internacional", clocks[2]}}, shown);

            row(list, 0).performClick();
            Intent events = shadowOf(main).getNextStartedActivity();
            assertEquals(EventsActivity.class.getName(), events.getComponent().getClassName());
            // Built with the intent from the row click, the page loads the config's events URL.
            EventsActivity page = Robolectric.buildActivity(EventsActivity.class, events).setup().get();
            assertEquals("https://panel.example/events.html", shadowOf(page.webView).getLastLoadedUrl());
            // Built without that intent, EventsActivity finishes at once.
            assertTrue(Robolectric.buildActivity(EventsActivity.class).setup().get().isFinishing());
        } finally {
            TimeZone.setDefault(saved);
            stub.save("football.json", feed);
        }
    }

    /** The phone's retro tab, once the panel's config has been loaded. */
    private static RetroFragment phoneRetroTab() {
        // A one-element array, so the lambda can record that the callback ran.
        boolean[] loaded = {false};
        ServiceLocator.getInstance().getSyncManager().fetchConfig(null, "com.lanvefen.mobile", "", result -> loaded[0] = true);
        StubHarness.waitFor("config", () -> loaded[0]);
        MobileMainActivity main = Robolectric.buildActivity(MobileMainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.mobile_bottom_navigation)).setSelectedItemId(R.id.nav_retro);
        // Idling lets the fragment transaction from the tab switch commit before the container is
        // looked up.
        ShadowLooper.idleMainLooper();
        return (RetroFragment) main.getSupportFragmentManager().findFragmentById(R.id.mobile_fragment_container);
    }

    @Test
    public void retroTabOpensTheRoomsWhereThoseOfThisLanAreListedAndJoiningOneStartsTheGame() throws Exception {
        // The stub's panel switches online rooms on: the retro tab's button opens the rooms screen.
        RetroFragment retro = phoneRetroTab();
        assertEquals(View.VISIBLE, retro.btnRetroOnlineRooms.getVisibility());
        retro.btnRetroOnlineRooms.performClick();
        Intent opened = shadowOf(retro.requireActivity()).getNextStartedActivity();
        assertEquals(OnlineRoomsActivity.class.getName(), opened.getComponent().getClassName());
        OnlineRoomsActivity rooms = Robolectric.buildActivity(OnlineRoomsActivity.class, opened).setup().get();
        // Both first loads (onCreate's and onResume's) are answered before the rooms change: a late one would empty the list again.
        StubHarness.settle(stub);
        // With no entry for this device in rooms.json, no room is listed and the empty message
        // shows.
        assertEquals(View.VISIBLE, rooms.tvEmptyMessage.getVisibility());

        // The device joins the LAN of the stub's rooms; the refresh button lists them.
        JsonObject json = stub.data("rooms.json");
        JsonObject device = new JsonObject();
        device.addProperty("lan", "casa");
        // The device is keyed by the MAC that DeviceIdentity returns, and lan "casa" puts it in
        // the LAN of the stub's rooms.
        json.getAsJsonObject("devices").add(DeviceIdentity.getMacAddress(rooms), device);
        stub.save("rooms.json", json);
        rooms.findViewById(R.id.btnRefreshRooms).performClick();
        StubHarness.waitFor("rooms", () -> rooms.adapter.getItemCount() == 2);
        assertEquals(View.GONE, rooms.tvEmptyMessage.getVisibility());
        // Row 1 is the locked room; its label still reads "Entrar".
        View locked = row(rooms.rvRooms, 1);
        assertEquals("Metal Slug", text(locked, R.id.tvRoomName));
        assertEquals("\ud83d\udc65 1/2 jogadores", text(locked, R.id.tvRoomPlayers));
        assertEquals("Entrar", text(locked, R.id.tvRoomAction));

        // The locked room asks for its password; the panel lets the device in and the ROM is fetched.
        locked.findViewById(R.id.btnRoomAction).performClick();
        // The password dialog's content view is the EditText that receives "1234".
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("1234");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Joining and fetching the ROM happen off the main thread, so the test waits. peek leaves
        // the intent for getNextStartedActivity.
        StubHarness.waitFor("game screen", () -> shadowOf(rooms).peekNextStartedActivity() != null);
        Intent game = shadowOf(rooms).getNextStartedActivity();
        assertEquals(NativeGameActivity.class.getName(), game.getComponent().getClassName());
        assertArrayEquals(Files.readAllBytes(new File(stub.dataDir, "files/stub-rom.sfc").toPath()),
                Files.readAllBytes(new File(game.getStringExtra("local_rom_file")).toPath()));
        assertEquals("neogeo", game.getStringExtra("local_rom_platform"));
        assertTrue(game.getBooleanExtra("netplay_enabled", false));
        assertEquals("r2", game.getStringExtra("netplay_room_id"));
        // The device joins room r2 as player 2, with netplay on and the downloaded ROM for the
        // neogeo platform.
        assertEquals(2, game.getIntExtra("netplay_player", 0));

        // The room's creator (player 1) and this device meet at the room's relay, and a frame's input passes.
        String host = game.getStringExtra("netplay_host");
        int port = game.getIntExtra("netplay_port", 0);
        // Both sessions use the relay host and port from the intent: the creator as player 1 and
        // the guest as player 2.
        NetplaySession creator = new NetplaySession(port, 1, host, "r2");
        NetplaySession guest = new NetplaySession(port, 2, host, "r2");
        // The creator connects on a second thread while the guest connects here, and join waits
        // for the creator's connect to return.
        Thread other = new Thread(creator::connect);
        other.start();
        assertTrue(guest.connect());
        other.join();
        assertTrue(creator.active.get());
        // Player 1 sends input 0x10 for frame 7, and the guest stores it under inputs[7][1].
        creator.sendInput(creator.peer, 0x10, 7);
        StubHarness.waitFor("input of frame 7", () -> guest.inputs.containsKey(7L) && guest.inputs.get(7L).containsKey(1));
        assertEquals(Integer.valueOf(0x10), guest.inputs.get(7L).get(1));
        creator.close();
        guest.close();

        // After both have connected, the relay reports two players and the state "syncing".
        RoomStatus status = GamepadDialogs.fetchRoomStatus("r2");
        assertEquals(2, status.playersCount);
        assertEquals("syncing", status.syncState);

        // A new room is picked among the games of the retro tab's platform.
        stub.log.clear();
        // The log was cleared just before, so the game-list request found below comes from this
        // click.
        rooms.findViewById(R.id.btnCreateRoom).performClick();
        StubHarness.waitFor("game list", () -> stub.log.stream().anyMatch(l -> l.contains("action=u_get_retro_games")));
        // The request names platform=mobile, the retro tab's platform.
        assertTrue(stub.log.toString(), stub.log.stream().anyMatch(l -> l.contains("action=u_get_retro_games") && l.contains("platform=mobile")));
        // Settling lets the requests still in flight finish before panel.json is changed.
        StubHarness.settle(stub);

        // With the panel's switch off, the retro tab has no rooms button.
        JsonObject config = stub.data("panel.json");
        // Reseller 1234's online_rooms_enabled is set to 0.
        config.getAsJsonObject("resellers").getAsJsonObject("1234").addProperty("online_rooms_enabled", 0);
        stub.save("panel.json", config);
        // A fresh retro tab fetches the config again and hides the rooms button.
        assertEquals(View.GONE, phoneRetroTab().btnRetroOnlineRooms.getVisibility());
        StubHarness.settle(stub);
    }
}
