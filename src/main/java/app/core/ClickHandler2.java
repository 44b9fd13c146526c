/*
 * A single click listener class serves many screens. The action code chosen at construction
 * selects a case in onClick, and that case casts the stored receiver and argument to its own
 * types. Many cases only pass the argument to a callback. The others open a details screen with
 * Intent extras, refresh an open details screen in place, close dialogs, start a playlist update
 * coroutine, reset gamepad mappings, clear game saves, gate search results behind a parental PIN,
 * move a list selection, or drive the TV player's on-screen search keyboard. The fields never
 * change after construction, so an instance does the same thing on every click.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.exoplayer.ExoPlayer;

import com.lanvefen.Category;
import com.lanvefen.Episode;
import com.lanvefen.FixtureItem;
import com.lanvefen.HistoryItem;
import com.lanvefen.KidsCategoryActivity;
import com.lanvefen.LiveStream;
import com.lanvefen.MobileMainActivity;
import com.lanvefen.MovieCategoryActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.RetroGame;
import com.lanvefen.ScheduledProgram;
import com.lanvefen.SearchActivity;
import com.lanvefen.SeriesCategoryActivity;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.SeriesStream;
import com.lanvefen.TvPlayerActivity;
import com.lanvefen.VodStream;
import com.lanvefen.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickHandler2 implements View.OnClickListener {
    // selects which click behaviour runs in onClick
    public final int action;
    /**
     * Object the chosen case acts on or takes its callback from. Depending on the action, this is
     * a holder, adapter, activity, dialog, preferences, view or function.
     */
    public final Object receiver;
    /**
     * Value the case passes on or works with, such as the clicked item, a Context, or the action
     * to run once a dialog closes.
     */
    public final Object argument;

    /**
     * Search-result form: it fixes action 16, with the item as receiver and the context as
     * argument. The activity parameter is not stored.
     */
    public ClickHandler2(SearchActivity activity, SearchActivity.SearchItem searchItem, Context context) {
        this.action = 16;
        this.receiver = searchItem;
        this.argument = context;
    }

    @Override
    public final void onClick(View view) {
        // Types come only from the pairing made by the constructor's caller. Pairing an action
        // with the wrong objects throws ClassCastException when the view is clicked, not when the
        // handler is built.
        switch (this.action) {
            // Cases 0 to 4, 7, 11, 15, 17 and 22 to 24, plus the default, only hand the argument
            // to a callback that is either the receiver or held by it.
            case 0:
                ((CategoryHolder) this.receiver).listener.invoke((Category) this.argument);
                break;
            case 1:
                ((LiveStreamHolder) this.receiver).listener.invoke((LiveStream) this.argument);
                break;
            case 2:
                ((ProgramHolder) this.receiver).listener.invoke((ScheduledProgram) this.argument);
                break;
            case 3:
                ((Function1) this.receiver).invoke((VodStream) this.argument);
                break;
            case 4:
                ((Function1) this.receiver).invoke((FixtureItem) this.argument);
                break;
            case 5:
                // A kids item opens either series details or movie details, and both set IS_KIDS
                // to true.
                KidsItem kidsItem = (KidsItem) this.receiver;
                final KidsCategoryActivity kidsCategoryActivity = (KidsCategoryActivity) this.argument;
                final boolean isSeries = kidsItem.isSeries;
                final VodStream vodStream = kidsItem.vodStream;
                final String cover = kidsItem.cover;
                final String title = kidsItem.name;
                final int itemId = kidsItem.id;
                if (isSeries) {
                    Intent seriesIntent = new Intent(kidsCategoryActivity, SeriesDetailsActivity.class);
                    seriesIntent.putExtra("SERIES_ID", itemId);
                    seriesIntent.putExtra("SERIES_NAME", title);
                    seriesIntent.putExtra("SERIES_COVER", cover);
                    SeriesStream kidsSeries = kidsItem.seriesStream;
                    // CATEGORY_ID is null when the item has no SeriesStream.
                    seriesIntent.putExtra("CATEGORY_ID", kidsSeries != null ? kidsSeries.getCategoryId() : null);
                    seriesIntent.putExtra("IS_KIDS", true);
                    kidsCategoryActivity.startActivity(seriesIntent);
                    break;
                } else {
                    Intent kidsMovieIntent = new Intent(kidsCategoryActivity, MovieDetailsActivity.class);
                    kidsMovieIntent.putExtra("STREAM_ID", itemId);
                    kidsMovieIntent.putExtra("MOVIE_NAME", title);
                    kidsMovieIntent.putExtra("STREAM_ICON", cover);
                    // Falls back to mp4 when there is no VodStream or it reports no extension. For
                    // example, a null vodStream gives CONTAINER mp4 and CATEGORY_ID null.
                    String containerExtension = "mp4";
                    String streamContainer = vodStream != null ? vodStream.getContainerExtension() : null;
                    if (streamContainer != null) {
                        containerExtension = streamContainer;
                    }
                    kidsMovieIntent.putExtra("CONTAINER", containerExtension);
                    kidsMovieIntent.putExtra("CATEGORY_ID", vodStream != null ? vodStream.getCategoryId() : null);
                    kidsMovieIntent.putExtra("IS_KIDS", true);
                    kidsCategoryActivity.startActivity(kidsMovieIntent);
                    break;
                }
            case 6:
                Dialog exitDialog = (AlertDialog) this.receiver;
                Activity mainActivity = (MobileMainActivity) this.argument;
                // The dialog is dismissed before finishAffinity finishes this activity and the
                // ones below it in the task that share its affinity.
                exitDialog.dismiss();
                mainActivity.finishAffinity();
                break;
            case 7:
                ((Function1) ((CategoryAdapter) this.receiver).listener).invoke((Category) this.argument);
                break;
            case 8:
                Context movieCategoryActivity = (MovieCategoryActivity) this.receiver;
                VodStream movieStream = (VodStream) this.argument;
                // Unlike the kids path, these extras are copied exactly as the stream reports
                // them, nulls included.
                Intent movieIntent = new Intent(movieCategoryActivity, MovieDetailsActivity.class);
                movieIntent.putExtra("STREAM_ID", movieStream.getStreamId());
                movieIntent.putExtra("MOVIE_NAME", movieStream.getName());
                movieIntent.putExtra("STREAM_ICON", movieStream.getStreamIcon());
                movieIntent.putExtra("CONTAINER", movieStream.getContainerExtension());
                movieIntent.putExtra("CATEGORY_ID", movieStream.getCategoryId());
                movieCategoryActivity.startActivity(movieIntent);
                break;
            case 9:
                MovieDetailsActivity movieDetailsActivity = (MovieDetailsActivity) this.receiver;
                VodStream selectedStream = (VodStream) this.argument;
                // Switches the open movie details screen to another stream without starting a new
                // activity. The fields are set first because the favorite check, playback and
                // history entry below all read them.
                movieDetailsActivity.streamId = selectedStream.getStreamId();
                movieDetailsActivity.streamIcon = selectedStream.getStreamIcon();
                String selectedContainer = selectedStream.getContainerExtension();
                // A null container becomes mp4 and a null category becomes an empty string, so the
                // later calls never receive null for either.
                movieDetailsActivity.containerExtension = selectedContainer != null ? selectedContainer : "mp4";
                String selectedCategoryId = selectedStream.getCategoryId();
                movieDetailsActivity.categoryId = selectedCategoryId != null ? selectedCategoryId : "";
                // isFavorite is recomputed for the new stream before the icon is redrawn.
                movieDetailsActivity.isFavorite = HistoryStore.isFavorite(movieDetailsActivity, movieDetailsActivity.streamId, ContentType.VOD);
                movieDetailsActivity.updateFavoriteIcon();
                movieDetailsActivity.startPlayback(selectedStream.getStreamId(), selectedStream.getName(), selectedStream.getStreamIcon(), movieDetailsActivity.containerExtension);
                // synthetic Kotlin constructor: the int mask marks parameters left at their defaults
                HistoryStore.addToHistory(movieDetailsActivity,
                        new HistoryItem(movieDetailsActivity.streamId, selectedStream.getName(), movieDetailsActivity.streamIcon, ContentType.VOD, 0L,
                                movieDetailsActivity.containerExtension, movieDetailsActivity.categoryId, 16, null));
                break;
            case 10:
                SharedPreferences sharedPreferences = (SharedPreferences) this.receiver;
                final ProfileFragment profileFragment = (ProfileFragment) this.argument;
                // Null results become empty strings, so the blank check below treats missing and
                // empty values alike. DNS, USER and PASS must all be non-blank for an update to
                // start; otherwise an error toast is shown.
                String dns = sharedPreferences.getString("DNS", "");
                if (dns == null) {
                    dns = "";
                }
                String user = sharedPreferences.getString("USER", "");
                if (user == null) {
                    user = "";
                }
                String pass = sharedPreferences.getString("PASS", "");
                if (pass == null) {
                    pass = "";
                }
                if (!StringUtils.isBlank(dns) && !StringUtils.isBlank(user) && !StringUtils.isBlank(pass)) {
                    View dialogView = LayoutInflater.from(profileFragment.requireContext()).inflate(R.layout.layout_dialog_update_progress, null);
                    AlertDialog.Builder progressBuilder = new AlertDialog.Builder(profileFragment.requireContext(), R.style.CustomDialogTheme);
                    progressBuilder.setView(dialogView);
                    // Not cancelable, so a back press or an outside touch cannot dismiss the
                    // dialog while the update runs.
                    progressBuilder.setCancelable(false);
                    final AlertDialog progressDialog = progressBuilder.create();
                    progressDialog.show();
                    TextView titleView = (TextView) dialogView.findViewById(R.id.tv_title);
                    if (titleView != null) {
                        titleView.setText("Atualizando Programação");
                    }
                    // Each view lookup is null-checked, so a layout missing one of these ids still
                    // works. PlaylistDownloader receives the views even when they are null.
                    final ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.progress_bar);
                    final TextView statusView = (TextView) dialogView.findViewById(R.id.tv_status);
                    if (progressBar != null) {
                        progressBar.setIndeterminate(false);
                    }
                    if (progressBar != null) {
                        // The bar is determinate, with six steps, and starts at zero.
                        progressBar.setMax(6);
                    }
                    if (progressBar != null) {
                        progressBar.setProgress(0);
                    }
                    if (statusView != null) {
                        statusView.setText("Iniciando atualização...");
                    }
                    // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when
                    // that lifecycle is destroyed. It receives the credentials, the progress views
                    // and the dialog.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(profileFragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PlaylistDownloader(dns, user, pass, profileFragment, progressBar, statusView, progressDialog, null));
                } else {
                    Toast.makeText(profileFragment.requireActivity(), "Erro: dados de login não encontrados.", Toast.LENGTH_SHORT).show();
                }
                break;
            case 11:
                ((Function1) this.receiver).invoke((AlertDialog) this.argument);
                break;
            case 12:
                Dialog confirmDialog = (AlertDialog) this.receiver;
                Function0 confirmAction = (Function0) this.argument;
                // The dialog is dismissed first, so the action runs with it already closed.
                confirmDialog.dismiss();
                confirmAction.invoke();
                break;
            case 13:
                Activity retroActivity = (Activity) this.receiver;
                String controllerName = (String) this.argument;
                // Any mapping dialog already on screen is closed, even when the controller turns
                // out to have no buttons.
                Dialog mappingDialog = GamepadDialogs.mappingDialog;
                if (mappingDialog != null) {
                    mappingDialog.dismiss();
                }
                List buttonNames = ControllerMapper.getButtonNames(controllerName);
                // An empty button list ends the click here, without clearing anything or opening
                // the mapping dialog.
                if (!buttonNames.isEmpty()) {
                    // A failure while clearing the saved keys is swallowed, so the rapid mapping
                    // below still opens, starting at button 0.
                    try {
                        SharedPreferences.Editor edit = retroActivity.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE).edit();
                        // At most 16 saved button keys are removed. For example, 20 button names
                        // clear indexes 0 to 15, and 5 names clear 0 to 4.
                        int min = Math.min(buttonNames.size(), 16);
                        for (int index = 0; index < min; index++) {
                            edit.remove(ControllerMapper.buildPrefKey(index, controllerName));
                        }
                        edit.apply();
                    } catch (Exception ignored) {
                    }
                    GamepadDialogs.showRapidMapping(0, retroActivity, controllerName, buttonNames);
                    break;
                } else {
                    return;
                }
            case 14:
                AlertDialog clearDialog = (AlertDialog) this.receiver;
                Context context = (Context) this.argument;
                clearDialog.dismiss();
                // The retro_saves folder under the app files directory, with everything inside it,
                // is deleted only if it exists as a directory. The toast is shown either way.
                File file = new File(context.getFilesDir(), "retro_saves");
                if (file.exists() && file.isDirectory()) {
                    FilesKt.deleteRecursively(file);
                }
                Toast.makeText(context, "Saves e cache de jogos limpos!", Toast.LENGTH_SHORT).show();
                break;
            case 15:
                ((Function1) ((CategoryAdapter) this.receiver).listener).invoke((RetroGame) this.argument);
                break;
            case 16:
                SearchActivity.SearchItem searchItem = (SearchActivity.SearchItem) this.receiver;
                Context searchContext = (Context) this.argument;
                String name = searchItem.getName();
                String categoryId = searchItem.getCategoryId();
                // A result counts as restricted when ChannelFilter flags its name or category
                // against the merged blocked categories and keywords.
                List blockedTerms = ListUtils.merge((Collection) AppSession.blockedCategories, (Iterable) AppSession.blockedKeywords);
                boolean restricted = ChannelFilter.isAdultContent(name, categoryId, blockedTerms);
                // openAction opens the item. It is built before the check, so the direct path and
                // the PIN path run the same code.
                final DeferredAction openAction = new DeferredAction(searchItem, 7, searchContext);
                boolean unlocked = searchContext.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getBoolean("parental_control_unlocked", false);
                // The PIN dialog appears only for a restricted item while the
                // parental_control_unlocked preference is false; otherwise the item opens at once.
                // PinListener gets the typed input and the callback that opens the item, and
                // Cancel just closes the dialog.
                if (restricted && !unlocked) {
                    Action2 unlockCallback = unused -> openAction.invoke();
                    AlertDialog.Builder pinBuilder = new AlertDialog.Builder(searchContext);
                    pinBuilder.setTitle("Área Restrita");
                    final EditText pinInput = new EditText(searchContext);
                    pinInput.setInputType(18);
                    pinBuilder.setView(pinInput);
                    pinBuilder.setPositiveButton("OK", new PinListener(pinInput, searchContext, unlockCallback, 1));
                    pinBuilder.setNegativeButton("Cancelar", null);
                    pinBuilder.show();
                } else {
                    openAction.invoke();
                }
                break;
            case 17:
                ((Function1) ((CategoryAdapter) this.receiver).listener).invoke((Category) this.argument);
                break;
            case 18:
                Context seriesCategoryActivity = (SeriesCategoryActivity) this.receiver;
                SeriesStream seriesStream = (SeriesStream) this.argument;
                // Series details get the id, name, cover and category straight from the stream,
                // nulls included.
                Intent seriesDetailsIntent = new Intent(seriesCategoryActivity, SeriesDetailsActivity.class);
                seriesDetailsIntent.putExtra("SERIES_ID", seriesStream.getSeriesId());
                seriesDetailsIntent.putExtra("SERIES_NAME", seriesStream.getName());
                seriesDetailsIntent.putExtra("SERIES_COVER", seriesStream.getCover());
                seriesDetailsIntent.putExtra("CATEGORY_ID", seriesStream.getCategoryId());
                seriesCategoryActivity.startActivity(seriesDetailsIntent);
                break;
            case 19:
                EpisodeDialogHolder episodeHolder = (EpisodeDialogHolder) this.receiver;
                ((Function1) episodeHolder.callback).invoke((Episode) this.argument);
                episodeHolder.close();
                break;
            case 20:
                SelectableHolder selectableHolder = (SelectableHolder) this.receiver;
                SelectionState selectionState = (SelectionState) this.argument;
                androidx.recyclerview.widget.RecyclerView.Adapter<?> observable = selectionState.observable;
                // A value of -1 means the holder no longer has an adapter position, for example
                // while it is being removed, so the click is ignored.
                int position = selectableHolder.getAdapterPosition();
                if (position != -1) {
                    int previous = selectionState.selectedPosition;
                    selectionState.selectedPosition = position;
                    // Both rows are redrawn, so the old one loses the highlight and the new one
                    // gains it. For example, with previous 2 and a click at 5, rows 2 and 5 are
                    // notified and items[5] goes to the listener. Clicking the row that is already
                    // selected notifies that row twice.
                    observable.notifyItemChanged(previous);
                    observable.notifyItemChanged(selectionState.selectedPosition);
                    selectionState.listener.invoke(selectionState.items.get(position));
                }
                break;
            case 21:
                SeriesDetailsActivity seriesDetailsActivity = (SeriesDetailsActivity) this.receiver;
                SeriesStream selectedSeries = (SeriesStream) this.argument;
                // Reloads the open series details screen for another series. The ids and cover
                // change, the stream, episode and resume state are cleared, and the current player
                // is stopped and released.
                seriesDetailsActivity.seriesId = selectedSeries.getSeriesId();
                seriesDetailsActivity.categoryId = selectedSeries.getCategoryId();
                seriesDetailsActivity.seriesCover = selectedSeries.getCover();
                seriesDetailsActivity.streamUrl = "";
                seriesDetailsActivity.episodeId = "";
                seriesDetailsActivity.savedEpisodeId = null;
                seriesDetailsActivity.lastSeekPosition = null;
                ExoPlayer player = seriesDetailsActivity.player;
                if (player != null) {
                    player.stop();
                }
                ExoPlayer playerToRelease = seriesDetailsActivity.player;
                if (playerToRelease != null) {
                    playerToRelease.release();
                }
                // The placeholder and play icon are shown again, and the next-episode button is
                // hidden.
                ImageView placeholder = seriesDetailsActivity.ivPlaceholder;
                placeholder.setVisibility(View.VISIBLE);
                ImageView playIcon = seriesDetailsActivity.ivPlayIcon;
                playIcon.setVisibility(View.VISIBLE);
                seriesDetailsActivity.findViewById(R.id.btn_next_episode).setVisibility(View.GONE);
                seriesDetailsActivity.isFavorite = HistoryStore.isFavorite(seriesDetailsActivity, seriesDetailsActivity.seriesId, ContentType.SERIES);
                seriesDetailsActivity.updateFavoriteIcon();
                seriesDetailsActivity.bindSeriesInfo(selectedSeries.getName(), selectedSeries.getCover());
                IptvSyncManager apiClient = seriesDetailsActivity.api;
                ((IptvSyncManager) apiClient.owner).xtreamService(seriesDetailsActivity.dns)
                        .getSeriesInfo(seriesDetailsActivity.username, seriesDetailsActivity.password, "get_series_info", seriesDetailsActivity.seriesId)
                        .enqueue(new SeriesPlayerListener(seriesDetailsActivity));
                seriesDetailsActivity.layoutLoading.setVisibility(View.VISIBLE);
                // The history entry records the series with no container and a zero position.
                HistoryStore.addToHistory(seriesDetailsActivity,
                        new HistoryItem(seriesDetailsActivity.seriesId, selectedSeries.getName(), seriesDetailsActivity.seriesCover, ContentType.SERIES, 0L,
                                null, seriesDetailsActivity.categoryId, 48, null));
                break;
            case 22:
                ((Function1) this.receiver).invoke((LiveStream) this.argument);
                break;
            case 23:
                ((CategoryCallbackHolder) this.receiver).listener.invoke((Category) this.argument);
                break;
            case 24:
                ((ChannelAdapter) this.receiver).clickListener.invoke((LiveStream) this.argument);
                break;
            case 25:
                TvPlayerActivity scheduleActivity = (TvPlayerActivity) this.receiver;
                ScheduledProgram scheduledProgram = (ScheduledProgram) this.argument;
                // Searches all loaded channels for the program's channel by stream id. The first
                // match is played; if none matches, a toast is shown.
                scheduleActivity.hideScheduleNotification();
                LiveStream matchingStream = null;
                ArrayList channels = scheduleActivity.allChannels;
                int channelCount = channels.size();
                for (int index = 0; index < channelCount; index++) {
                    LiveStream candidate = (LiveStream) channels.get(index);
                    if (candidate.getStreamId() == scheduledProgram.getChannelStreamId()) {
                        matchingStream = candidate;
                        break;
                    }
                }
                if (matchingStream != null) {
                    scheduleActivity.playStream(matchingStream, true);
                } else {
                    Toast.makeText(scheduleActivity, "Canal não encontrado.", Toast.LENGTH_SHORT).show();
                }
                break;
            case 26:
                TextView keyView = (TextView) this.receiver;
                TvPlayerActivity tvPlayerActivity = (TvPlayerActivity) this.argument;
                String keyText = keyView.getText().toString();
                // The key labeled ___ stands for a space; any other key appends its own label.
                if (keyText.equals("___")) {
                    tvPlayerActivity.etSearchChannels.append(" ");
                } else {
                    tvPlayerActivity.etSearchChannels.append(keyText);
                }
                // Each key press reloads the channel list, filtered by the whole current search
                // text.
                tvPlayerActivity.loadChannels("0", tvPlayerActivity.etSearchChannels.getText().toString());
                break;
            case 27:
                ImageView keyButton = (ImageView) this.receiver;
                TvPlayerActivity playerActivity = (TvPlayerActivity) this.argument;
                int keyId = keyButton.getId();
                // Clear empties the search text and reloads the unfiltered list.
                if (keyId == R.id.btn_search_key_clear) {
                    playerActivity.etSearchChannels.setText("");
                    playerActivity.loadChannels("0", "");
                } else if (keyId == R.id.btn_search_key_backspace) {
                    String currentText = playerActivity.etSearchChannels.getText().toString();
                    // Backspace drops the last character and reloads only if there was text. Empty
                    // text causes no reload.
                    if (currentText.length() > 0) {
                        playerActivity.etSearchChannels.setText(currentText.substring(0, currentText.length() - 1));
                        playerActivity.loadChannels("0", playerActivity.etSearchChannels.getText().toString());
                    }
                } else if (keyId == R.id.btn_search_key_confirm) {
                    // Confirm moves focus to the channel list and scrolls to the current channel.
                    // Any other key id does nothing.
                    playerActivity.rvChannels.requestFocus();
                    playerActivity.scrollToCurrentChannel();
                }
                break;
            default:
                ((Function1) ((MediaListAdapter) this.receiver).host).invoke((HistoryItem) this.argument);
                break;
        }
    }

    /**
     * General form for all other actions. The action selects the case and so fixes how receiver
     * and argument will be cast.
     */
    public ClickHandler2(Object receiver, int action, Object argument) {
        this.action = action;
        this.receiver = receiver;
        this.argument = argument;
    }
}
