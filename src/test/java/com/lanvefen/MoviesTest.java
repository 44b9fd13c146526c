/*
 * Drives the movie screens in Robolectric against the stub server, starting every test from the
 * state that loginAndSync builds. Screens are opened through Intents built the way the app builds
 * them. openCategory builds a grid screen, and clickRow lays out its RecyclerView so that a row
 * view exists and then clicks it. openDetailsFromGrid turns the Intent the grid started into a
 * details controller. The tests then check texts, dialogs, started Intents and the stub's request
 * log, and they read playback progress from the playback_progress_v1 preferences and favourites
 * and history through HistoryStore after pauses and clicks.
 */
package com.lanvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.core.AppConfig;
import app.core.ContentType;
import app.core.HistoryStore;
import app.core.IptvSyncManager;
import app.core.MediaListAdapter;
import app.core.ServiceLocator;
import com.lanvefen.mobile.R;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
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

/** Movies: category grid, details, resume, synopsis and the full-screen player, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MoviesTest extends StubTest {
    /**
     * DNS is both the server address saved in the preferences and the prefix of MOVIE_URL.
     * MOVIE_URL is the path the players are expected to request for stream 1001 with user demo and
     * password demo123.
     */
    static final String DNS = "http://xtream.example";
    static final String MOVIE_URL = DNS + "/movie/demo/demo123/1001.mp4";
    /**
     * Set in loginAndSync before each test and used by the helpers for Intents and preferences.
     */
    Application app;

    /** XTREAM_PREFS as the login leaves them, and the VOD catalogue as the sync loads it. */
    @Before
    public void loginAndSync() throws Exception {
        // The values are saved with apply(), which updates the in-memory preferences at once, so
        // screens built later in the test read this login.
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("XTREAM_PREFS", 0).edit().putString("DNS", DNS).putString("USER", "demo")
                .putString("PASS", "demo123").putString("LOGIN_MODE", "USER").apply();
        // runBlocking calls each suspend fetcher from Java. The lambda's second argument is the
        // Continuation, passed as the suspend function's last parameter. Each fetch therefore
        // completes before the next line runs, categories before streams.
        IptvSyncManager sync = ServiceLocator.get().getSyncManager();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> sync.fetchVodCategoriesSuspend(DNS, "demo", "demo123", c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> sync.fetchVodStreamsSuspend(DNS, "demo", "demo123", c));
        // Four streams pin the data the later assertions rely on: two movies in category 10, one
        // adult movie in 19 and one movie in 11.
        AppConfig.setSynced(true);
        assertEquals(4, AppConfig.vodStreams.size());
    }

    /** The category screen as the main screen's category cards open it. */
    private MovieCategoryActivity openCategory(String id, String name) {
        // setup() runs create, start, resume and visible, so the screen has begun loading its
        // category before the caller waits on it.
        Intent intent = new Intent(app, MovieCategoryActivity.class).putExtra("CATEGORY_ID", id).putExtra("CATEGORY_NAME", name);
        return Robolectric.buildActivity(MovieCategoryActivity.class, intent).setup().get();
    }

    /**
     * A VodStream gives its name, and anything else is cast to Category, so a list holding any
     * other type throws ClassCastException. The same helper serves both the movie list and the
     * category list.
     */
    private static List<String> names(List<?> streams) {
        List<String> names = new ArrayList<>();
        for (Object stream : streams) {
            names.add(stream instanceof VodStream ? ((VodStream) stream).getName() : ((Category) stream).getCategoryName());
        }
        return names;
    }

    /**
     * Throws ClassCastException when the view is not a TextView, and NullPointerException when no
     * view has that id.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays a list out and clicks its row at that position. */
    private static void clickRow(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // these calls findViewHolderForAdapterPosition returns null. The exact 1920×1080 size
        // gives the first rows room. A position outside the laid-out rows still returns null and
        // fails with a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 1080);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Details of the first movie of category 10, opened by a click in its grid as the app does. */
    private ActivityController<MovieDetailsActivity> openDetailsFromGrid() {
        // Waiting for both movies of category 10 makes sure the adapter is filled before row 0,
        // Missão Final, is clicked.
        MovieCategoryActivity grid = openCategory("10", "Ação");
        StubHarness.waitFor("movies", () -> grid.movies.size() == 2);
        clickRow(grid.findViewById(R.id.rv_movie_list), 0);
        // getNextStartedActivity removes the recorded Intent, so the details screen is built from
        // exactly the extras the grid put in it.
        Intent details = shadowOf(grid).getNextStartedActivity();
        assertEquals(MovieDetailsActivity.class.getName(), details.getComponent().getClassName());
        return Robolectric.buildActivity(MovieDetailsActivity.class, details).setup();
    }

    /**
     * Depth-first search that returns the first view of the requested type, the root included, or
     * null when there is none. Dialog EditTexts are reached by type this way rather than by id.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void categoryListsItsMoviesAndAdultCategoryAsksForPin() {
        MovieCategoryActivity screen = openCategory("10", "Ação");
        StubHarness.waitFor("movies", () -> screen.movies.size() == 2);
        assertEquals(List.of("Missão Final", "Estrela Perdida"), names(screen.movies));
        assertEquals("2 filmes", text(screen, R.id.tv_movie_count));
        assertEquals("Filmes > Ação", text(screen, R.id.tv_movie_category_path));
        // In a normal category the side list holds the recent entry followed by the non-adult
        // categories; in the adult category it holds only the recent entry and that category.
        assertEquals(List.of("⏱ Recém Adicionados", "Ação", "Infantil"), names(screen.categories));

        MovieCategoryActivity adult = openCategory("19", "Adultos XXX");
        // Opening category 19 shows the PIN dialog at once, and movies stays empty until a PIN is
        // accepted. After "0000" the single adult movie loads, and the count uses the "itens"
        // wording instead of "filmes".
        Dialog pin = ShadowDialog.getLatestDialog();
        assertTrue(pin.isShowing());
        assertTrue(adult.movies.isEmpty());
        assertEquals(List.of("⏱ Recém Adicionados", "Adultos XXX"), names(adult.categories));
        find(pin.getWindow().getDecorView(), EditText.class).setText("0000");
        ((AlertDialog) pin).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubHarness.waitFor("adult movies", () -> adult.movies.size() == 1);
        assertEquals(List.of("Filme Adulto"), names(adult.movies));
        assertEquals("1 itens", text(adult, R.id.tv_movie_count));

        // A wrong PIN leaves the locked category.
        MovieCategoryActivity refused = openCategory("19", "Adultos XXX");
        Dialog again = ShadowDialog.getLatestDialog();
        find(again.getWindow().getDecorView(), EditText.class).setText("1234");
        ((AlertDialog) again).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the PIN handler posted, so finishing is checked after the refusal has been
        // handled.
        ShadowLooper.idleMainLooper();
        assertTrue(refused.isFinishing());
        assertTrue(refused.movies.isEmpty());

        // "Recently added" (the main screen's card) comes from the synced catalogue, newest id first, without adult films.
        MovieCategoryActivity recent = openCategory("recent", "Recem adicionados");
        // No wait is needed: the list is ready right after setup because it is built from
        // AppConfig.vodStreams. Ids in descending order give 1101, 1002, 1001, and the adult movie
        // of category 19 is left out.
        assertEquals(List.of("O Pequeno Dragão", "Estrela Perdida", "Missão Final"), names(recent.movies));
    }

    @Test
    public void detailsShowVodInfoSuggestionsAndFavourite() {
        // The title comes from the Intent at once. Synopsis, cast, subtitle, rating and genres
        // wait for the get_vod_info answer, which is why the test waits on the synopsis before
        // reading the others.
        MovieDetailsActivity details = openDetailsFromGrid().get();
        assertEquals("Missão Final", text(details, R.id.tv_title));
        StubHarness.waitFor("vod info", () -> text(details, R.id.tv_synopsis).contains("Um agente numa última missão."));
        assertEquals("Cast : Ana Lima, João Reis", text(details, R.id.tv_cast));
        assertEquals("Brazil | 2025 | 01:52:00", text(details, R.id.tv_subtitle));
        assertEquals("7.5", text(details, R.id.tv_rating));
        assertEquals("Ação", text(details, R.id.tv_genres_list));
        // The log is the failure message, so a missing request prints every request the stub
        // received.
        assertTrue(stub.log.toString(), stub.log.stream().anyMatch(l -> l.contains("action=get_vod_info") && l.contains("vod_id=1001")));
        // The mini player loads the movie from the Xtream server.
        StubHarness.waitFor("movie request", () -> stub.log.stream().anyMatch(l -> l.equals("GET xtream.example/movie/demo/demo123/1001.mp4")));

        RecyclerView suggested = details.findViewById(R.id.rv_suggested);
        // The wait is for the adapter to be set. Once it is, its items include the other movie of
        // category 10.
        StubHarness.waitFor("suggestions", () -> suggested.getAdapter() != null);
        assertTrue(names(((MediaListAdapter) suggested.getAdapter()).items).contains("Estrela Perdida"));

        // Favourite state is kept in HistoryStore under stream id 1001 and ContentType.VOD. A
        // second screen built from a copy of the same Intent reads it back as true, and its click
        // turns it off again.
        assertFalse(details.isFavorite);
        details.findViewById(R.id.btn_favorite).performClick();
        assertTrue(HistoryStore.isFavorite(app, 1001, ContentType.VOD));
        Intent again = new Intent(details.getIntent());
        MovieDetailsActivity reopened = Robolectric.buildActivity(MovieDetailsActivity.class, again).setup().get();
        assertTrue(reopened.isFavorite);
        reopened.findViewById(R.id.btn_favorite).performClick();
        assertFalse(HistoryStore.isFavorite(app, 1001, ContentType.VOD));

        // 1101 uses the other spellings: description, actors, release_date.
        Intent other = new Intent(app, MovieDetailsActivity.class).putExtra("STREAM_ID", 1101).putExtra("MOVIE_NAME", "O Pequeno Dragão")
                .putExtra("STREAM_ICON", "http://media.example/files/poster.png").putExtra("CONTAINER", "mp4").putExtra("CATEGORY_ID", "11");
        // Built directly rather than from a grid, with the extras the details screen reads: id,
        // name, icon, container and category.
        MovieDetailsActivity dragon = Robolectric.buildActivity(MovieDetailsActivity.class, other).setup().get();
        StubHarness.waitFor("vod info 1101", () -> text(dragon, R.id.tv_synopsis).contains("Um dragão aprende a voar."));
        assertEquals("Cast : Vozes diversas", text(dragon, R.id.tv_cast));
        assertEquals("Brazil | 2024 | 01:30:00", text(dragon, R.id.tv_subtitle));
        assertEquals("Director : N/A", text(dragon, R.id.tv_director));
    }

    @Test
    public void savedPositionOffersResumeAndPauseSavesIt() {
        // A saved position of 12,000 ms under vod_1001 makes the details screen offer to resume.
        // The dialog shows it as minutes and seconds, 00:12.
        app.getSharedPreferences("playback_progress_v1", 0).edit().putLong("vod_1001", 12_000L).apply();
        ActivityController<MovieDetailsActivity> controller = openDetailsFromGrid();
        MovieDetailsActivity details = controller.get();
        Dialog resume = ShadowDialog.getLatestDialog();
        assertTrue(resume.isShowing());
        assertEquals("Começar a partir de : 00:12", ((TextView) resume.findViewById(R.id.tv_resume_time)).getText().toString());
        resume.findViewById(R.id.btn_resume_continue).performClick();
        assertFalse(resume.isShowing());
        // The check uses >= because playback may run past the resume point before it is read.
        assertTrue(details.player.getCurrentPosition() >= 12_000L);

        // Pausing the details screen writes the current position back. The 20,000 ms upper bound
        // is the duration the full-screen test waits for, so the saved value lies between the
        // resume point and the end.
        controller.pause();
        long saved = app.getSharedPreferences("playback_progress_v1", 0).getLong("vod_1001", 0L);
        assertTrue(String.valueOf(saved), saved >= 12_000L && saved <= 20_000L);

        // Starting over plays from the beginning.
        app.getSharedPreferences("playback_progress_v1", 0).edit().putLong("vod_1001", 12_000L).apply();
        MovieDetailsActivity again = openDetailsFromGrid().get();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.btn_resume_start_over).performClick();
        assertFalse(second.isShowing());
        // Starting over seeks back to the beginning. The 3,000 ms bound allows for playback after
        // the click.
        assertTrue(again.player.getCurrentPosition() < 3_000L);
    }

    @Test
    public void playerPlaysFullScreenHidesControlsSeeksAndSavesProgress() {
        ActivityController<MovieDetailsActivity> detailsController = openDetailsFromGrid();
        MovieDetailsActivity details = detailsController.get();
        details.findViewById(R.id.btn_full_screen).performClick();
        Intent full = shadowOf(details).getNextStartedActivity();
        detailsController.pause().stop(); // covered by the full-screen player
        assertEquals(PlayerActivity.class.getName(), full.getComponent().getClassName());
        // The Intent carries the exact URL the mini player requested, so the full-screen player
        // streams the same file.
        assertEquals(MOVIE_URL, full.getStringExtra("VIDEO_URL"));
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, full).setup();
        PlayerActivity player = controller.get();
        // The integrity check at the start (SecurityUtils.isContextValid, true as written) lets the player set up.
        assertFalse(player.isFinishing());
        assertEquals("Missão Final", player.titleText.getText().toString());
        assertEquals(MOVIE_URL, player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(stub.log.contains("GET xtream.example/movie/demo/demo123/1001.mp4"));
        // The duration is known only once the media is prepared, so the test waits for it to reach
        // 20,000 ms before it exercises the controls.
        StubHarness.waitFor("duration", () -> player.currentPlaybackDurationMs() == 20_000L);

        assertEquals(View.VISIBLE, player.controllerLayout.getVisibility());
        // DPAD_CENTER toggles playback. With playWhenReady false, the seek to 2,000 ms stays put,
        // and 5 seconds of looper time let the controls hide themselves.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertFalse(player.getPlayer().getPlayWhenReady());
        player.getPlayer().seekTo(2_000L);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, player.controllerLayout.getVisibility());
        // A seek key on hidden controls shows them and steps 10 s; the player seeks when the key is let go.
        long target = 12_000L;
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(View.VISIBLE, player.controllerLayout.getVisibility());
        assertEquals(target, player.getSeekTargetPositionMs());
        assertEquals(PlayerActivity.formatPlaybackTime(target), player.seekPreviewTimeText.getText().toString());
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(target, player.currentPlaybackPositionMs());

        // Pausing the player saves the position of 12,000 ms and the duration under vod_1001_dur,
        // and puts movie 1001 at the head of the history.
        controller.pause();
        assertEquals(target, app.getSharedPreferences("playback_progress_v1", 0).getLong("vod_1001", 0L));
        assertEquals(20_000L, app.getSharedPreferences("playback_progress_v1", 0).getLong("vod_1001_dur", 0L));
        assertEquals(1001, ((HistoryItem) HistoryStore.getHistory(app).get(0)).getId());
    }

    @Test
    public void aMovieThatCannotBeLoadedEndsOnTheErrorAfterItsRetries() throws Exception {
        com.google.gson.JsonObject files = stub.data("movies.json");
        // The untouched copy is written back in finally, so the next tests see the original file
        // list even when this one fails. Pointing 1001 at missing.mp4 turns the movie request into
        // a 404.
        com.google.gson.JsonObject missing = files.deepCopy();
        missing.getAsJsonObject("movie_files").addProperty("1001", "missing.mp4");
        stub.save("movies.json", missing);
        try {
            ActivityController<MovieDetailsActivity> detailsController = openDetailsFromGrid();
            MovieDetailsActivity details = detailsController.get();
            details.findViewById(R.id.btn_full_screen).performClick();
            Intent full = shadowOf(details).getNextStartedActivity();
            detailsController.pause().stop();
            PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, full).setup().get();
            // The server answers 404. The player's clock is the looper's: time passes while waiting, so its loads and
            // errors come.
            StubHarness.waitFor("the error view", 60, () -> {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                return player.getErrorText().getVisibility() == View.VISIBLE;
            });
            // Once the error is shown, the loading indicator has to be hidden, so the screen never
            // ends with both visible.
            assertEquals(View.GONE, player.getLoadingIndicator().getVisibility());
        } finally {
            stub.save("movies.json", files);
        }
    }

    @Test
    public void clickedSynopsisOpensTheFullSynopsisOfTheMovie() {
        MovieDetailsActivity details = openDetailsFromGrid().get();
        StubHarness.waitFor("vod info", () -> text(details, R.id.tv_synopsis).contains("Um agente numa última missão."));
        details.findViewById(R.id.tv_synopsis).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        // Gives a message instead of a NullPointerException on the next line when the click
        // started nothing.
        assertNotNull("no full synopsis", intent);
        SynopsisFullActivity screen = Robolectric.buildActivity(SynopsisFullActivity.class, intent).setup().get();
        assertEquals("Missão Final", text(screen, R.id.tv_full_title));
        assertEquals("Um agente numa última missão.", text(screen, R.id.tv_full_synopsis));
        // The meta line joins the year and the genre, here 2025 and Ação.
        assertEquals("2025 | Ação", text(screen, R.id.tv_full_meta));
        // The back button finishes the synopsis screen rather than starting another one.
        screen.findViewById(R.id.btn_back_synopsis).performClick();
        assertTrue(screen.isFinishing());
    }
}
