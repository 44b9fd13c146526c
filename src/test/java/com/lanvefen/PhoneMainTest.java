/*
 * Runs the phone screens in Robolectric against the stub server, entering through login(). login()
 * fills the reseller code, user and password, clicks login, waits for the started Intent and
 * builds MobileMainActivity from it. Tests switch bottom-navigation tabs with openTab, get the
 * current fragment of mobile_fragment_container with shown, and read row texts with rows, which
 * lays a RecyclerView out so that its children exist. Several tests rewrite the server's JSON or
 * files, keep the original text or bytes, and write them back in finally. Request order and counts
 * are read from stub.log, which is cleared before the part under test.
 */
package com.lanvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.SharedPreferences;
import android.widget.TextView;
import app.core.DeviceIdentity;
import app.core.EpgFetcher;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import app.core.ContentType;
import app.core.HistoryStore;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import android.view.View;
import android.widget.ProgressBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowToast;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import androidx.fragment.app.Fragment;
import app.core.LiveTvFragment;
import app.core.ProfileFragment;
import app.core.RetroFragment;
import app.core.VodFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanvefen.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PhoneMainTest extends StubTest {
    /** Behind the phone splash: logs in at the phone login as the user does and opens what it starts. */
    static ActivityController<MobileMainActivity> login(String user, String pass) {
        // Reseller code 1234 is the key under resellers in panel.json, where the retro test turns
        // retro_enabled on for the first user.
        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_reseller_code)).setText("1234");
        ((EditText) login.findViewById(R.id.et_user)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(pass);
        login.findViewById(R.id.btn_login).performClick();
        // peekNextStartedActivity looks without removing, so the Intent is still there for
        // getNextStartedActivity. The longer wait covers the catalogue sync that login runs before
        // it starts the main screen.
        StubHarness.waitFor("phone main screen", 40, () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MobileMainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MobileMainActivity> main = Robolectric.buildActivity(MobileMainActivity.class, next).setup();
        // Lets posted work, such as the first fragment transaction, run so that shown() finds a
        // fragment.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Returns whatever fragment sits in the container at the moment, or null when there is none.
     */
    static Fragment shown(MobileMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.mobile_fragment_container);
    }

    @Test
    public void mainOpensAfterPhoneLoginAndKeepsTheSelectedTab() {
        stub.log.clear();
        ActivityController<MobileMainActivity> controller = login("demo", "demo123");
        // The phone login synced the catalogue before it opened the main screen.
        assertTrue(stub.log.toString(), stub.log.stream().anyMatch(line -> line.contains("action=get_vod_streams")));
        MobileMainActivity main = controller.get();
        BottomNavigationView nav = main.findViewById(R.id.mobile_bottom_navigation);
        // Without a saved tab, the main screen opens on nav_inicio, which hosts VodFragment.
        assertEquals(R.id.nav_inicio, nav.getSelectedItemId());
        assertTrue(shown(main) instanceof VodFragment);

        nav.setSelectedItemId(R.id.nav_perfil);
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof ProfileFragment);
        // An intent without a channel (back from another screen) keeps the tab, and so does a recreation.
        controller.newIntent(new Intent(main, MobileMainActivity.class));
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_perfil, nav.getSelectedItemId());
        assertTrue(shown(main) instanceof ProfileFragment);
        // recreate() keeps the controller but builds a new activity, so main and nav are looked up
        // again; the old references point to the destroyed one.
        main = controller.recreate().get();
        nav = main.findViewById(R.id.mobile_bottom_navigation);
        assertEquals(R.id.nav_perfil, nav.getSelectedItemId());
        assertTrue(shown(main) instanceof ProfileFragment);
        // One with a channel (from search) switches to live TV and remembers the channel.
        controller.newIntent(new Intent(main, MobileMainActivity.class).putExtra("PLAY_CHANNEL_ID", 201));
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_tv, nav.getSelectedItemId());
        assertTrue(shown(main) instanceof LiveTvFragment);
        // -1 is the default, so a key that was never written fails the check instead of matching.
        assertEquals(201, main.getSharedPreferences("XTREAM_PREFS", 0).getInt("LAST_PLAYED_CHANNEL_ID_MOBILE", -1));
        LiveTvFragment tv = (LiveTvFragment) shown(main);
        StubHarness.waitFor("the channel of the intent", () -> tv.getCurrentStream() != null);
        assertEquals(201, tv.getCurrentStream().getStreamId());
        // A subscription far from its end asks the panel nothing.
        assertFalse(stub.log.toString(), stub.log.stream().anyMatch(l -> l.contains("action=check_mac")));
    }

    @Test
    public void subscriptionPastOrNearItsEndIsAnnouncedWithThePanelsRenewal() throws Exception {
        // The panel keys devices by this MAC. Both files are read as raw text first, so finally
        // restores them as they were even though stub.save rewrites them more than once.
        String mac = DeviceIdentity.getMacAddress(RuntimeEnvironment.getApplication());
        Path panel = stub.dataDir.toPath().resolve("panel.json");
        Path xtream = stub.dataDir.toPath().resolve("xtream.json");
        String panelText = Files.readString(panel);
        String xtreamText = Files.readString(xtream);
        try {
            // The reseller has switched this device off and offers a renewal link.
            JsonObject data = stub.data("panel.json");
            JsonObject device = new JsonObject();
            device.addProperty("active", false);
            device.addProperty("message", "Assinatura vencida em 01/01/2020");
            device.addProperty("renew_url", "https://panel.example/renew?code=1234");
            data.getAsJsonObject("macs").add(mac, device);
            stub.save("panel.json", data);

            MobileMainActivity main = login("expired", "old123").get();
            StubHarness.waitFor("renewal dialog", () -> ShadowDialog.getLatestDialog() != null);
            // The MAC is URL-encoded in the query, with ':' becoming %3A, so the log is searched
            // for the encoded form.
            assertTrue(stub.log.toString(), stub.log.stream().anyMatch(l -> l.contains("action=check_mac&mac=" + mac.replace(":", "%3A"))));
            Dialog renew = ShadowDialog.getLatestDialog();
            assertTrue(renew.isShowing());
            assertEquals("Assinatura vencida em 01/01/2020", ((TextView) renew.findViewById(R.id.tv_renew_status)).getText().toString());
            SharedPreferences prefs = main.getSharedPreferences("XTREAM_PREFS", 0);
            // The expired answer also stores USER_STATUS as Expired and keeps the renewal link
            // under RENEW_URL.
            assertEquals("Expired", prefs.getString("USER_STATUS", null));
            assertEquals("https://panel.example/renew?code=1234", prefs.getString("RENEW_URL", null));

            // On another device, an active line that ends tomorrow is warned with its date.
            device.addProperty("active", true);
            stub.save("panel.json", data);
            // Now in epoch seconds plus 86,400 seconds gives tomorrow. exp_date is written in
            // seconds, and the expected date is formatted from tomorrow × 1000 ms in the default
            // locale, so it matches whatever day the test runs on.
            long tomorrow = System.currentTimeMillis() / 1000 + 86400;
            JsonObject lines = stub.data("xtream.json");
            lines.getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("exp_date", String.valueOf(tomorrow));
            stub.save("xtream.json", lines);
            // commit() clears the status and link of the first login synchronously, so the values
            // checked afterwards come from the second login.
            prefs.edit().clear().commit();
            main = login("demo", "demo123").get();
            // The renewal dialog stays the latest until another one appears, so the wait is for a
            // different dialog instance.
            StubHarness.waitFor("warning dialog", () -> ShadowDialog.getLatestDialog() != renew);
            String day = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(tomorrow * 1000));
            assertEquals("Sua assinatura vence em menos de 3 dias (" + day + "). Renove agora para evitar a interrupção do serviço!",
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_renew_status)).getText().toString());
            assertEquals("Active", prefs.getString("USER_STATUS", null));
        } finally {
            Files.writeString(panel, panelText, StandardCharsets.UTF_8);
            Files.writeString(xtream, xtreamText, StandardCharsets.UTF_8);
        }
    }

    /** The texts of a list's rows: the row itself when it is a TextView, else its view with that id. */
    static List<String> rows(RecyclerView list, int textId) {
        // measure(0, 0) is UNSPECIFIED on both axes, and the 8000×8000 layout lets every row of
        // these short lists be laid out, so getChildCount covers all of them; a longer list would
        // yield only the rows that fit. textId 0 is passed for lists whose rows are TextViews
        // themselves.
        list.measure(0, 0);
        list.layout(0, 0, 8000, 8000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            texts.add(((TextView) (row instanceof TextView ? row : row.findViewById(textId))).getText().toString());
        }
        return texts;
    }

    @Test
    public void liveTvListsTheStubsChannelsPlaysOneAndShowsItsEpg() throws Exception {
        stub.log.clear();
        // As in a fresh app process (the guide keeps answers for five minutes).
        EpgFetcher.cache.clear();
        MobileMainActivity main = login("demo", "demo123").get();
        ((BottomNavigationView) main.findViewById(R.id.mobile_bottom_navigation)).setSelectedItemId(R.id.nav_tv);
        ShadowLooper.idleMainLooper();
        LiveTvFragment tv = (LiveTvFragment) shown(main);
        RecyclerView categories = tv.getCategoriesRecycler();
        RecyclerView channels = tv.getChannelsRecycler();
        StubHarness.waitFor("channels", () -> channels.getAdapter() != null && categories.getAdapter() != null);
        // Adult categories and their channels stay hidden while parental control is locked.
        assertEquals(Arrays.asList("Todos os Canais", "Notícias", "Esportes"), rows(categories, 0));
        // Rows show the channel's name without its quality tag, as the grouping compares them.
        categories.getChildAt(1).performClick();
        // The two news rows read the same, yet stay two rows here; the retry test merges them only
        // after GROUP_DUPLICATES is set.
        assertEquals(Arrays.asList("canal notícias", "canal notícias"), rows(channels, R.id.tv_channel_name));
        categories.getChildAt(2).performClick();
        assertEquals(Arrays.asList("esporte total"), rows(channels, R.id.tv_channel_name));

        channels.getChildAt(0).performClick();
        // Clicking the only sports row plays stream 201, which shows as its .ts request in the
        // log.
        StubHarness.waitFor("stream request", () -> stub.log.contains("GET xtream.example/live/demo/demo123/201.ts"));
        assertEquals(201, tv.getCurrentStream().getStreamId());
        assertNotNull(tv.getPlayer());

        // The rotation button puts the player full screen in landscape, without the bottom bar; back leaves it.
        tv.requireView().findViewById(R.id.btn_manual_rotation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.getRequestedOrientation());
        assertEquals(View.GONE, main.findViewById(R.id.mobile_bottom_navigation).getVisibility());
        assertEquals(View.GONE, channels.getVisibility());
        // Back through the dispatcher first leaves full screen, restoring portrait, the bottom bar
        // and the list, instead of finishing the activity.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mobile_bottom_navigation).getVisibility());
        assertEquals(View.VISIBLE, channels.getVisibility());
        assertFalse(main.isFinishing());

        // Tapping the channel that plays opens its programme guide (the list's rows asked for it first).
        rows(channels, R.id.tv_channel_name);
        channels.getChildAt(0).performClick();
        Dialog epg = ShadowDialog.getLatestDialog();
        assertEquals("Esporte Total", ((TextView) epg.findViewById(R.id.dialog_channel_name)).getText().toString());
        RecyclerView listings = epg.findViewById(R.id.dialog_epg_recycler);
        StubHarness.waitFor("programme guide", () -> listings.getAdapter() != null);
        assertTrue(stub.log.toString(), stub.log.stream().anyMatch(l -> l.contains("stream_id=201&action=get_short_epg")));
        // The expected count is taken from the same xtream.json the server answers from, so the
        // guide list has to hold exactly the programmes whose stream_id is 201.
        int programmes = 0;
        for (JsonElement programme : stub.data("xtream.json").getAsJsonArray("epg")) {
            programmes += programme.getAsJsonObject().get("stream_id").getAsString().equals("201") ? 1 : 0;
        }
        assertTrue(programmes > 0);
        assertEquals(programmes, listings.getAdapter().getItemCount());
    }

    @Test
    public void liveTvKeepsListingAndPlayingWhenAChannelsGuideFails() throws Exception {
        // The server fails the guide of one channel.
        Path xtream = stub.dataDir.toPath().resolve("xtream.json");
        String xtreamText = Files.readString(xtream);
        JsonObject data = stub.data("xtream.json");
        JsonObject errors = new JsonObject();
        // epg_errors maps stream id 201 to status 500, which the server returns for that channel's
        // guide request.
        errors.addProperty("201", 500);
        data.add("epg_errors", errors);
        stub.save("xtream.json", data);
        try {
            EpgFetcher.cache.clear();
            stub.log.clear();
            MobileMainActivity main = openTab(login("demo", "demo123").get(), R.id.nav_tv);
            LiveTvFragment tv = (LiveTvFragment) shown(main);
            RecyclerView channels = tv.getChannelsRecycler();
            StubHarness.waitFor("channels", () -> channels.getAdapter() != null && tv.getCategoriesRecycler().getAdapter() != null);
            rows(tv.getCategoriesRecycler(), 0);
            tv.getCategoriesRecycler().getChildAt(2).performClick();
            assertEquals(Arrays.asList("esporte total"), rows(channels, R.id.tv_channel_name));
            StubHarness.waitFor("guide request", () -> stub.log.stream().anyMatch(l -> l.contains("stream_id=201&action=get_short_epg")));
            // Lets the failed guide answer be handled before the row is read, so the loading text
            // is checked after the failure rather than before any reply.
            StubHarness.settle(stub);
            // The row keeps its text, and the channel still plays.
            assertEquals(Arrays.asList("Carregando programação..."), rows(channels, R.id.tv_channel_epg));
            channels.getChildAt(0).performClick();
            StubHarness.waitFor("stream request", () -> stub.log.contains("GET xtream.example/live/demo/demo123/201.ts"));
            assertEquals(201, tv.getCurrentStream().getStreamId());
        } finally {
            Files.writeString(xtream, xtreamText, StandardCharsets.UTF_8);
        }
    }

    /** Idles the main looper until the condition holds (the catalogue sync waits between its steps). */
    static void waitLong(String what, BooleanSupplier condition) {
        // Gives up after 40 seconds of wall-clock time. Each pass idles the main looper and then
        // sleeps 50 ms, so work on other threads can post its next step. An interrupt is turned
        // into an AssertionError that fails the test.
        long end = System.currentTimeMillis() + 40_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Returns the same activity so that calls can be chained, as in openTab(openTab(main,
     * nav_inicio), nav_perfil), which shows the profile again.
     */
    static MobileMainActivity openTab(MobileMainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.mobile_bottom_navigation)).setSelectedItemId(item);
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Profile's "update content": the six-step catalogue sync in its progress dialog, to the end. */
    static List<Integer> refreshContent(View profile) {
        profile.findViewById(R.id.option_refresh_content).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ProgressBar bar = dialog.findViewById(R.id.progress_bar);
        List<Integer> steps = new ArrayList<>();
        // A value is recorded only when it differs from the last one, so six steps starting from 0
        // give 0 to 6. A value that lasts less than one poll is not recorded.
        waitLong("content update", () -> {
            if (steps.isEmpty() || steps.get(steps.size() - 1) != bar.getProgress()) {
                steps.add(bar.getProgress());
            }
            return !dialog.isShowing();
        });
        assertEquals("Programação atualizada!", ShadowToast.getTextOfLatestToast());
        // The status still shows the last step after the dialog has closed.
        assertEquals("Atualizando séries (6/6)", ((TextView) dialog.findViewById(R.id.tv_status)).getText().toString());
        return steps;
    }

    @Test
    public void profileShowsTheAccountKeepsSwitchesUpdatesContentAndLogsOut() {
        MobileMainActivity main = openTab(login("demo", "demo123").get(), R.id.nav_perfil);
        View profile = shown(main).requireView();
        assertEquals("demo", ((TextView) profile.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("MAC: " + DeviceIdentity.getMacAddress(main), ((TextView) profile.findViewById(R.id.tv_user_mac)).getText().toString());
        // The expected date is built from a fixed millisecond value with the same dd/MM/yyyy
        // pattern and default locale the screen uses.
        String until = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(4102444800000L));
        assertEquals("• Basic plano: até " + until, ((TextView) profile.findViewById(R.id.tv_plan_expiry)).getText().toString());

        ((SwitchCompat) profile.findViewById(R.id.switch_group_channels)).performClick();
        ((SwitchCompat) profile.findViewById(R.id.switch_adult_content)).performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        // The PIN dialog has four one-digit boxes; 0 in each one and confirm turn adult content
        // on.
        int[] boxes = {R.id.pin_1, R.id.pin_2, R.id.pin_3, R.id.pin_4};
        for (int box : boxes) {
            ((EditText) pin.findViewById(box)).setText("0");
        }
        pin.findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // Both switches are kept when the profile is shown again.
        profile = shown(openTab(openTab(main, R.id.nav_inicio), R.id.nav_perfil)).requireView();
        assertTrue(((SwitchCompat) profile.findViewById(R.id.switch_group_channels)).isChecked());
        assertTrue(((SwitchCompat) profile.findViewById(R.id.switch_adult_content)).isChecked());

        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6), refreshContent(profile));
        // The log is checked for a vod_streams request, the catalogue fetch the update makes.
        assertTrue(stub.log.stream().anyMatch(l -> l.endsWith("action=get_vod_streams")));

        profile.findViewById(R.id.option_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MobileLoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen starts in a new, cleared task, the main screen finishes, and USER is
        // left blank.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(main.isFinishing());
        assertEquals("", main.getSharedPreferences("XTREAM_PREFS", 0).getString("USER", ""));
    }

    @Test
    public void homeShowsFeaturedMoviesTabsAndShelvesAndAPosterOpensItsDetails() throws Exception {
        // The server lists a backdrop for two of its movies, which makes them featured.
        JsonObject data = stub.data("xtream.json");
        // A backdrop_path on the first two movies makes two featured pages and two pager dots.
        for (int i = 0; i < 2; i++) {
            JsonArray backdrops = new JsonArray();
            backdrops.add("http://media.example/files/background.png");
            data.getAsJsonArray("vod_streams").get(i).getAsJsonObject().add("backdrop_path", backdrops);
        }
        // A movie and a series of adult categories, with artwork, whose titles say nothing of it.
        JsonObject movie = data.getAsJsonArray("vod_streams").get(0).getAsJsonObject().deepCopy();
        movie.addProperty("stream_id", 1902);
        movie.addProperty("name", "Noite Quente");
        movie.addProperty("category_id", "19");
        data.getAsJsonArray("vod_streams").add(movie);
        JsonObject category = new JsonObject();
        category.addProperty("category_id", "29");
        category.addProperty("category_name", "Adultos RL");
        data.getAsJsonArray("series_categories").add(category);
        JsonObject show = data.getAsJsonArray("series").get(0).getAsJsonObject().deepCopy();
        show.addProperty("series_id", 2901);
        show.addProperty("name", "Noite a Dois");
        show.addProperty("category_id", "29");
        data.getAsJsonArray("series").add(show);
        stub.save("xtream.json", data);
        MobileMainActivity main = openTab(login("demo", "demo123").get(), R.id.nav_perfil);
        // The content update reloads the catalogue from the changed data before home is shown.
        refreshContent(shown(main).requireView());
        // A movie watched before.
        HistoryStore.addToHistory(main, new HistoryItem(1002, "Estrela Perdida", "http://media.example/files/poster.png", ContentType.VOD, 1L, "mp4", "10"));

        View home = shown(openTab(main, R.id.nav_inicio)).requireView();
        ViewPager2 featured = home.findViewById(R.id.featured_viewpager);
        assertEquals(2, featured.getAdapter().getItemCount());
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.layout_dots)).getChildCount());
        assertEquals(Arrays.asList("Recomendações", "Filmes", "Séries", "Desenho animado", "Animes"),
                rows(home.findViewById(R.id.mobile_vod_category_recycler), 0));
        // Adult titles, by name or by category, stay off the shelves and the featured pager.
        assertEquals(Arrays.asList("Missão Final", "Estrela Perdida", "O Pequeno Dragão"),
                rows(home.findViewById(R.id.mobile_vod_movies_recycler), R.id.tv_name));
        assertEquals(Arrays.asList("Estrela do Mar", "Dragões Amigos"), rows(home.findViewById(R.id.mobile_vod_cat2_recycler), R.id.tv_name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_continue_shelf).getVisibility());
        RecyclerView continueShelf = home.findViewById(R.id.mobile_vod_continue_recycler);
        assertEquals(Arrays.asList("Estrela Perdida"), rows(continueShelf, R.id.tv_name));

        RecyclerView movies = home.findViewById(R.id.mobile_vod_movies_recycler);
        movies.getChildAt(0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(MovieDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1001, details.getIntExtra("STREAM_ID", -1));
        assertEquals("mp4", details.getStringExtra("CONTAINER"));
        RecyclerView series = home.findViewById(R.id.mobile_vod_cat2_recycler);
        series.getChildAt(0).performClick();
        details = shadowOf(main).getNextStartedActivity();
        assertEquals(SeriesDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2001, details.getIntExtra("SERIES_ID", -1));
        continueShelf.getChildAt(0).performClick();
        assertEquals(1002, shadowOf(main).getNextStartedActivity().getIntExtra("STREAM_ID", -1));
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, so rows() can read
        // the page titles.
        RecyclerView pages = (RecyclerView) featured.getChildAt(0);
        assertEquals("Missão Final", rows(pages, R.id.tv_featured_title).get(0));
        pages.getChildAt(0).performClick();
        assertEquals(1001, shadowOf(main).getNextStartedActivity().getIntExtra("STREAM_ID", -1));
        RecyclerView tabs = home.findViewById(R.id.mobile_vod_category_recycler);
        // Tab 2 is "Séries", which opens the series category screen.
        tabs.getChildAt(2).performClick();
        assertEquals(SeriesCategoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void retroTabShowsWhenThePanelEnablesRetroForTheLine() throws Exception {
        JsonObject data = stub.data("panel.json");
        // retro_enabled on the first user of reseller 1234, the line that demo logs in with, makes
        // the nav_retro item visible.
        data.getAsJsonObject("resellers").getAsJsonObject("1234").getAsJsonArray("users").get(0).getAsJsonObject().addProperty("retro_enabled", true);
        stub.save("panel.json", data);
        MobileMainActivity main = login("demo", "demo123").get();
        BottomNavigationView nav = main.findViewById(R.id.mobile_bottom_navigation);
        assertTrue(nav.getMenu().findItem(R.id.nav_retro).isVisible());
        openTab(main, R.id.nav_retro);
        assertTrue(shown(main) instanceof RetroFragment);
        assertNotNull(shown(main).requireView().findViewById(R.id.rv_retro_games));
    }

    @Test
    public void liveTvRetriesAFailingChannelThenItsAlternativeThenGivesUp() throws Exception {
        // The server's streams are down.
        Path stream = stub.dataDir.toPath().resolve("files").resolve("stream.ts");
        // The stream file's bytes are kept before deletion and written back in finally.
        byte[] saved = Files.readAllBytes(stream);
        Files.delete(stream);
        try {
            MobileMainActivity main = openTab(login("demo", "demo123").get(), R.id.nav_tv);
            LiveTvFragment tv = (LiveTvFragment) shown(main);
            StubHarness.waitFor("channels", () -> tv.getChannelsRecycler().getAdapter() != null && tv.getCategoriesRecycler().getAdapter() != null);
            rows(tv.getCategoriesRecycler(), 0);
            tv.getCategoriesRecycler().getChildAt(1).performClick();
            rows(tv.getChannelsRecycler(), R.id.tv_channel_name);
            // The log is cleared after the lists have loaded, so only the play requests are
            // counted.
            stub.log.clear();
            tv.getChannelsRecycler().getChildAt(0).performClick();
            // Each stream is tried twice, the same-named one after the first, and then no more.
            assertEquals(Arrays.asList("GET xtream.example/live/demo/demo123/101.ts", "GET xtream.example/live/demo/demo123/102.ts"), triedUntilItGivesUp(tv));
            assertEquals(102, tv.getCurrentStream().getStreamId());

            // Grouped, the two are one channel led by its FHD stream; live TV opened again resumes it, then its HD one.
            main.getSharedPreferences("XTREAM_PREFS", 0).edit().putBoolean("GROUP_DUPLICATES", true).commit();
            stub.log.clear();
            LiveTvFragment grouped = (LiveTvFragment) shown(openTab(openTab(main, R.id.nav_inicio), R.id.nav_tv));
            assertEquals(Arrays.asList("GET xtream.example/live/demo/demo123/102.ts", "GET xtream.example/live/demo/demo123/101.ts"), triedUntilItGivesUp(grouped));
            assertEquals(101, grouped.getCurrentStream().getStreamId());
        } finally {
            Files.write(stream, saved);
        }
    }

    /** The streams live TV asked for until it gave up on the channel, each run of retries of one stream listed once. */
    static List<String> triedUntilItGivesUp(LiveTvFragment tv) throws InterruptedException {
        TextView error = tv.requireView().findViewById(R.id.tv_player_error);
        // Polls for up to 30 seconds. Each pass advances looper time by 500 ms so the retry delays
        // elapse, and the loop stops when the error text shows.
        long end = System.currentTimeMillis() + 30_000;
        while (error.getVisibility() != View.VISIBLE) {
            assertTrue(stub.log.toString(), System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals("Canal indisponível no momento. Tente outro canal.", error.getText().toString());
        List<String> tried = new ArrayList<>();
        // Consecutive identical lines collapse, so 101, 101, 102, 102 becomes [101, 102]. A stream
        // tried again after another one would be listed a second time.
        for (String line : stub.log) {
            if (line.contains("/live/") && (tried.isEmpty() || !tried.get(tried.size() - 1).equals(line))) {
                tried.add(line);
            }
        }
        return tried;
    }
}
