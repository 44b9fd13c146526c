/*
 * Handles the movie details screen's buttons by the action number fixed at construction. The
 * switch in onClick sends the press to the player, to favourite toggling through HistoryStore, or
 * to a problem report dialog. Every case reads or writes state kept on the MovieDetailsActivity,
 * such as its player, stream id, title view and favourite flag.
 */
package app.core;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.exoplayer.ExoPlayer;

import com.lanvefen.HistoryItem;
import com.lanvefen.MovieDetailsActivity;

/**
 * Buttons of the movie details screen: 0 the mini player card (starts the preview, or goes full
 * screen when it already plays), 1 full screen, 2 favourite star, 3 report a problem.
 */
public final class ViewClickListener implements View.OnClickListener {
    /** Problems the user can report, sent as the feedback text. */
    public static final String[] PROBLEMS = {
            "Não carrega", "Travando", "Sem áudio", "Áudio fora de sincronia", "Legenda com problema", "Outro"
    };

    public final MovieDetailsActivity activity;
    public final int action;

    public ViewClickListener(MovieDetailsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        MovieDetailsActivity a = activity;
        switch (action) {
            case 0: {
                ExoPlayer player = a.player;
                // A player that exists but is not yet set to play only starts here and drops the
                // placeholder image. A player that is already playing, or no player at all, goes
                // on to the full screen player.
                if (player != null && !player.getPlayWhenReady()) {
                    player.setPlayWhenReady(true);
                    if (a.ivPlaceholder != null) {
                        a.ivPlaceholder.setVisibility(View.GONE);
                    }
                    return;
                }
                a.openPlayerActivity();
                return;
            }
            case 1:
                a.openPlayerActivity();
                return;
            case 2:
                toggleFavorite();
                return;
            // Action 3, and any number without its own case, opens the report dialog.
            default:
                showFeedbackDialog();
        }
    }

    private String title() {
        // Without a title view, the name sent to the store or the panel is empty.
        return activity.tvTitle != null ? activity.tvTitle.getText().toString() : "";
    }

    private void toggleFavorite() {
        MovieDetailsActivity a = activity;
        ContentType type = ContentType.VOD;
        HistoryStore.toggleFavorite(a, new HistoryItem(a.streamId, title(), a.streamIcon, type, 0L,
                a.containerExtension, a.categoryId, 16, null));
        // After toggling, the flag is read back from the store rather than flipped locally, so the
        // icon and the toast follow what was actually stored.
        a.isFavorite = HistoryStore.isFavorite(a, a.streamId, type);
        a.updateFavoriteIcon();
        Toast.makeText(a, a.isFavorite ? "Adicionado aos favoritos" : "Removido dos favoritos", Toast.LENGTH_SHORT).show();
    }

    /** The chosen problem goes to the panel; the reply is shown by CallbackDispatcher (case 4). */
    private void showFeedbackDialog() {
        MovieDetailsActivity a = activity;
        // The report sends the device id, stream id, title, the chosen PROBLEMS text (picked by
        // which) and the section "filmes".
        new AlertDialog.Builder(a)
                .setTitle("Reportar problema")
                .setItems(PROBLEMS, (dialog, which) -> a.apiClient.submitFeedback2(DeviceIdentity.getDeviceId(a), a.streamId,
                        title(), PROBLEMS[which], null, "filmes", new CallbackDispatcher(a, 4)))
                .show();
    }
}
