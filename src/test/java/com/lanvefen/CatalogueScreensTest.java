/*
 * Robolectric tests of three catalogue screens, run after SeriesTest.loginAndSync has logged in
 * and synced against the stub before each test. The search test checks case-insensitive matching,
 * movies listed before series, and adult titles that appear only after a pref change and a
 * refresh. The history test checks that edit mode removes a row on click from both the grid and
 * HistoryStore, and that back sets RESULT_OK. The kids test checks that the category strip filters
 * the grid and a title opens its details. The helpers turn items into comparable strings and lay
 * grids out so that view holders exist.
 */
package com.lanvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import app.core.ContentType;
import app.core.HistoryStore;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvefen.mobile.R;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CatalogueScreensTest extends StubTest {
    @Before
    public void loggedIn() throws Exception {
        SeriesTest.loginAndSync();
    }

    static List<String> names(List<SearchActivity.SearchItem> items) {
        List<String> names = new ArrayList<>();
        for (SearchActivity.SearchItem item : items) {
            // Type and name are joined, as in "VOD Estrela Perdida", so one list equality checks
            // the kind, the name and the order.
            names.add(item.getType() + " " + item.getName());
        }
        return names;
    }

    static List<String> typeAndWait(SearchActivity search, String text) {
        search.getEtSearch().setText(text);
        // 300 ms of looper time lets a delayed search start. The wait then needs a job that exists
        // and has completed before the selected items are read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        StubHarness.waitFor("search " + text, () -> search.getSearchJob() != null && search.getSearchJob().isCompleted());
        return names(search.getSelectedItems());
    }

    /** Opened as the main menu opens it (MainMenuClickListener: no search_filter). */
    @Test
    public void searchListsMoviesBeforeSeriesAndOpensOne() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().setClassName("com.lanvefen.mobile", SearchActivity.class.getName())).setup().get();
        StubHarness.waitFor("search content", () -> !search.getResults().isEmpty());
        // The mixed-case "eSTRELA" still matches both titles, and the movie is listed before the
        // series.
        assertEquals(List.of("VOD Estrela Perdida", "SERIES Estrela do Mar"), typeAndWait(search, "eSTRELA"));
        assertEquals("Total: 2", search.getTvTotalResults().getText().toString());
        // Adult titles stay hidden while SHOW_ADULT_CHANNELS is unset.
        assertEquals(List.of(), typeAndWait(search, "adulto"));

        RecyclerView grid = search.getRvResults();
        typeAndWait(search, "estrela do");
        // "estrela do" leaves only the series, so row 0 opens series details with id 2001.
        SeriesTest.click(grid, 0);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(SeriesDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2001, details.getIntExtra("SERIES_ID", -1));

        // commit rather than apply, so the flag is written before the refresh click starts the
        // reload.
        search.getSharedPreferences("XTREAM_PREFS", 0).edit().putBoolean("SHOW_ADULT_CHANNELS", true).commit();
        search.findViewById(R.id.btn_refresh).performClick();
        StubHarness.waitFor("reload", () -> search.getBackgroundJob().isCompleted());
        assertEquals(List.of("VOD Filme Adulto", "SERIES Romance Adulto em Seul"), typeAndWait(search, "adulto"));
    }

    static String title(RecyclerView grid, int position) {
        // Measuring and laying out at 1920x1080 makes RecyclerView bind its rows. Without this,
        // findViewHolderForAdapterPosition gives null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1920, 1080);
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    /** History as the movie details screen records a title played, favourites as the series details' star adds one. */
    @Test
    public void historyAndFavouritesGridsRemoveItemsAndReportTheChange() {
        Context app = RuntimeEnvironment.getApplication();
        // The history holds one movie and the favourites one series, with ids 1001 and 2001 from
        // the stub's catalogue.
        HistoryStore.addToHistory(app, new HistoryItem(1001, "Missão Final", "http://media.example/files/poster.png",
                ContentType.VOD, 0L, "mp4", "10", 16, null));
        HistoryStore.toggleFavorite(app, new HistoryItem(2001, "Estrela do Mar", "http://media.example/files/poster.png",
                ContentType.SERIES, 0L, null, "20"));
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(1, history.recyclerView.getAdapter().getItemCount());
        assertEquals("Missão Final", title(history.recyclerView, 0));

        history.favoritesButton.performClick();
        assertEquals("Meus Favoritos", history.titleView.getText().toString());
        assertEquals("Estrela do Mar", title(history.recyclerView, 0));
        // In edit mode a row click removes the item. The layout call first rebinds the rows so
        // that holder 0 exists after the mode switch.
        history.editButton.performClick();
        title(history.recyclerView, 0);
        history.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // "Total 0" and the store check show that the removal reached both the screen and
        // HistoryStore.
        assertEquals("Total 0", history.totalView.getText().toString());
        assertFalse(HistoryStore.isFavorite(app, 2001, ContentType.SERIES));

        history.historyButton.performClick();
        title(history.recyclerView, 0);
        // The history list is in edit mode as well, so this click also removes its only item.
        history.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(0, history.recyclerView.getAdapter().getItemCount());
        assertTrue(HistoryStore.getHistory(app).isEmpty());
        history.findViewById(R.id.btn_back).performClick();
        // Back sets RESULT_OK after the edits and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
        assertTrue(history.isFinishing());
    }

    static List<String> kidsTitles(List<app.core.KidsItem> items) {
        List<String> titles = new ArrayList<>();
        for (app.core.KidsItem item : items) {
            titles.add(item.title);
        }
        return titles;
    }

    /** Opened as the main menu opens it (MainMenuClickListener: a plain intent). */
    @Test
    public void kidsStripFiltersTheGridAndATitleOpensItsDetails() {
        KidsCategoryActivity kids = Robolectric.buildActivity(KidsCategoryActivity.class).setup().get();
        StubHarness.waitFor("kids catalogue", () -> !kids.allMovies.isEmpty());
        // The unfiltered grid holds both titles. Strip position 1 keeps only "O Pequeno Dragão"
        // and position 2 only "Dragões Amigos", which the click below opens as series 2101.
        assertEquals(List.of("Dragões Amigos", "O Pequeno Dragão"), kidsTitles(kids.filteredMovies));
        SeriesTest.click(kids.rvCategories, 1);
        assertEquals(List.of("O Pequeno Dragão"), kidsTitles(kids.filteredMovies));
        assertEquals("Infantil > Filmes", kids.tvCategoryPath.getText().toString());
        SeriesTest.click(kids.rvCategories, 2);
        assertEquals(List.of("Dragões Amigos"), kidsTitles(kids.filteredMovies));
        // A count of one uses the singular, "1 item".
        assertEquals("1 item", kids.tvKidsCount.getText().toString());
        SeriesTest.click(kids.rvMovies, 0);
        Intent details = shadowOf(kids).getNextStartedActivity();
        assertEquals(SeriesDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2101, details.getIntExtra("SERIES_ID", -1));
    }
}
