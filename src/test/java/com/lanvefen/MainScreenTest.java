/*
 * Tests MainActivity, and MobileMainActivity's renewal dialog, against the stub servers. They
 * cover the catalogue sync and its restore, reloads, live playback and its guide, the adult PIN,
 * duplicate-channel grouping, the tab bar, the hand-offs to other screens, and the exit dialog.
 * Before each test `forgetCatalogue` empties the in-memory catalogue, the synced flag, the static
 * current stream and the stub log, so the screen starts as in a new process. `startMain` saves a
 * logged-in account and keeps the controller, which `closeMain` settles and destroys afterwards.
 * The view helpers lay a RecyclerView out at full-HD size and search the resulting rows by their
 * text.
 */
package com.lanvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.core.AppConfig;
import app.core.AppSession;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import com.lanvefen.mobile.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends StubTest {
    /**
     * Set by `startMain`; it stays null when a test never starts the screen, and `closeMain` then
     * skips teardown.
     */
    ActivityController<MainActivity> controller;

    /** A new process: nothing of the catalogue in memory. */
    @Before
    public void forgetCatalogue() throws Exception {
        // Each catalogue list is replaced with an empty one, so any data a test sees must come
        // from the server or from what was saved on disk.
        AppConfig.updateLiveCategories(Collections.emptyList());
        AppConfig.updateLiveStreams(Collections.emptyList());
        AppConfig.updateVodCategories(Collections.emptyList());
        AppConfig.updateVodStreams(Collections.emptyList());
        AppConfig.updateSeriesCategories(Collections.emptyList());
        AppConfig.updateSeriesStreams(Collections.emptyList());
        // The synced flag is cleared along with the lists, as it would be after a process restart.
        AppConfig.setSynced(false);
        MainActivity.currentLiveStream = null;
        stub.log.clear();
    }

    @After
    public void closeMain() {
        if (controller != null) {
            // Lets outstanding stub traffic finish before the activity is paused, stopped and
            // destroyed.
            StubHarness.settle(stub);
            controller.pause().stop().destroy();
        }
    }

    /** The main screen as LoginActivity opens it, after LoginCallback saved the account. */
    MainActivity startMain() {
        Context context = RuntimeEnvironment.getApplication();
        // The keys a successful account login would have saved, with an Active status and a set
        // expiry, so the screen opens logged in.
        context.getSharedPreferences("XTREAM_PREFS", 0).edit().putString("DNS", "http://xtream.example")
                .putString("USER", "demo").putString("PASS", "demo123").putString("LOGIN_MODE", "USER")
                .putString("USER_STATUS", "Active").putString("USER_EXP_DATE", "4102444800").commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** The six steps of the first sync take about 15 s (the sync's own pauses between requests). */
    static void waitForCatalogue(MainActivity main) {
        // Waits up to 40, against the roughly 15 s the sync needs. More than two categories are
        // required because the list also holds entries that do not come from the server; the
        // live-tab test sees "-1" and "0" besides its three.
        StubHarness.waitFor("catalogue in " + stub.log, 40, () -> AppSession.loaded && main.categories.size() > 2);
    }

    static boolean requested(String part) {
        return stub.log.stream().anyMatch(line -> line.contains(part));
    }

    static void waitForRequest(String part) {
        StubHarness.waitFor(part + " in " + stub.log, () -> requested(part));
    }

    /** The rows a list shows, laid out on a full-HD screen. */
    static List<View> rows(RecyclerView list) {
        // Exact 1920 by 1080 specs make the list bind and lay out rows; only rows that fit on that
        // screen become children, so a row further down is not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 1080);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static View rowWith(RecyclerView list, String text) {
        for (View row : rows(list)) {
            if (rowWithText(row, text) != null) {
                return row;
            }
        }
        // On failure the message lists every laid-out row's text and the adapter's item count,
        // which tells a missing item from one that lies off screen.
        StringBuilder seen = new StringBuilder();
        for (View row : rows(list)) {
            seen.append(texts(row)).append("; ");
        }
        throw new AssertionError("no row " + text + " among " + seen + " of " + list.getAdapter().getItemCount());
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            // The trailing space keeps the texts of neighbouring views apart once they are joined.
            return ((TextView) view).getText() + " ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        // Non-text leaf views contribute an empty string.
        return all.toString();
    }

    @Test
    public void catalogueSyncsFromTheServerAndIsRestoredOnTheNextStart() throws Exception {
        MainActivity main = startMain();
        waitForCatalogue(main);
        for (String action : new String[] {"get_live_categories", "get_vod_categories", "get_series_categories",
                "get_live_streams", "get_vod_streams", "get_series"}) {
            // The action name is the message, so a failure names the request that never went out.
            assertTrue(action, requested("action=" + action));
        }
        // These counts are what the stub's catalogue data holds.
        assertEquals(3, AppSession.liveCategories.size());
        assertEquals(4, AppSession.liveStreams.size());
        assertEquals(4, AppSession.vodStreams.size());
        assertEquals(3, AppSession.seriesStreams.size());

        // The next start (a new process: nothing in memory) restores the catalogue saved under the sync key:
        // the channels are listed before any stream list is fetched again.
        controller.pause().stop().destroy();
        // Called directly to simulate a process restart inside one test; it also clears the log,
        // so the check below sees only the second start's requests.
        forgetCatalogue();
        MainActivity next = startMain();
        // Four channels come from the saved catalogue, before any live stream list is fetched
        // again.
        StubHarness.waitFor("restored catalogue", () -> next.allChannels.size() == 4);
        assertEquals(3, AppSession.liveCategories.size());
        assertEquals(4, AppSession.vodStreams.size());
        assertFalse(stub.log.toString(), requested("action=get_live_streams"));
    }

    @Test
    public void reloadFetchesTheCatalogueAgainEachTime() {
        MainActivity main = startMain();
        waitForCatalogue(main);
        // Each reload shows the overlay, syncs the six steps again and hides it when done.
        for (int reload = 1; reload <= 2; reload++) {
            // Cleared each round so the check below sees only this reload's requests.
            stub.log.clear();
            main.findViewById(R.id.iv_reload).performClick();
            // The overlay is visible as soon as the click returns, before any request has
            // answered.
            assertEquals("reload " + reload, View.VISIBLE, main.tabLoadingOverlay.getVisibility());
            StubHarness.waitFor("reload " + reload + " in " + stub.log, 40, () -> main.tabLoadingOverlay.getVisibility() == View.GONE);
            assertTrue(stub.log.toString(), requested("action=get_live_streams") && requested("action=get_series"));
        }
    }

    @Test
    public void liveTabListsCategoriesAndPlaysTheChosenChannel() {
        MainActivity main = startMain();
        waitForCatalogue(main);
        List<String> ids = new ArrayList<>();
        for (Object category : main.categories) {
            ids.add(((Category) category).getCategoryId());
        }
        // The entries "-1" and "0" come before the server's three category ids.
        assertEquals(List.of("-1", "0", "1", "2", "9"), ids);
        rowWith(main.rvChannels, "Esporte Total").performClick();
        // Clicking a row requests the stream at /live/<user>/<pass>/<id>.ts and that channel's
        // short guide.
        waitForRequest("xtream.example/live/demo/demo123/201.ts");
        waitForRequest("stream_id=201&action=get_short_epg");
        assertEquals("Esporte Total", main.tvChannelNameEpg.getText().toString());
        TextView programme = main.findViewById(com.lanvefen.mobile.R.id.tv_current_program);
        StubHarness.waitFor("EPG now", () -> "Futebol Ao Vivo".equals(programme.getText().toString()));
    }

    /** The server fails one channel's guide: its row and the programme line keep their placeholders, other rows show their programme. */
    @Test
    public void aChannelsFailingGuideKeepsItsPlaceholdersAndTheChannelPlays() throws Exception {
        // Two separate reads: `saved` stays unmodified and is written back in `finally`, so later
        // tests get the original data.
        JsonObject saved = stub.data("xtream.json");
        JsonObject data = stub.data("xtream.json");
        JsonObject errors = new JsonObject();
        // Maps stream id 201 to status 500, so the stub fails that channel's guide requests.
        errors.addProperty("201", 500);
        data.add("epg_errors", errors);
        // The news row's channel (the FHD one of the group) airs a programme now.
        long now = System.currentTimeMillis() / 1000L;
        JsonObject news = data.getAsJsonArray("epg").get(0).getAsJsonObject();
        news.addProperty("stream_id", "102");
        news.addProperty("start_timestamp", now - 600);
        news.addProperty("stop_timestamp", now + 3000);
        stub.save("xtream.json", data);
        try {
            MainActivity main = startMain();
            waitForCatalogue(main);
            waitForRequest("stream_id=201&action=get_short_epg");
            StubHarness.waitFor("news guide", () -> texts(rowWith(main.rvChannels, "Canal Notícias")).contains("Jornal da Manhã"));
            // Settling lets channel 201's failed guide response come back before its placeholder
            // is checked.
            StubHarness.settle(stub);
            assertTrue(texts(rowWith(main.rvChannels, "Esporte Total")).contains("Carregando programação..."));
            stub.log.clear();
            rowWith(main.rvChannels, "Esporte Total").performClick();
            waitForRequest("xtream.example/live/demo/demo123/201.ts");
            waitForRequest("stream_id=201&action=get_short_epg");
            StubHarness.settle(stub);
            // After the failed guide request, the programme line keeps its "Buscando
            // programação..." placeholder while the channel plays.
            assertEquals("Buscando programação...", ((TextView) main.findViewById(R.id.tv_current_program)).getText().toString());
        } finally {
            stub.save("xtream.json", saved);
        }
    }

    @Test
    public void adultCategoryAsksForThePinAndAWrongPinKeepsItLocked() {
        MainActivity main = startMain();
        waitForCatalogue(main);
        rowWith(main.rvCategories, "Adultos").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A wrong PIN keeps the dialog open and leaves the category unchanged.
        enterPin(dialog, "1234");
        assertEquals("PIN incorreto", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Still "0", the category shown before "Adultos" was clicked.
        assertEquals("0", main.selectedCategoryId);
        assertFalse(texts(main.rvChannels).contains("Canal Adulto"));

        enterPin(dialog, "0000");
        assertFalse(dialog.isShowing());
        assertEquals("9", main.selectedCategoryId);
        // `rowWith` throws when no row has the text, so this line is the assertion.
        rowWith(main.rvChannels, "Canal Adulto");
    }

    @Test
    public void anAdultChannelPlayedLastAsksForThePinAgainOnTheNextStart() {
        MainActivity main = startMain();
        waitForCatalogue(main);
        rowWith(main.rvCategories, "Adultos").performClick();
        enterPin(ShadowDialog.getLatestDialog(), "0000");
        rowWith(main.rvChannels, "Canal Adulto").performClick();
        assertEquals("Canal Adulto", MainActivity.currentLiveStream.getName());
        StubHarness.settle(stub);
        controller.pause().stop().destroy();
        // Cleared like a new process would be, so the next start can only know the last channel
        // from what the first run saved.
        MainActivity.currentLiveStream = null;

        main = startMain();
        waitForCatalogue(main);
        // The PIN dialog appears with no click: the restored last channel is an adult one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The channel is not set as current until the PIN is accepted.
        assertEquals(null, MainActivity.currentLiveStream);
        enterPin(dialog, "0000");
        assertEquals("Canal Adulto", MainActivity.currentLiveStream.getName());
    }

    static void enterPin(Dialog dialog, String pin) {
        int[] ids = {com.lanvefen.mobile.R.id.pin_1, com.lanvefen.mobile.R.id.pin_2, com.lanvefen.mobile.R.id.pin_3,
                com.lanvefen.mobile.R.id.pin_4};
        // One digit per box, so `pin` must have at least four characters, or `substring` throws.
        for (int i = 0; i < 4; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(pin.substring(i, i + 1));
        }
        dialog.findViewById(com.lanvefen.mobile.R.id.btn_confirm).performClick();
        StubHarness.waitFor("PIN checked", () -> true);
    }

    @Test
    public void groupedDuplicatesPlayAsOneChannelWithAlternatives() {
        // Grouping is switched on before the screen starts, so the first channel list is already
        // grouped.
        RuntimeEnvironment.getApplication().getSharedPreferences("XTREAM_PREFS", 0).edit()
                .putBoolean("GROUP_DUPLICATES", true).commit();
        MainActivity main = startMain();
        waitForCatalogue(main);
        rowWith(main.rvCategories, "Notícias").performClick();
        // The news category's duplicates collapse into a single row.
        assertEquals(1, main.rvChannels.getAdapter().getItemCount());
        rowWith(main.rvChannels, "Canal Notícias").performClick();
        LiveStream playing = MainActivity.currentLiveStream;
        // The group plays its FHD member and keeps the HD one, stream 101, as its only
        // alternative.
        assertEquals("Canal Notícias FHD", playing.getName());
        List<Integer> alternatives = new ArrayList<>();
        for (LiveStream alternative : playing.getAlternativeStreams()) {
            alternatives.add(alternative.getStreamId());
        }
        assertEquals(List.of(101), alternatives);
        // The stub's stream does not decode here: the playback error switches to the group's first alternative.
        // The player's clock is the looper's: time passes while waiting, so its reads and the error come.
        StubHarness.waitFor("switch to an alternative", 30, () -> {
            // Each check moves the looper's clock on 50 ms, so the player's reads and its error
            // can happen while the wait runs for up to 30.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return ShadowToast.showedToast("Conexão oscilando. Mudando para Canal Notícias HD...");
        });
        waitForRequest("xtream.example/live/demo/demo123/101.ts");
        // The alternative it switched to keeps no copy of itself to fall back on.
        assertEquals(101, MainActivity.currentLiveStream.getStreamId());
        assertTrue(MainActivity.currentLiveStream.getAlternativeStreams().isEmpty());
    }

    /** The name key of AdaptiveChannelGrouper: quality tags and trailing marks go, digits that name a channel stay. */
    @Test
    public void grouperReducesNamesToOneKeyPerChannel() {
        // Quality tags such as FHD, HD², 4K and H265 are dropped along with the surrounding
        // spaces, while a number that names a channel, as in "ESPN 2", stays.
        assertEquals("Canal Notícias", AdaptiveChannelGrouper.normalize("Canal Notícias FHD"));
        assertEquals("Canal Notícias", AdaptiveChannelGrouper.normalize(" Canal Notícias HD² "));
        assertEquals("ESPN", AdaptiveChannelGrouper.normalize("ESPN 4K"));
        assertEquals("ESPN 2", AdaptiveChannelGrouper.normalize("ESPN 2"));
        assertEquals("Globo", AdaptiveChannelGrouper.normalize("Globo H265"));
        LiveStream hd = stream(1, "Canal X HD");
        LiveStream fhd = stream(2, "canal x fhd");
        LiveStream other = stream(3, "Canal X 2");
        // The result keeps the first stream of each key in input order. "canal x fhd" matches
        // "Canal X HD" despite the case and is folded into its alternatives, while "Canal X 2"
        // keeps its own row.
        List<LiveStream> grouped = AdaptiveChannelGrouper.group(new ArrayList<>(List.of(hd, other, fhd)));
        assertEquals(List.of(hd, other), grouped);
        assertEquals(List.of(fhd), hd.getAlternativeStreams());
    }

    static LiveStream stream(int id, String name) {
        return new LiveStream(name, id, null, "1");
    }

    @Test
    public void tabBarShowsOneGridAtATime() {
        MainActivity main = startMain();
        waitForCatalogue(main);
        // Each pair is a tab and the one grid it must show; highlights and explore share
        // `main_grid`, and `retro_grid` is never expected, so it must stay hidden for every tab.
        int[][] tabToGrid = {{R.id.tab_movies, R.id.movies_grid}, {R.id.tab_series, R.id.series_grid},
                {R.id.tab_anime, R.id.anime_grid}, {R.id.tab_kids_container, R.id.kids_grid},
                {R.id.tab_highlights, R.id.main_grid}, {R.id.tab_explore, R.id.main_grid}, {R.id.tab_live, R.id.tv_layout}};
        int[] grids = {R.id.tv_layout, R.id.movies_grid, R.id.series_grid, R.id.anime_grid, R.id.kids_grid, R.id.main_grid,
                R.id.retro_grid};
        for (int[] pair : tabToGrid) {
            main.findViewById(pair[0]).performClick();
            StubHarness.waitFor("tab", () -> true);
            assertEquals(pair[0], main.selectedTabId);
            for (int grid : grids) {
                // The message names the tab and the grid by resource name, so a failure says which
                // grid was wrongly shown or hidden.
                assertEquals(main.getResources().getResourceEntryName(pair[0]) + " shows " + main.getResources().getResourceEntryName(grid),
                        grid == pair[1], main.findViewById(grid).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void moviePosterOpensItsDetails() {
        MainActivity main = startMain();
        waitForCatalogue(main);
        main.findViewById(R.id.tab_movies).performClick();
        // Waits until the first cinema card shows its stream's name, so the card is bound before
        // it is clicked.
        StubHarness.waitFor("cinema cards", () -> main.cinema1Stream != null
                && main.cinema1Stream.getName().equals(main.tvCinema1Title.getText().toString()));
        main.findViewById(R.id.card_cinema1).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(MovieDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(main.cinema1Stream.getStreamId(), details.getIntExtra("STREAM_ID", -1));
        assertEquals(main.cinema1Stream.getName(), details.getStringExtra("MOVIE_NAME"));
    }

    @Test
    public void fullScreenHandsTheChannelToTheTvPlayer() {
        MainActivity main = startMain();
        waitForCatalogue(main);
        rowWith(main.rvChannels, "Esporte Total").performClick();
        // Clears anything the channel click started, so the next started intent is the full-screen
        // one.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.player_container).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(TvPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(201, player.getIntExtra("STREAM_ID", -1));
        assertEquals("Esporte Total", player.getStringExtra("CHANNEL_NAME"));
    }
    @Test
    public void backAsksBeforeExitingAndRenewOffersTheSavedPayment() throws Exception {
        MainActivity main = startMain();
        // Back opens a confirmation dialog instead of finishing at once.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Deseja realmente sair do " + main.getString(R.string.app_name) + "?",
                ((TextView) exit.findViewById(R.id.tv_exit_message)).getText().toString());
        exit.findViewById(R.id.btn_exit_cancel).performClick();
        // Cancelling closes the dialog and leaves the activity running.
        assertFalse(exit.isShowing() || main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit_confirm).performClick();
        assertTrue(main.isFinishing());

        // The panel answers this device with a renewal link; the Pix details are the ones the login saved.
        Context context = RuntimeEnvironment.getApplication();
        // The raw text is kept so `finally` restores the file exactly as it was.
        java.nio.file.Path panel = new java.io.File(stub.dataDir, "panel.json").toPath();
        String saved = java.nio.file.Files.readString(panel);
        com.google.gson.JsonObject data = stub.data("panel.json");
        com.google.gson.JsonObject device = data.getAsJsonObject("macs").get("02:00:00:00:00:01").getAsJsonObject().deepCopy();
        device.addProperty("renew_url", "https://pay.example/renew");
        // Registers this device's MAC with a renewal link, using a copy of an existing entry for
        // the other fields.
        data.getAsJsonObject("macs").add(app.core.DeviceIdentity.getMacAddress(context), device);
        stub.save("panel.json", data);
        // Payment details as a login would have saved them; the manual tab below shows them.
        context.getSharedPreferences("XTREAM_PREFS", 0).edit().putString("PIX_KEY", "pix@revenda.example")
                .putString("PIX_TYPE", "email").putString("BILLING_VALUE", "29.90").commit();
        try {
            MobileMainActivity phone = Robolectric.buildActivity(MobileMainActivity.class).setup().get();
            phone.bottomNav.setSelectedItemId(R.id.nav_perfil);
            // Idling the main looper lets the profile screen finish showing before its option is
            // clicked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            phone.findViewById(R.id.option_renew_subscription).performClick();
            // Waits for a dialog that contains the renewal MAC view, since the latest dialog might
            // still be an earlier one.
            StubHarness.waitFor("renew dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_renew_mac) != null);
            View renew = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals("Renove sua assinatura para continuar usando o serviço.", texts(renew.findViewById(R.id.tv_renew_status)).trim());
            assertTrue(texts(renew), texts(renew).contains("Cartão / Pix (Qpanel)") && texts(renew).contains("Pix Manual (Direto)"));
            // The manual Pix tab shows the saved key and value.
            rowWithText(renew, "Pix Manual (Direto)").performClick();
            String instructions = ((TextView) renew.findViewById(R.id.tv_renew_instructions)).getText().toString();
            // The instructions include the saved key and the saved value after "R$ ".
            assertTrue(instructions, instructions.contains("pix@revenda.example") && instructions.contains("R$ 29.90"));
        } finally {
            java.nio.file.Files.writeString(panel, saved);
        }
    }

    /**
     * Depth-first search for the first TextView whose whole text equals `text`; it returns null
     * when none matches.
     */
    static View rowWithText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = rowWithText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
