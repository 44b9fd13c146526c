/*
 * Robolectric tests for the series screens against the served Xtream catalogue: the details screen
 * with its seasons, episodes, synopsis, resume offer and favourite, the full-screen player it
 * opens, and the category grid with its bar and a password-locked adult category. Before each
 * test, loginAndSync writes the login preferences and runs the sync to completion, so every screen
 * reads a catalogue that is already stored. Screens are built from the same extras the app passes.
 * Lists are laid out by hand before a row is tapped, and results are compared as lists of names.
 */
package com.lanvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.media3.ui.AspectRatioFrameLayout;
import app.core.AppConfig;
import app.core.ContentType;
import app.core.HistoryStore;
import app.core.IptvSyncManager;
import app.core.ServiceLocator;
import com.lanvefen.mobile.R;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SeriesTest extends StubTest {
    /**
     * Base address of the served line; the same value goes into the DNS preference and prefixes
     * the expected stream URLs.
     */
    static final String DNS = "http://xtream.example";
    @Before
    public void loggedIn() throws Exception {
        loginAndSync();
    }

    /** XTREAM_PREFS as LoginCallback writes them for demo/demo123, and the catalogue as the app's sync loads it. */
    static void loginAndSync() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("XTREAM_PREFS", 0).edit().putString("USER_STATUS", "Active")
                .putString("USER_EXP_DATE", "4102444800").putString("DNS", DNS).putString("USER", "demo")
                .putString("PASS", "demo123").putString("LOGIN_MODE", "USER").commit();
        // Each fetch is a Kotlin suspend function called from Java: runBlocking passes its
        // continuation as done and blocks until the call finishes. The four calls therefore run
        // one after another, film categories, series categories, film streams, then series. Only
        // after all of them is the app marked synced.
        IptvSyncManager sync = ServiceLocator.getInstance().getSyncManager();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> sync.fetchVodCategoriesSuspend(DNS, "demo", "demo123", done));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> sync.fetchSeriesCategoriesSuspend(DNS, "demo", "demo123", done));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> sync.fetchVodStreamsSuspend(DNS, "demo", "demo123", done));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> sync.syncSeriesSuspend(DNS, "demo", "demo123", done));
        AppConfig.setSynced(true);
    }

    static void click(RecyclerView list, int position) {
        // measure(0, 0) passes UNSPECIFIED specs, then layout fixes a 1920 by 1080 box.
        // findViewHolderForAdapterPosition returns null for a row not laid out in that box, which
        // would throw here, so the position must fall on the first screen.
        list.measure(0, 0);
        list.layout(0, 0, 1920, 1080);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opened as the category grid's click on a series opens it (ClickHandler2, case 18). */
    static SeriesDetailsActivity openDetails() {
        return openDetailsController().get();
    }

    static ActivityController<SeriesDetailsActivity> openDetailsController() {
        // SERIES_ID is an int extra, 2001, which is the id HistoryStore is checked against for the
        // favourite; CATEGORY_ID is a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesDetailsActivity.class)
                .putExtra("SERIES_ID", 2001).putExtra("SERIES_NAME", "Estrela do Mar")
                .putExtra("SERIES_COVER", "http://media.example/files/poster.png").putExtra("CATEGORY_ID", "20");
        // setup() runs create, start and resume, so the series info request is already under way
        // when callers wait for the adapters.
        return Robolectric.buildActivity(SeriesDetailsActivity.class, intent).setup();
    }

    @Test
    public void detailsListSeasonsAndEpisodesAndPlayOne() {
        SeriesDetailsActivity details = openDetails();
        StubHarness.waitFor("series info", () -> details.rvSeasons.getAdapter() != null);
        // The screen shows two seasons, and the first is selected with two episodes; the count
        // text "2 temp. · 3 ep." totals both seasons, 2 + 1.
        assertEquals(2, details.rvSeasons.getAdapter().getItemCount());
        assertEquals(2, details.rvEpisodes.getAdapter().getItemCount());
        assertEquals("2 temp. · 3 ep.", details.tvSeasonCount.getText().toString());
        // Choosing the second season swaps the episode list for its single episode, and playing
        // that episode must request stream 30021.
        click(details.rvSeasons, 1);
        assertEquals(1, details.rvEpisodes.getAdapter().getItemCount());
        click(details.rvEpisodes, 0);
        StubHarness.waitFor("episode request", () -> stub.log.stream().anyMatch(l -> l.contains("/series/demo/demo123/30021.mp4")));
        // With an episode playing, the full synopsis is still titled with the series' name.
        details.findViewById(R.id.tv_synopsis).performClick();
        // The synopsis screen is built from the intent the details screen actually started, so it
        // sees exactly the extras that were passed.
        SynopsisFullActivity synopsis = Robolectric.buildActivity(SynopsisFullActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals("Estrela do Mar", MoviesTest.text(synopsis, R.id.tv_full_title));
        assertEquals("2025-03-01 | Drama", MoviesTest.text(synopsis, R.id.tv_full_meta));
        assertEquals("Uma família no litoral.", MoviesTest.text(synopsis, R.id.tv_full_synopsis));
        // The full-screen button passes the playing episode as VIDEO_URL, DNS plus the series
        // path.
        details.findViewById(R.id.btn_full_screen).performClick();
        Intent full = shadowOf(details).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(DNS + "/series/demo/demo123/30021.mp4", full.getStringExtra("VIDEO_URL"));
    }

    /** The full-screen player as the details screen opens it: aspect ratios and engines from the options, then the next episode. */
    @Test
    public void fullScreenEpisodeCyclesRatiosEnginesAndPlaysNextEpisode() {
        ActivityController<SeriesDetailsActivity> detailsController = openDetailsController();
        SeriesDetailsActivity details = detailsController.get();
        StubHarness.waitFor("series info", () -> details.rvEpisodes.getAdapter() != null);
        // The first episode of the first season is 30011, the same path the VideoView receives
        // below.
        click(details.rvEpisodes, 0);
        details.findViewById(R.id.btn_full_screen).performClick();
        Intent full = shadowOf(details).getNextStartedActivity();
        // The details screen is paused and stopped before the player is built, as happens when the
        // player covers it, but it is not destroyed.
        detailsController.pause().stop();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, full).setup().get();
        assertEquals(View.VISIBLE, player.nextEpisodeSkipButton.getVisibility());

        // Down opens the options; each ratio button sets its mode, 4:3 letterboxes the ExoPlayer view.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(View.VISIBLE, player.optionsOverlay.getVisibility());
        player.ratioFullButton.performClick();
        // The full-ratio button sets mode 2; after it, both 4:3 and normal leave the ExoPlayer
        // view in RESIZE_MODE_FIT, and the chosen ratio gets the tick prefix.
        assertEquals(2, player.getAspectRatioMode());
        player.ratio4x3Button.performClick();
        assertEquals("\u2714 4:3", player.ratio4x3Button.getText().toString());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, player.playerView.getResizeMode());
        player.ratioNormalButton.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, player.playerView.getResizeMode());

        // Engine 2 hands the episode to the VideoView, engine 1 back to ExoPlayer.
        player.engine2Button.performClick();
        // The chosen engine's label also gains the tick prefix, as the ratio buttons do.
        assertEquals("\u2714 Reprodutor 2", player.engine2Button.getText().toString());
        assertEquals(View.VISIBLE, player.videoView.getVisibility());
        assertEquals(DNS + "/series/demo/demo123/30011.mp4", shadowOf(player.videoView).getVideoPath());
        player.engine1Button.performClick();
        assertEquals(View.VISIBLE, player.playerView.getVisibility());
        // UP closes the overlay that DOWN opened.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(View.GONE, player.optionsOverlay.getVisibility());

        // The log size is noted so that only requests made after the skip click are searched;
        // 30012 comes after 30011 in the first season.
        int before = stub.log.size();
        player.nextEpisodeSkipButton.performClick();
        StubHarness.waitFor("next episode", () -> stub.log.subList(before, stub.log.size()).contains("GET xtream.example/series/demo/demo123/30012.mp4"));
        assertEquals("30012", player.getCurrentNextEpisodeId());
    }

    @Test
    public void lastEpisodeAndPositionAreOfferedAgain() {
        ActivityController<SeriesDetailsActivity> first = openDetailsController();
        SeriesDetailsActivity details = first.get();
        StubHarness.waitFor("series info", () -> details.rvEpisodes.getAdapter() != null);
        click(details.rvEpisodes, 1);
        // Episode index 1, which is 30012, is played and moved to 61,000 ms; the screen is then
        // destroyed, and the reopened screen shows that the episode and position were kept.
        details.player.seekTo(61_000);
        first.pause().stop().destroy();

        SeriesDetailsActivity again = openDetails();
        // The reopened screen picks 30012 by itself and offers "01:01": 61,000 ms is 61 s, or one
        // minute and one second.
        StubHarness.waitFor("resume offer", () -> again.resumeDialog != null);
        assertEquals("30012", again.episodeId);
        assertTrue(again.resumeDialog.isShowing());
        assertEquals("Começar a partir de : 01:01",
                ((TextView) again.resumeDialog.findViewById(R.id.tv_resume_time)).getText().toString());
        // Continue seeks the player to exactly the kept 61,000 ms.
        again.resumeDialog.findViewById(R.id.btn_resume_continue).performClick();
        assertEquals(61_000, again.player.getCurrentPosition());
    }

    @Test
    public void favouriteToggleIsKept() {
        ActivityController<SeriesDetailsActivity> first = openDetailsController();
        // The toggle survives destroy and reopen; the second toggle clears it, which is checked
        // directly in HistoryStore under id 2001 as a series.
        first.get().btnFavorite.performClick();
        assertTrue(first.get().isFavorite);
        first.pause().stop().destroy();
        SeriesDetailsActivity again = openDetails();
        assertTrue(again.isFavorite);
        again.btnFavorite.performClick();
        assertFalse(HistoryStore.isFavorite(again, 2001, ContentType.SERIES));
    }

    static SeriesCategoryActivity openCategory(String id, String name, boolean anime) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesCategoryActivity.class)
                .putExtra("CATEGORY_ID", id).putExtra("CATEGORY_NAME", name);
        // IS_ANIME is added only when true, so non-anime screens are opened without the extra at
        // all.
        if (anime) {
            intent.putExtra("IS_ANIME", true);
        }
        return Robolectric.buildActivity(SeriesCategoryActivity.class, intent).setup().get();
    }

    static List<String> seriesNames(List<SeriesStream> series) {
        List<String> names = new ArrayList<>();
        for (SeriesStream item : series) {
            names.add(item.getName());
        }
        return names;
    }

    static List<String> barNames(List<Category> bar) {
        List<String> names = new ArrayList<>();
        for (Category item : bar) {
            names.add(item.getCategoryName());
        }
        return names;
    }

    /** Opened as the main menu's series, anime and category entries open it (MainMenuClickListener). */
    @Test
    public void categoryGridWithItsBar() {
        // Category "0" opens with every series, and its bar lists the recent entry, then all
        // series, then the catalogue's categories.
        SeriesCategoryActivity grid = openCategory("0", "Categorias", false);
        assertEquals(List.of("⏱ Recém Adicionados", "Todas as Séries", "Drama", "Infantil"), barNames(grid.categories));
        StubHarness.waitFor("all series", () -> grid.series.size() == 2);
        // Index 2 in the bar is Drama, and choosing it narrows the grid from two series to one.
        click(grid.rvCategories, 2);
        StubHarness.waitFor("drama", () -> seriesNames(grid.series).equals(List.of("Estrela do Mar")));
        // "1 séries" is this grid's count wording; the adult grid below shows "1 itens" instead.
        assertEquals("1 séries", grid.tvSeriesCount.getText().toString());
        click(grid.rvSeries, 0);
        Intent details = shadowOf(grid).getNextStartedActivity();
        assertEquals(SeriesDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2001, details.getIntExtra("SERIES_ID", -1));
        // The started details screen carries category "20", not the "0" the grid was opened with.
        assertEquals("20", details.getStringExtra("CATEGORY_ID"));

        SeriesCategoryActivity anime = openCategory("0", "Todos", true);
        // The anime bar has its own "all" entry and no Drama, and choosing the recent entry lists
        // only the recent anime.
        assertEquals(List.of("⏱ Recém Adicionados", "Todos os Animes", "Infantil"), barNames(anime.categories));
        click(anime.rvCategories, 0);
        StubHarness.waitFor("recent anime", () -> seriesNames(anime.series).equals(List.of("Dragões Amigos")));
    }

    /** Answers the restricted-area password dialog the screen shows. */
    static void answerPassword(SeriesCategoryActivity screen, String pin) {
        // The dialog is the latest one shown, and the progress bar must be hidden while it asks,
        // so nothing loads before the password is given.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        // The password field is the first child of the dialog's custom-view frame,
        // androidx.appcompat's R.id.custom.
        EditText password = (EditText) ((ViewGroup) ask.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        password.setText(pin);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work that the positive button posted before the caller
        // checks the result.
        ShadowLooper.idleMainLooper();
    }

    /** The main screen's doramas button opens the first dorama or Korean category, here an adult one (MainMenuClickListener, case 14). */
    @Test
    public void adultCategoryListsItsSeriesOnlyAfterTheRightPassword() {
        SeriesCategoryActivity adult = openCategory("22", "Coreanos Adultos RT", false);
        // With "0000", the series of category 22 are loaded and counted.
        answerPassword(adult, "0000");
        StubHarness.waitFor("adult series", () -> seriesNames(adult.series).equals(List.of("Romance Adulto em Seul")));
        assertEquals("1 itens", adult.tvSeriesCount.getText().toString());

        SeriesCategoryActivity refused = openCategory("22", "Coreanos Adultos RT", false);
        // With "1234", the screen finishes without loading any series.
        answerPassword(refused, "1234");
        assertTrue(refused.isFinishing());
        assertTrue(refused.series.isEmpty());
    }
}
