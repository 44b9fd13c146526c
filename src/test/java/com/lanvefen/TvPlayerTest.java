/*
 * Plays live channels on the TV player screen in D-pad mode against the stub server, with the live
 * catalogue fetched into AppConfig before each test. Each test opens TvPlayerActivity with a
 * stream id and name, drives it with key presses and clicks, and lets time pass through frames and
 * waitFor. It then checks the stub's request log and the screen's views: the requested stream URL,
 * the overlay and sidebar lists, the EPG panel, the loading overlay, search, favourites, and retry
 * and fallback after a failing stream. Content loads asynchronously, so each check of loaded data
 * waits on a condition.
 */
package com.lanvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.core.EpgCache;
import com.lanvefen.mobile.R;
import org.robolectric.RuntimeEnvironment;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TvPlayerTest extends StubTest {
    /**
     * This method has the same name as StubTest.startStub, so JUnit runs it instead of that one;
     * it starts the stub and then edits the stub's data copy.
     */
    @BeforeClass
    public static void startStub() throws Exception {
        stub = StubHarness.start();
        // A stream the player can open (PAT and PMT, no media), instead of the stub's bare null packets.
        java.nio.file.Files.copy(new java.io.File(stub.dataDir, "files/live-empty.ts").toPath(),
                new java.io.File(stub.dataDir, "files/stream.ts").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Stream 201's programmes without times get one airing now and the next after it.
        com.google.gson.JsonObject data = stub.data("xtream.json");
        // Programmes with a zero start get back-to-back 30-minute slots from ten minutes ago. In
        // seconds, the first runs from now-600 to now+1200, so it is airing, and the second runs
        // from now+1200 to now+3000.
        long start = System.currentTimeMillis() / 1000 - 600;
        for (com.google.gson.JsonElement entry : data.getAsJsonArray("epg")) {
            com.google.gson.JsonObject programme = entry.getAsJsonObject();
            if (programme.get("start_timestamp").getAsLong() == 0) {
                programme.addProperty("start_timestamp", start);
                programme.addProperty("stop_timestamp", start += 1800);
            }
        }
        // Saved so the stub serves the edited EPG.
        stub.save("xtream.json", data);
    }

    @Before
    public void loggedIn() throws InterruptedException {
        // A TV: D-pad, no touch screen.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // What LoginCallback stores after demo/demo123 logs in on the reseller's DNS.
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("XTREAM_PREFS", 0).edit().putString("DNS", "http://xtream.example")
                .putString("USER", "demo").putString("PASS", "demo123").putString("LOGIN_MODE", "USER").commit();
        // The live catalogue as the sync leaves it in AppConfig.
        app.core.IptvSyncManager repository = app.core.ServiceLocator.getInstance().getRepository();
        // runBlocking drives the repository's suspend functions from Java, with done as their
        // continuation; categories are fetched before streams.
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, done) -> repository.fetchLiveCategoriesSuspend("http://xtream.example", "demo", "demo123", done));
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, done) -> repository.fetchLiveStreamsSuspend("http://xtream.example", "demo", "demo123", done));
        // Four live streams in the catalogue; the tests rely on their ids and order.
        assertEquals(4, app.core.AppConfig.liveStreams.size());
    }

    /** MainActivity.openTvPlayer's intent. */
    private TvPlayerActivity open(int streamId, String name) {
        // The STREAM_ID and CHANNEL_NAME extras pick the channel, and setup brings the screen to
        // resumed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvPlayerActivity.class)
                .putExtra("STREAM_ID", streamId).putExtra("CHANNEL_NAME", name);
        return Robolectric.buildActivity(TvPlayerActivity.class, intent).setup().get();
    }

    private boolean requested(String path) {
        // True once any logged request contains path, so a short path can match several lines.
        return stub.log.stream().anyMatch(line -> line.contains(path));
    }

    @Test
    public void playsTheChannelItIsOpenedWith() {
        TvPlayerActivity tv = open(201, "Esporte Total");
        // Play URLs take the form /live/user/pass/id.ts.
        StubHarness.waitFor("stream request", () -> requested("xtream.example/live/demo/demo123/201.ts"));
        assertEquals(201, MainActivity.currentLiveStream.getStreamId());
    }

    /** A key pressed and released on the screen. */
    private static void press(TvPlayerActivity tv, int keyCode) {
        // Robolectric's activity reports only the focus set on its shadow; the window's is the real one.
        org.robolectric.Shadows.shadowOf(tv).setCurrentFocus(tv.getWindow().getDecorView().findFocus());
        // Down and up are sent as two events, then three frames pass so the work the handlers post
        // completes.
        tv.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        tv.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frames(3);
    }

    /** Lets a few frames pass, so the views are laid out and posted focus moves run. */
    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // 17 ms is about one frame at 60 Hz; idling for a duration also advances the looper's
            // clock, so delayed tasks come due.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(17, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** StubHarness.waitFor, with frames passing meanwhile. */
    private static void waitFor(String what, java.util.function.BooleanSupplier condition) {
        // StubHarness.waitFor only runs tasks already due; passing a frame on each poll moves the
        // clock, so delayed focus and layout work runs too.
        StubHarness.waitFor(what, () -> {
            frames(1);
            return condition.getAsBoolean();
        });
    }

    /** The names of the overlay's channel rows once the list shows that title. */
    private static String rows(TvPlayerActivity tv) {
        // Reads the adapter's channel list rather than the laid-out rows, so channels scrolled out
        // of view still count; each name ends with a semicolon, as in Esporte Total;.
        EpgCache adapter = (EpgCache) tv.rvChannels.getAdapter();
        StringBuilder names = new StringBuilder();
        for (Object row : adapter.channels) {
            names.append(((LiveStream) row).getName()).append(';');
        }
        return names.toString();
    }

    /** A opens the sidebar and D closes it again, which focuses the playing channel's row. */
    private static void focusPlayingRow(TvPlayerActivity tv) {
        press(tv, KeyEvent.KEYCODE_A);
        press(tv, KeyEvent.KEYCODE_D);
        waitFor("row focused", () -> tv.rvChannels.getFocusedChild() != null);
    }

    /** The text of a list's laid-out rows. */
    private static String texts(RecyclerView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are read, and each must be a TextView.
            text.append(((TextView) list.getChildAt(i)).getText()).append('\n');
        }
        return text.toString();
    }

    private static String title(TvPlayerActivity tv) {
        return tv.tvCategoryTitle.getText().toString();
    }

    @Test
    public void overlayKeysMoveAndZap() {
        TvPlayerActivity tv = open(201, "Esporte Total");
        waitFor("stream 201", () -> requested("/live/demo/demo123/201.ts"));
        // ENTER shows the overlay listing the playing channel's category: Esportes, holding only
        // Esporte Total.
        press(tv, KeyEvent.KEYCODE_ENTER);
        assertEquals(View.VISIBLE, tv.overlayLayout.getVisibility());
        waitFor("category list", () -> "Esportes".equals(title(tv)) && "Esporte Total;".equals(rows(tv)));
        // A opens the sidebar, whose channel list entry switches the overlay to all channels.
        press(tv, KeyEvent.KEYCODE_A);
        tv.findViewById(R.id.menu_channel_list).performClick();
        waitFor("all channels", () -> "Todos os Canais".equals(title(tv)) && tv.rvChannels.getChildCount() > 1);
        focusPlayingRow(tv);
        // In all channels, Canal Notícias HD sits above Esporte Total, so W moves focus up to it
        // and DPAD_CENTER plays stream 101.
        press(tv, KeyEvent.KEYCODE_W);
        press(tv, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("stream 101", () -> requested("/live/demo/demo123/101.ts"));
        assertEquals(101, MainActivity.currentLiveStream.getStreamId());
    }

    @Test
    public void epgPanelShowsTheChannelsProgrammes() {
        TvPlayerActivity tv = open(201, "Esporte Total");
        waitFor("stream 201", () -> requested("/live/demo/demo123/201.ts"));
        press(tv, KeyEvent.KEYCODE_ENTER);
        waitFor("category list", () -> "Esporte Total;".equals(rows(tv)));
        focusPlayingRow(tv);
        // D on the focused row opens the expanded EPG panel for that channel. Its now line and
        // full list come from the get_short_epg request and show the slots set in startStub.
        press(tv, KeyEvent.KEYCODE_D);
        assertEquals(View.VISIBLE, tv.epgExpandedPanel.getVisibility());
        assertEquals("Esporte Total", tv.tvEpgChannelName.getText().toString());
        waitFor("EPG", () -> tv.tvEpgChannelNow.getText().toString().startsWith("Agora: Gols da Rodada ("));
        assertTrue(requested("stream_id=201&action=get_short_epg"));
        waitFor("programme rows", () -> texts(tv.rvEpgFull).contains("Gols da Rodada") && texts(tv.rvEpgFull).contains("Mesa Redonda"));
    }

    @Test
    public void loadingOverlayShowsLogoNumberAndName() {
        TvPlayerActivity tv = open(201, "Esporte Total");
        waitFor("stream 201", () -> requested("/live/demo/demo123/201.ts"));
        // Stream 201 is the third of the catalogue's channels.
        assertEquals("3", tv.tvLoadingChannelNumber.getText().toString());
        assertEquals("Esporte Total", tv.tvLoadingChannelName.getText().toString());
        // The logo appears only after it is fetched from the stub's file host.
        waitFor("logo", () -> requested("media.example/files/logo.png") && tv.ivLoadingChannelLogo.getDrawable() != null);
        // The current and next programmes are the two slots given in startStub.
        waitFor("EPG now", () -> "Gols da Rodada".equals(tv.tvLoadingEpgCurrent.getText().toString()));
        assertEquals("A seguir: Mesa Redonda", tv.tvLoadingEpgNext.getText().toString());
    }
    /** The sidebar row of a category, laid out. */
    private static View categoryRow(TvPlayerActivity tv, String name) {
        // Only laid-out rows are searched; the error lists the ones found.
        for (int i = 0; i < tv.rvCategories.getChildCount(); i++) {
            if (name.equals(((TextView) tv.rvCategories.getChildAt(i)).getText().toString())) {
                return tv.rvCategories.getChildAt(i);
            }
        }
        throw new AssertionError("no category " + name + " in " + texts(tv.rvCategories));
    }

    @Test
    public void sidebarFiltersAllFavouritesAndCategories() {
        TvPlayerActivity tv = open(201, "Esporte Total");
        waitFor("stream 201", () -> requested("/live/demo/demo123/201.ts"));
        press(tv, KeyEvent.KEYCODE_ENTER);
        waitFor("category list", () -> "Esporte Total;".equals(rows(tv)));
        // The adult category stays out of the sidebar and its channel out of all channels (SHOW_ADULT_CHANNELS off);
        // the HD and FHD news channels share one row.
        press(tv, KeyEvent.KEYCODE_A);
        waitFor("categories", () -> texts(tv.rvCategories).contains("Esportes"));
        assertEquals("Notícias\nEsportes\n", texts(tv.rvCategories));
        tv.findViewById(R.id.menu_channel_list).performClick();
        waitFor("all channels", () -> "Todos os Canais".equals(title(tv)));
        assertEquals("Canal Notícias HD;Esporte Total;", rows(tv));
        press(tv, KeyEvent.KEYCODE_A);
        categoryRow(tv, "Notícias").performClick();
        waitFor("news", () -> "Notícias".equals(title(tv)) && "Canal Notícias HD;".equals(rows(tv)));
        // The playing channel becomes a favourite; it is kept for the next screen.
        tv.findViewById(R.id.btn_favorite).performClick();
        press(tv, KeyEvent.KEYCODE_A);
        // Favourites lists Esporte Total, the playing channel, even though Notícias was being
        // browsed when the button was clicked.
        tv.findViewById(R.id.btn_full_favorites).performClick();
        waitFor("favourites", () -> "Favoritos".equals(title(tv)) && "Esporte Total;".equals(rows(tv)));
        // A new player for stream 101 shows the same favourites, so they outlive the first screen.
        TvPlayerActivity next = open(101, "Canal Notícias HD");
        next.findViewById(R.id.btn_full_favorites).performClick();
        waitFor("favourites kept", () -> "Favoritos".equals(title(next)) && "Esporte Total;".equals(rows(next)));
    }

    @Test
    public void searchKeyboardNarrowsTheChannels() {
        TvPlayerActivity tv = open(201, "Esporte Total");
        waitFor("stream 201", () -> requested("/live/demo/demo123/201.ts"));
        press(tv, KeyEvent.KEYCODE_ENTER);
        press(tv, KeyEvent.KEYCODE_A);
        tv.findViewById(R.id.btn_full_search).performClick();
        assertEquals(View.VISIBLE, tv.searchKeyboardPanel.getVisibility());
        // The grid's fifth key is "E".
        tv.searchKeyboardGrid.getChildAt(4).performClick();
        waitFor("search E", () -> "Busca: E".equals(title(tv)) && "Esporte Total;".equals(rows(tv)));
        tv.findViewById(R.id.btn_search_key_clear).performClick();
        waitFor("cleared", () -> "Canal Notícias HD;Esporte Total;".equals(rows(tv)));
        // Letters past E are keys too.
        for (String letter : new String[] {"N", "O", "T"}) {
            // key finds letters by their text rather than their grid position.
            key(tv, letter).performClick();
        }
        waitFor("search NOT", () -> "Busca: NOT".equals(title(tv)) && "Canal Notícias HD;".equals(rows(tv)));
    }

    /** The search keyboard's key with that text. */
    private static View key(TvPlayerActivity tv, String text) {
        // Throws when no child of the grid is a TextView with that text.
        for (int i = 0; i < tv.searchKeyboardGrid.getChildCount(); i++) {
            View child = tv.searchKeyboardGrid.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no key " + text);
    }

    @Test
    public void playbackErrorRetriesThenFallsBackAndAspectCycles() throws Exception {
        // The stub's own stream.ts (null packets only) cannot be played.
        java.nio.file.Path stream = new java.io.File(stub.dataDir, "files/stream.ts").toPath();
        // The playable stream and the catalogue are kept so finally can write them back, since the
        // class's other tests use the same data copy.
        byte[] playable = java.nio.file.Files.readAllBytes(stream);
        java.nio.file.Path xtream = new java.io.File(stub.dataDir, "xtream.json").toPath();
        String catalogue = java.nio.file.Files.readString(xtream);
        // The unplayable stream from stubs/data replaces the playable one, so every stream request
        // fails.
        java.nio.file.Files.copy(new java.io.File("stubs/data/files/stream.ts").toPath(), stream, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Cleared so request counts start with this screen.
        stub.log.clear();
        TvPlayerActivity tv = open(102, "Canal Notícias FHD");
        try {
            // 2 fill, then 16:9, 4:3, fit and fill again.
            String[] names = {"16:9", "4:3", "Ajustar", "Preencher"};
            // 16:9, 4:3 and fit all report resize mode 0 and only fill reports 3, so the mode
            // tells only fill apart.
            int[] modes = {0, 0, 0, 3};
            for (int i = 0; i < 4; i++) {
                tv.findViewById(R.id.btn_aspect_ratio).performClick();
                assertEquals("Tela: " + names[i], org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                assertEquals(modes[i], tv.playerView.getResizeMode());
            }
            // The failing FHD stream is tried once more, then its HD sibling.
            waitFor("fallback to 101", () -> requested("/live/demo/demo123/101.ts"));
            // Exactly two requests for 102 precede 101: one try and one retry.
            assertEquals(2, stub.log.stream().filter(line -> line.contains("/live/demo/demo123/102.ts")).count());
            assertEquals(101, MainActivity.currentLiveStream.getStreamId());
            // Closes the first screen before the second is opened.
            tv.finish();

            // Grouped, two channels of one name (added to the server here): the first is tried once more, then the other.
            com.google.gson.JsonObject data = stub.data("xtream.json");
            for (int id : new int[] {7201, 7202}) {
                // Each copy is the third catalogue entry with a new stream id, the same new name
                // and the next num. With four streams, 7201 gets num 5 and 7202 gets num 6,
                // because each add grows the array.
                com.google.gson.JsonObject channel = data.getAsJsonArray("live_streams").get(2).getAsJsonObject().deepCopy();
                channel.addProperty("num", data.getAsJsonArray("live_streams").size() + 1);
                channel.addProperty("name", "Rádio Som VM");
                channel.addProperty("stream_id", id);
                data.getAsJsonArray("live_streams").add(channel);
            }
            stub.save("xtream.json", data);
            app.core.IptvSyncManager repository = app.core.ServiceLocator.getInstance().getRepository();
            // The streams are fetched again so AppConfig holds the two copies.
            kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, done) -> repository.fetchLiveStreamsSuspend("http://xtream.example", "demo", "demo123", done));
            // With GROUP_DUPLICATES on, the same-named copies become alternatives of each other.
            RuntimeEnvironment.getApplication().getSharedPreferences("XTREAM_PREFS", 0).edit().putBoolean("GROUP_DUPLICATES", true).commit();
            stub.log.clear();
            tv = open(7201, "Rádio Som VM");
            waitFor("the duplicate 7202", () -> requested("/live/demo/demo123/7202.ts"));
            // 7201 is requested twice, then 7202 takes over.
            assertEquals(2, stub.log.stream().filter(line -> line.contains("/live/demo/demo123/7201.ts")).count());
            // The duplicate it switched to keeps no copy of itself to fall back on.
            assertEquals(7202, MainActivity.currentLiveStream.getStreamId());
            assertTrue(MainActivity.currentLiveStream.getAlternativeStreams().isEmpty());
        } finally {
            // Finishes whichever screen is open and restores both files, even when an assertion
            // has failed.
            tv.finish();
            java.nio.file.Files.write(stream, playable);
            java.nio.file.Files.writeString(xtream, catalogue);
        }
    }
}
