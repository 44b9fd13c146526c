/*
 * Sends three problem reports through the stub panel and checks how the main screen then announces
 * resolved ones. A movie details screen, a series details screen and the live TV player each open
 * the report dialog, and `report` picks a row in it. The test then reads the stub's feedback.json
 * back. It marks two of this device's reports resolved, starts MainActivity, and expects one
 * dialog listing both. A pause and resume must ask the panel again and show nothing new. `report`
 * and `resolvedDialogs` read Robolectric's latest and shown dialogs, so `report` must follow the
 * click that opens the dialog.
 */
package com.lanvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvefen.mobile.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Problem reports from movie details, series details and live TV, and the panel's resolved ones on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends StubTest {

    /** Picks that problem in the screen's "Reportar problema" list and waits for the panel's answer. */
    private static void report(int problem) {
        // Clears the toast record so the success toast that `waitFor` looks for can only come from
        // this report.
        ShadowToast.reset();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Reportar problema", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ListView problems = dialog.getListView();
        // The same index serves as row view, position and id, so `problem` 1 means the second row
        // of whatever list the screen shows.
        problems.performItemClick(problems.getChildAt(problem), problem, problem);
        StubHarness.waitFor("panel's answer", () -> ShadowToast.showedToast("Feedback enviado com sucesso!"));
    }

    private static JsonObject feedback() throws Exception {
        return stub.data("feedback.json");
    }

    /** The "PROBLEMA RESOLVIDO" dialogs on screen. */
    private static long resolvedDialogs() {
        // A dialog counts when it is showing and contains the close-button view, the mark of the
        // resolved-problem dialog.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.btn_dialog_close) != null).count();
    }

    @Test
    public void reportsReachThePanelAndItsResolvedOnesAreShownOnce() throws Exception {
        SeriesTest.loginAndSync();
        Intent movie = new Intent(RuntimeEnvironment.getApplication(), MovieDetailsActivity.class).putExtra("STREAM_ID", 1001)
                .putExtra("MOVIE_NAME", "Missão Final").putExtra("CONTAINER", "mp4").putExtra("CATEGORY_ID", "10");
        Robolectric.buildActivity(MovieDetailsActivity.class, movie).setup().get().findViewById(R.id.btn_feedback).performClick();
        report(1);
        SeriesTest.openDetails().btnFeedback.performClick();
        report(0);
        // MainActivity.openTvPlayer's intent.
        Intent live = new Intent(RuntimeEnvironment.getApplication(), TvPlayerActivity.class).putExtra("STREAM_ID", 201)
                .putExtra("CHANNEL_NAME", "Esporte Total");
        MainActivity.currentLiveStream = null; // a static that an earlier test class may have set
        TvPlayerActivity tv = Robolectric.buildActivity(TvPlayerActivity.class, live).setup().get();
        // The report button is pressed only once the player has set the static current stream,
        // which the line above cleared so an old value cannot end the wait.
        StubHarness.waitFor("channel 201", () -> MainActivity.currentLiveStream != null);
        tv.findViewById(R.id.btn_feedback).performClick();
        report(2);

        JsonObject data = feedback();
        List<String> reports = new ArrayList<>();
        for (JsonElement report : data.getAsJsonArray("reports")) {
            JsonObject r = report.getAsJsonObject();
            reports.add(r.get("media_type").getAsString() + " " + r.get("content_id") + " " + r.get("name").getAsString()
                    + " - " + r.get("problem").getAsString());
        }
        // The first entry, stream 1002, was not sent here, so feedback.json already held it; this
        // test's three reports follow in the order they were sent.
        assertEquals(List.of("filmes 1002 Estrela Perdida - Sem áudio", "filmes 1001 Missão Final - Travando",
                "series 2001 Chegada - Episódio não carrega", "canais 201 Esporte Total - Sem áudio"), reports);

        // The panel resolves the movie's and the channel's reports; the other device's resolved report is not this one's.
        data.getAsJsonArray("reports").get(1).getAsJsonObject().addProperty("resolved", true);
        // Indices 1 and 3 are this test's movie and channel reports; the series report stays
        // unresolved.
        data.getAsJsonArray("reports").get(3).getAsJsonObject().addProperty("resolved", true);
        stub.save("feedback.json", data);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        StubHarness.settle(stub);
        // Exactly one: both resolved reports arrive in a single dialog, not one dialog each.
        assertEquals(1, resolvedDialogs());
        Dialog resolved = ShadowDialog.getLatestDialog();
        assertEquals("PROBLEMA RESOLVIDO", ((TextView) resolved.findViewById(R.id.tv_dialog_title)).getText().toString());
        // Each bullet is a type label, name and problem; "[Filme]" and "[Canal]" correspond to the
        // stored media types filmes and canais.
        assertEquals("Olá! O problema que você relatou foi resolvido pela nossa equipe:\n\n• [Filme] Missão Final - Travando\n"
                + "• [Canal] Esporte Total - Sem áudio\n", ((TextView) resolved.findViewById(R.id.tv_dialog_message)).getText().toString());
        resolved.findViewById(R.id.btn_dialog_close).performClick();
        StubHarness.settle(stub);

        // Back on the main screen, the panel has nothing more to announce.
        int before = stub.log.size();
        // Pausing and resuming makes the screen ask for resolved feedback again; checking only the
        // log lines after `before` proves that request came after the close.
        main.pause().resume();
        StubHarness.settle(stub);
        assertTrue(stub.log.subList(before, stub.log.size()).stream().anyMatch(l -> l.contains("action=get_resolved_feedbacks")));
        assertEquals(0, resolvedDialogs());
        // Tears the screen down so it does not keep polling into later tests.
        main.pause().stop().destroy();
    }
}
