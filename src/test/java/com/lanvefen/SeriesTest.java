package com.lanvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.core.AppConfig;
import app.core.ContentType;
import app.core.HistoryStore;
import app.core.IptvSyncManager;
import app.core.ServiceLocator;
import com.lanvefen.mobile.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SeriesTest {
    static final String DNS = "http://xtream.example";
    static StubServer stub;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = StubHarness.start();
    }

    @AfterClass
    public static void stopStub() throws Exception {
        stub.shutdown();
    }

    @Before
    public void loggedIn() throws Exception {
        loginAndSync();
    }

    /** XTREAM_PREFS as LoginCallback writes them for demo/demo123, and the catalogue as the app's sync loads it. */
    static void loginAndSync() throws Exception {
        StubHarness.androidCallbacks();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("XTREAM_PREFS", 0).edit().putString("USER_STATUS", "Active")
                .putString("USER_EXP_DATE", "4102444800").putString("DNS", DNS).putString("USER", "demo")
                .putString("PASS", "demo123").putString("LOGIN_MODE", "USER").commit();
        IptvSyncManager sync = ServiceLocator.getInstance().getSyncManager();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> sync.fetchVodCategoriesSuspend(DNS, "demo", "demo123", done));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> sync.fetchSeriesCategoriesSuspend(DNS, "demo", "demo123", done));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> sync.fetchVodStreamsSuspend(DNS, "demo", "demo123", done));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> sync.syncSeriesSuspend(DNS, "demo", "demo123", done));
        AppConfig.setSynced(true);
    }

    static void click(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1920, 1080);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opened as the category grid's click on a series opens it (ClickHandler2, case 18). */
    static SeriesDetailsActivity openDetails() {
        return openDetailsController().get();
    }

    static ActivityController<SeriesDetailsActivity> openDetailsController() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesDetailsActivity.class)
                .putExtra("SERIES_ID", 2001).putExtra("SERIES_NAME", "Estrela do Mar")
                .putExtra("SERIES_COVER", "http://media.example/files/poster.png").putExtra("CATEGORY_ID", "20");
        return Robolectric.buildActivity(SeriesDetailsActivity.class, intent).setup();
    }

    @Test
    public void detailsListSeasonsAndEpisodesAndPlayOne() {
        SeriesDetailsActivity details = openDetails();
        StubHarness.waitFor("series info", () -> details.rvSeasons.getAdapter() != null);
        assertEquals(2, details.rvSeasons.getAdapter().getItemCount());
        assertEquals(2, details.rvEpisodes.getAdapter().getItemCount());
        assertEquals("2 temp. · 3 ep.", details.tvSeasonCount.getText().toString());
        click(details.rvSeasons, 1);
        assertEquals(1, details.rvEpisodes.getAdapter().getItemCount());
        click(details.rvEpisodes, 0);
        StubHarness.waitFor("episode request", () -> stub.log.stream().anyMatch(l -> l.contains("/series/demo/demo123/30021.mp4")));
        details.findViewById(R.id.btn_full_screen).performClick();
        Intent full = shadowOf(details).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(DNS + "/series/demo/demo123/30021.mp4", full.getStringExtra("VIDEO_URL"));
    }

    @Test
    public void lastEpisodeAndPositionAreOfferedAgain() {
        ActivityController<SeriesDetailsActivity> first = openDetailsController();
        SeriesDetailsActivity details = first.get();
        StubHarness.waitFor("series info", () -> details.rvEpisodes.getAdapter() != null);
        click(details.rvEpisodes, 1);
        details.player.seekTo(61_000);
        first.pause().stop().destroy();

        SeriesDetailsActivity again = openDetails();
        StubHarness.waitFor("resume offer", () -> again.resumeDialog != null);
        assertEquals("30012", again.episodeId);
        assertTrue(again.resumeDialog.isShowing());
        assertEquals("Começar a partir de : 01:01",
                ((TextView) again.resumeDialog.findViewById(R.id.tv_resume_time)).getText().toString());
        again.resumeDialog.findViewById(R.id.btn_resume_continue).performClick();
        assertEquals(61_000, again.player.getCurrentPosition());
    }

    @Test
    public void favouriteToggleIsKept() {
        ActivityController<SeriesDetailsActivity> first = openDetailsController();
        first.get().btnFavorite.performClick();
        assertTrue(first.get().isFavorite);
        first.pause().stop().destroy();
        SeriesDetailsActivity again = openDetails();
        assertTrue(again.isFavorite);
        again.btnFavorite.performClick();
        assertFalse(HistoryStore.isFavorite(again, 2001, ContentType.SERIES));
    }
}
