/*
 * Serves as the click listener of the live TV screen's buttons, one instance per button kind, and
 * also keeps the shared static animator map. onClick first restarts the activity's idle timer and
 * then switches on kind. The private helpers read and change fields of the TvPlayerActivity and
 * use the playing channel held in MainActivity.currentLiveStream. Several cases also restart the
 * overlay timer before returning.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.media3.common.C;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;
import com.lanvefen.TvPlayerActivity;
import com.lanvefen.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Holds the per-view animator cache shared by the view helpers, and serves as the click listener
 * of the live TV screen's buttons, picked by kind: 0 schedule, 1 favourites list, 2 all channels,
 * 3 and 13 quality, 4 aspect ratio, 5 favourite toggle, 6 feedback, 7 previous channel, 8 audio
 * track, 9 lock, 10 video tap, 11 search.
 */
public final class ViewCompatCache implements View.OnClickListener {
    /** Animators by view, as kept by ViewCompat. */
    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> viewMap = new WeakHashMap<>();
    /** The same map under the name the Kotlin callers use. */
    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> animatorMap = viewMap;

    public final int kind;
    public final TvPlayerActivity activity;

    public ViewCompatCache(int kind, TvPlayerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    /** Moves the view sideways by the given number of pixels. */
    public static void setTranslation(View view, float translationX) {
        view.setTranslationX(translationX);
    }

    @Override
    public void onClick(View view) {
        TvPlayerActivity a = activity;
        // Any press counts as activity, so the idle timer restarts before the action runs, even
        // for kinds that have no case and do nothing else.
        a.resetIdleTimer();
        switch (kind) {
            case 0:
                Toast.makeText(a, "Abra o guia de um canal (tecla direita) para agendar um programa.", Toast.LENGTH_LONG).show();
                return;
            case 1:
                showList(a, "-1", "Favoritos");
                return;
            case 2:
                showList(a, "0", "Todos os Canais");
                return;
            case 3:
            case 13:
                switchQuality(a);
                return;
            case 4: {
                // 1 fit, 2 fill, 3 16:9, 4 4:3, then back to fit.
                a.aspectRatioMode = a.aspectRatioMode % 4 + 1;
                a.applyAspectRatioMode();
                String[] names = {"Ajustar", "Preencher", "16:9", "4:3"};
                Toast.makeText(a, "Tela: " + names[a.aspectRatioMode - 1], Toast.LENGTH_SHORT).show();
                a.resetOverlayTimer();
                return;
            }
            case 5: {
                LiveStream stream = MainActivity.currentLiveStream;
                // With no playing stream, the toggle is skipped but the overlay timer still
                // restarts.
                if (stream != null) {
                    FavoritesFilter.toggleFavorite(a, stream.getStreamId());
                    a.updateFavoriteIcon(stream);
                }
                a.resetOverlayTimer();
                return;
            }
            case 6: {
                // The playing channel is reported as the movie details report a movie (ViewClickListener).
                LiveStream stream = MainActivity.currentLiveStream;
                if (stream != null) {
                    // The panel's reply arrives through a callback and is moved onto the UI thread
                    // before DispatchTask2 (case 3) handles it. The section sent is "canais".
                    new androidx.appcompat.app.AlertDialog.Builder(a).setTitle("Reportar problema")
                            .setItems(ViewClickListener.PROBLEMS, (dialog, which) -> a.dataRepository.submitFeedback2(
                                    DeviceIdentity.getDeviceId(a), stream.getStreamId(), stream.getName(), ViewClickListener.PROBLEMS[which],
                                    null, "canais", reply -> a.runOnUiThread(new DispatchTask2(reply, 3, a))))
                            .show();
                }
                a.resetOverlayTimer();
                return;
            }
            case 7:
                // Plays the remembered previous channel, passing true to playStream just as
                // quality switching does.
                if (a.previousStream != null) {
                    a.playStream(a.previousStream, true);
                } else {
                    Toast.makeText(a, "Nenhum canal anterior.", Toast.LENGTH_SHORT).show();
                }
                return;
            case 8:
                nextAudioTrack(a);
                a.resetOverlayTimer();
                return;
            case 9: {
                // Locks restricted content again until the PIN is entered.
                a.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putBoolean("parental_control_unlocked", false).apply();
                Toast.makeText(a, "Controle parental ativado.", Toast.LENGTH_SHORT).show();
                a.resetOverlayTimer();
                return;
            }
            case 10:
                // A tap on the video hides the overlays while they are visible and otherwise calls
                // closeOverlay. A missing overlay layout counts as not visible.
                if (a.overlayLayout != null && a.overlayLayout.getVisibility() == View.VISIBLE) {
                    a.hideOverlays();
                } else {
                    a.closeOverlay();
                }
                return;
            case 11:
                openSearch(a);
                return;
            default:
                return;
        }
    }

    private static void showList(TvPlayerActivity a, String categoryId, String title) {
        if (a.tvCategoryTitle != null) {
            a.tvCategoryTitle.setText(title);
        }
        // Category id "-1" lists the favourites and "0" lists all channels, with an empty second
        // argument. Focus moves to the channel list after the sidebar hides.
        a.loadChannels(categoryId, "");
        a.hideSidebar();
        if (a.rvChannels != null) {
            a.rvChannels.requestFocus();
        }
    }

    /** Plays the next quality of the same channel family ("Sport FHD" then "Sport HD" ...). */
    private static void switchQuality(TvPlayerActivity a) {
        LiveStream current = MainActivity.currentLiveStream;
        if (current == null) {
            return;
        }
        // Channels match when the base names from parseQualityLabel are equal, ignoring case. This
        // can include the current channel itself.
        ParsedQuality parsed = TvPlayerActivity.parseQualityLabel(current.getName());
        List<LiveStream> family = new ArrayList<>();
        for (Object item : a.allChannels) {
            LiveStream stream = (LiveStream) item;
            if (TvPlayerActivity.parseQualityLabel(stream.getName()).baseName.equalsIgnoreCase(parsed.baseName)) {
                family.add(stream);
            }
        }
        // Fewer than two matches means there is no other quality to switch to.
        if (family.size() < 2) {
            Toast.makeText(a, "Nenhuma outra qualidade para este canal.", Toast.LENGTH_SHORT).show();
            return;
        }
        // If the current id is not among the matches, the index stays 0. For example, with 3
        // matches and the current one at index 2, the channel played is (2 + 1) % 3 = 0, the
        // first.
        int index = 0;
        for (int i = 0; i < family.size(); i++) {
            if (family.get(i).getStreamId() == current.getStreamId()) {
                index = i;
                break;
            }
        }
        a.playStream(family.get((index + 1) % family.size()), true);
    }

    /** Selects the next audio track group, wrapping around. */
    private static void nextAudioTrack(TvPlayerActivity a) {
        ExoPlayer player = a.player;
        if (player == null) {
            return;
        }
        List<Tracks.Group> audio = new ArrayList<>();
        // This stays -1 when no supported audio group is selected, so the next pick is index 0.
        // With 3 groups and the second one selected, (1 + 1) % 3 = 2 picks the third.
        int selected = -1;
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getType() == C.TRACK_TYPE_AUDIO && group.isSupported()) {
                if (group.isSelected()) {
                    selected = audio.size();
                }
                audio.add(group);
            }
        }
        if (audio.size() < 2) {
            Toast.makeText(a, "Só há um áudio neste canal.", Toast.LENGTH_SHORT).show();
            return;
        }
        Tracks.Group next = audio.get((selected + 1) % audio.size());
        // The override selects track 0 of the chosen group for the audio type, replacing any
        // earlier audio override.
        player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                .setOverrideForType(new TrackSelectionOverride(next.getMediaTrackGroup(), 0))
                .build());
        String language = next.getTrackFormat(0).language;
        // Without a language tag, the toast numbers the track from 1, using the same index that
        // chose next.
        Toast.makeText(a, "Áudio: " + (language != null ? language : "faixa " + ((selected + 1) % audio.size() + 1)), Toast.LENGTH_SHORT).show();
    }

    /** Opens the on-screen keyboard beside a widened sidebar; BACK closes it again. */
    private static void openSearch(TvPlayerActivity a) {
        // Idle hiding is cancelled while search is open. The sidebar widens to 420 dp and the
        // categories are hidden to make room for the keyboard panel.
        a.searchVisible = true;
        a.handler.removeCallbacks(a.idleHideRunnable);
        if (a.searchKeyboardPanel != null) {
            a.searchKeyboardPanel.setVisibility(View.VISIBLE);
        }
        if (a.sidebarMenu != null) {
            ViewGroup.LayoutParams params = a.sidebarMenu.getLayoutParams();
            params.width = a.dpToPx(420);
            a.sidebarMenu.setLayoutParams(params);
        }
        if (a.rvCategories != null) {
            a.rvCategories.setVisibility(View.GONE);
        }
        ((TextView) a.findViewById(R.id.btn_full_search)).setText("Fechar busca");
        // Focus goes to the first key so the keyboard takes key input at once.
        if (a.searchKeyboardGrid != null && a.searchKeyboardGrid.getChildCount() > 0) {
            a.searchKeyboardGrid.getChildAt(0).requestFocus();
        }
    }
}
