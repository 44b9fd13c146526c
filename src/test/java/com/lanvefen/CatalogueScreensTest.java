package com.lanvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvefen.mobile.R;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CatalogueScreensTest {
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
        SeriesTest.loginAndSync();
    }

    static List<String> names(List<SearchActivity.SearchItem> items) {
        List<String> names = new ArrayList<>();
        for (SearchActivity.SearchItem item : items) {
            names.add(item.getType() + " " + item.getName());
        }
        return names;
    }

    static List<String> typeAndWait(SearchActivity search, String text) {
        search.getEtSearch().setText(text);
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
        assertEquals(List.of("VOD Estrela Perdida", "SERIES Estrela do Mar"), typeAndWait(search, "eSTRELA"));
        assertEquals("Total: 2", search.getTvTotalResults().getText().toString());
        assertEquals(List.of(), typeAndWait(search, "adulto"));

        RecyclerView grid = search.getRvResults();
        typeAndWait(search, "estrela do");
        SeriesTest.click(grid, 0);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(SeriesDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2001, details.getIntExtra("SERIES_ID", -1));

        search.getSharedPreferences("XTREAM_PREFS", 0).edit().putBoolean("SHOW_ADULT_CHANNELS", true).commit();
        search.findViewById(R.id.btn_refresh).performClick();
        StubHarness.waitFor("reload", () -> search.getBackgroundJob().isCompleted());
        assertEquals(List.of("VOD Filme Adulto"), typeAndWait(search, "adulto"));
    }
}
