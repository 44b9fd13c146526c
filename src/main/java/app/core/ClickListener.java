/*
 * Serves two unrelated screens, and the constructor used decides which: a null activity marks the
 * renew-dialog tab, otherwise mode picks a series-details action. The dialog form writes the
 * selected tab into the shared holder before asking RenewHelper to restyle the buttons. The
 * details form reads the activity's stream URL, episode id and season list, and calls back into it
 * to play, to show a season or to refresh the favorite icon. Favorites go through HistoryStore,
 * which is read back after every toggle.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvefen.Episode;
import com.lanvefen.HistoryItem;
import com.lanvefen.SeriesDetailsActivity;

import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * Click handler with two uses. On the series details screen (mode 0-4): 0 the mini player opens the
 * full-screen player (or starts the first episode when none is picked), 1 the full-screen button,
 * 2 plays the next episode, 3 toggles the favorite, 4 opens the problem report. On the renew
 * dialog: the "card / Pix (Qpanel)" tab, which selects tab 1 and shows the checkout QR code.
 */
public final class ClickListener implements View.OnClickListener {
    public final SeriesDetailsActivity activity;
    public final int mode;

    // Renew dialog tab
    public final Ref.IntRef tab;
    public final Button payButton;
    public final boolean isTv;
    public final TextView instructions;
    public final String checkoutUrl;
    public final ImageView qrView;
    public final Context context;
    public final Button buttonTabCard;
    public final Button buttonTabPix;
    public final float scale;

    /**
     * Series-details form: the dialog-only fields stay null and scale is 1, so onClick must take
     * the activity branch for this form.
     */
    public ClickListener(SeriesDetailsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        this.tab = null;
        this.payButton = null;
        this.isTv = false;
        this.instructions = null;
        this.checkoutUrl = null;
        this.qrView = null;
        this.context = activity;
        this.buttonTabCard = null;
        this.buttonTabPix = null;
        this.scale = 1f;
    }

    /**
     * Dialog form: activity is null and mode is -1, which is how onClick tells it apart from the
     * details form.
     */
    public ClickListener(Ref.IntRef tab, Button payButton, boolean isTv, TextView instructions, String checkoutUrl, ImageView qrView, Context context, Button buttonTabCard, Button buttonTabPix, float scale) {
        this.activity = null;
        this.mode = -1;
        this.tab = tab;
        this.payButton = payButton;
        this.isTv = isTv;
        this.instructions = instructions;
        this.checkoutUrl = checkoutUrl;
        this.qrView = qrView;
        this.context = context;
        this.buttonTabCard = buttonTabCard;
        this.buttonTabPix = buttonTabPix;
        this.scale = scale;
    }

    @Override
    public void onClick(View view) {
        // Tab 1 is stored before styleTabButtons runs because that call is given the holder and
        // reads the selection from it.
        if (activity == null) {
            tab.element = 1;
            RenewHelper.showQrPrompt(payButton, isTv, instructions, checkoutUrl, qrView, context);
            RenewHelper.styleTabButtons(buttonTabCard, tab, buttonTabPix, scale);
            return;
        }
        SeriesDetailsActivity act = this.activity;
        switch (mode) {
            case 0:
                // An empty streamUrl means no episode has been picked yet, so the first episode
                // plays instead; a series with no episodes leaves this click without effect.
                if (act.streamUrl.length() == 0) {
                    List<Episode> episodes = act.getAllEpisodes();
                    if (!episodes.isEmpty()) {
                        act.playEpisode(episodes.get(0));
                    }
                } else {
                    act.launchPlayer();
                }
                break;
            case 1:
                // Same test as mode 0, but here the user is asked to pick an episode instead of
                // one being chosen.
                if (act.streamUrl.length() == 0) {
                    Toast.makeText(act, "Escolha um episódio primeiro", Toast.LENGTH_SHORT).show();
                } else {
                    act.launchPlayer();
                }
                break;
            case 2: {
                List<Episode> episodes = act.getAllEpisodes();
                // The loop stops one short of the end so that i + 1 is always a valid index; the
                // last episode, or an episodeId not in the list, plays nothing. Example: three
                // episodes with the current one at index 1 play index 2.
                for (int i = 0; i < episodes.size() - 1; i++) {
                    String id = episodes.get(i).getId();
                    if (id != null && id.equals(act.episodeId)) {
                        Episode next = episodes.get(i + 1);
                        // A null id is looked up as an empty string; a season that is not found
                        // gives index -1, and the season list is then left as it is.
                        String season = act.findSeasonOfEpisode(next.getId() == null ? "" : next.getId());
                        int index = season == null ? -1 : act.seasons.indexOf(season);
                        if (index >= 0) {
                            act.showSeasons(index);
                        }
                        act.playEpisode(next);
                        // This break only leaves the loop; the break after it ends the case.
                        break;
                    }
                }
                break;
            }
            case 3: {
                // The name passed in the intent is preferred; the title on screen is used when the
                // intent has none.
                String name = act.getIntent().getStringExtra("SERIES_NAME");
                HistoryStore.toggleFavorite(act, new HistoryItem(act.seriesId, name == null ? act.tvTitle.getText().toString() : name, act.seriesCover, ContentType.SERIES, 0L, null, act.categoryId));
                // The state is read back from the store rather than flipped locally, so the icon
                // and the toast match what was actually saved.
                act.isFavorite = HistoryStore.isFavorite(act, act.seriesId, ContentType.SERIES);
                act.updateFavoriteIcon();
                Toast.makeText(act, act.isFavorite ? "Adicionado aos favoritos" : "Removido dos favoritos", Toast.LENGTH_SHORT).show();
                break;
            }
            // Mode 4, and any mode other than 0 to 3, opens the problem report.
            default:
                SeriesFeedback.show(act);
                break;
        }
    }
}
