/*
 * Runs one of many UI callbacks chosen by caseId, casting target and payload to the types that
 * branch expects, so each caseId must be paired with matching objects or the casts throw
 * ClassCastException. Branches set activity flags, update views, start screens or control players,
 * and most return RenewHelper.UNIT. Some hand work on: to runOnUiThread with DispatchTask2, to
 * GamepadDialogs, or to a nested TaskRunner whose own caseId picks its branch.
 */
package app.core;

import androidx.media3.common.Player;
import android.view.View;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenia.flix.NativeGameActivity;
import com.lanvefen.Category;
import com.lanvefen.Episode;
import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;
import com.lanvefen.MobileMainActivity;
import com.lanvefen.MovieCategoryActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.SearchActivity;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.TvPlayerActivity;

import java.util.List;

public final class TaskRunner implements Action {
    /**
     * Selects the branch in run; any value other than 0 to 13 takes the default branch.
     */
    public final int caseId;
    /**
     * Target is the object a branch acts on; payload is the extra argument it needs, such as a
     * continuation, category, dialog, fragment or stream.
     */
    public final Object target;
    public final Object payload;

    public TaskRunner(Object target, int caseId, Object payload) {
        this.caseId = caseId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object run() {
        switch (caseId) {
            // Cases 0 and 1 do the same thing: pinVerified is set before the continuation runs, so
            // code run from it already sees the PIN as verified.
            case 0:
                MainActivity activity = (MainActivity) this.target;
                Runnable onSuccess = (Runnable) this.payload;
                activity.pinVerified = true;
                onSuccess.run();
                return RenewHelper.UNIT;
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                Runnable onSuccessInner = (Runnable) this.payload;
                mainActivity.pinVerified = true;
                onSuccessInner.run();
                return RenewHelper.UNIT;
            case 2:
                // Marks the PIN verified, shows the chosen category name, closes the category list
                // and filters channels by the category id.
                MainActivity activityCategory = (MainActivity) this.target;
                Category category = (Category) this.payload;
                activityCategory.pinVerified = true;
                TextView textView = activityCategory.tvSelectedCategory;
                if (textView != null) {
                    textView.setText(category.getCategoryName());
                    activityCategory.toggleCategoryList(false);
                    activityCategory.filterChannelsByCategory(category.getCategoryId());
                    return RenewHelper.UNIT;
                } else {
                    // A null tvSelectedCategory ends the branch through throwUninitialized
                    // followed by throw null, so the category is not applied.
                    StringUtils2.throwUninitialized("tvSelectedCategory");
                    throw null;
                }
            case 3:
                MovieCategoryActivity movieActivity = (MovieCategoryActivity) this.target;
                Category movieCategory = (Category) this.payload;
                movieActivity.unlocked = true;
                // The id is stored before loadMovies so the load uses the same id the activity now
                // holds.
                movieActivity.categoryId = movieCategory.getCategoryId();
                RecyclerView recyclerView = movieActivity.categoriesView;
                if (recyclerView == null) {
                    StringUtils2.throwUninitialized("rvCategories");
                    throw null;
                }
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // A null adapter only skips the list refresh; movies still load.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                movieActivity.loadMovies(movieActivity.categoryId);
                return RenewHelper.UNIT;
            case 4:
                MovieDetailsActivity detailsActivity = (MovieDetailsActivity) this.target;
                Dialog dialog = (Dialog) this.payload;
                // Cancels the resume countdown first so it can't fire after the user chose to
                // start over, then restarts playback from position 0.
                CountDownTimer timer = detailsActivity.resumeCountdown;
                if (timer != null) timer.cancel();
                dialog.dismiss();
                detailsActivity.autoPlay = true;
                ExoPlayer player = detailsActivity.player;
                // With no player the branch returns null instead of UNIT and leaves the
                // placeholder as it was.
                if (player != null) {
                    ExoPlayer appPlayer = player;
                    appPlayer.seekTo(0L);
                    appPlayer.setPlayWhenReady(true);
                    appPlayer.setPlayWhenReady(true);
                    ImageView placeholder = detailsActivity.ivPlaceholder;
                    if (placeholder != null) {
                        placeholder.setVisibility(View.GONE);
                        return RenewHelper.UNIT;
                    } else {
                        // A null ivPlaceholder throws through throwUninitialized after playback
                        // has already been restarted.
                        StringUtils2.throwUninitialized("ivPlaceholder");
                        throw null;
                    }
                }
                return null;
            case 5:
                NativeGameActivity host = (NativeGameActivity) this.target;
                NativeGameActivity mainActive = (NativeGameActivity) this.payload;
                // Closes the host's current dialog, if any, before opening the game settings with
                // a NativeGameAction bound to the host.
                Dialog dialogRef = host.dialog;
                if (dialogRef != null) dialogRef.dismiss();
                GamepadDialogs.showGamesSettings(mainActive, new NativeGameAction(host, 0));
                return RenewHelper.UNIT;
            case 6:
                Dialog settingsDialog = (Dialog) this.target;
                RetroFragment fragment = (RetroFragment) this.payload;
                // Dismisses the settings dialog before opening the control-type dialog;
                // requireActivity throws if the fragment is not attached to an activity.
                settingsDialog.dismiss();
                GamepadDialogs.showControlTypeDialog(fragment.requireActivity());
                return RenewHelper.UNIT;
            case 7:
                SearchActivity.SearchItem item = (SearchActivity.SearchItem) this.target;
                Context contextSearch = (Context) this.payload;
                ContentType itemType = item.getType();
                // Mapped value 1 opens movie details, 2 series details and 3 the main screen for a
                // live channel; any other value throws NoWhenBranchMatchedException.
                switch (ContentTypeMapping.$EnumSwitchMapping$0[itemType.ordinal()]) {
                    case 1:
                        Intent searchIntent = new Intent(contextSearch, MovieDetailsActivity.class);
                        searchIntent.putExtra("STREAM_ID", item.getId());
                        searchIntent.putExtra("MOVIE_NAME", item.getName());
                        searchIntent.putExtra("STREAM_ICON", item.getIcon());
                        String container = item.getContainer();
                        // A search item with no container is opened as mp4.
                        searchIntent.putExtra("CONTAINER", container != null ? container : "mp4");
                        searchIntent.putExtra("CATEGORY_ID", item.getCategoryId());
                        contextSearch.startActivity(searchIntent);
                        break;
                    case 2:
                        Intent seriesIntent = new Intent(contextSearch, SeriesDetailsActivity.class);
                        seriesIntent.putExtra("SERIES_ID", item.getId());
                        seriesIntent.putExtra("SERIES_NAME", item.getName());
                        seriesIntent.putExtra("SERIES_COVER", item.getIcon());
                        seriesIntent.putExtra("CATEGORY_ID", item.getCategoryId());
                        contextSearch.startActivity(seriesIntent);
                        break;
                    case 3:
                        Intent liveIntent = new Intent(contextSearch, MobileMainActivity.class);
                        // Unlike the movie and series cases, no CATEGORY_ID extra is sent for a
                        // live item.
                        liveIntent.setFlags(603979776);
                        liveIntent.putExtra("PLAY_CHANNEL_ID", item.getId());
                        contextSearch.startActivity(liveIntent);
                        break;
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
                return RenewHelper.UNIT;
            case 8:
                SeriesDetailsActivity seriesActivity = (SeriesDetailsActivity) this.target;
                Dialog seriesDialog = (Dialog) this.payload;
                // Same flow as case 4 for series, except that it sets autoPlayOnResume; a null
                // player again makes the branch return null.
                CountDownTimer seriesTimer = seriesActivity.resumeCountdown;
                if (seriesTimer != null) seriesTimer.cancel();
                seriesDialog.dismiss();
                seriesActivity.autoPlayOnResume = true;
                ExoPlayer seriesPlayer = seriesActivity.player;
                if (seriesPlayer != null) {
                    Player appSeriesPlayer = (Player) seriesPlayer;
                    appSeriesPlayer.seekTo(0L);
                    appSeriesPlayer.setPlayWhenReady(true);
                    appSeriesPlayer.setPlayWhenReady(true);
                    ImageView seriesPlaceholder = seriesActivity.ivPlaceholder;
                    if (seriesPlaceholder != null) {
                        seriesPlaceholder.setVisibility(View.GONE);
                        return RenewHelper.UNIT;
                    } else {
                        StringUtils2.throwUninitialized("ivPlaceholder");
                        throw null;
                    }
                }
                return null;
            case 9:
                Activity runOnUi = (SeriesDetailsActivity) this.target;
                Episode episode = (Episode) this.payload;
                Player sharedSeries = SeriesDetailsActivity.sharedPlayer;
                // Passes the episode to DispatchTask2 with code 17 through runOnUiThread, so that
                // work runs on the activity's UI thread whichever thread calls run.
                runOnUi.runOnUiThread(new DispatchTask2(runOnUi, 17, episode));
                return RenewHelper.UNIT;
            case 10:
                LiveTvFragment tvFragment = (LiveTvFragment) this.target;
                LiveStream stream = (LiveStream) this.payload;
                // Opens the EPG dialog for the given stream in the live TV fragment.
                tvFragment.showEpgDialog(stream);
                return RenewHelper.UNIT;
            case 11:
                TvPlayerActivity tvActivity = (TvPlayerActivity) this.target;
                Category currentCategory = (Category) this.payload;
                TextView titleView = tvActivity.tvCategoryTitle;
                if (titleView != null) {
                    // After the title is shown, the search query is cleared and channels reload
                    // for the category with an empty filter, then the sidebar and EPG panel close,
                    // the list scrolls to the current channel and the idle timer restarts.
                    titleView.setText(currentCategory.getCategoryName());
                    tvActivity.searchQuery = "";
                    tvActivity.loadChannels(currentCategory.getCategoryId(), "");
                    tvActivity.hideSidebar();
                    tvActivity.hideEpgPanel();
                    tvActivity.scrollToCurrentChannel();
                    tvActivity.resetIdleTimer();
                    return RenewHelper.UNIT;
                }
                // A null tvCategoryTitle throws before anything is reloaded.
                StringUtils2.throwUninitialized("tvCategoryTitle");
                throw null;
            case 12:
                TvPlayerActivity managerTv = (TvPlayerActivity) this.target;
                TaskRunner taskManager = (TaskRunner) this.payload;
                // searchPending is set before the nested runner runs, so the branch its caseId
                // picks already sees the flag; the nested result is dropped and UNIT returned.
                managerTv.searchPending = true;
                taskManager.run();
                return RenewHelper.UNIT;
            case 13:
                LiveStream liveStream = (LiveStream) this.target;
                TvPlayerActivity playerActivity = (TvPlayerActivity) this.payload;
                Player globalPlayer = MainActivity.player;
                LiveStream activeStream = MainActivity.currentLiveStream;
                // With nothing playing, the selected stream is played straight away.
                if (activeStream != null) {
                    // Picking the stream already playing only shows a toast that the channel is
                    // already playing, hides overlays and restarts the idle timer, without
                    // restarting playback.
                    if (activeStream.getStreamId() == liveStream.getStreamId()) {
                        Toast toast = Toast.makeText(playerActivity, "Este canal j\u00e1 est\u00e1 em reprodu\u00e7\u00e3o", Toast.LENGTH_SHORT);
                        toast.show();
                        int p = TvPlayerActivity.defaultFlag;
                        playerActivity.hideOverlays();
                        playerActivity.resetIdleTimer();
                        return RenewHelper.UNIT;
                    }
                    List<LiveStream> alternatives = liveStream.getAlternativeStreams();
                    if (alternatives != null) {
                        // An alternative source of this channel may already be the one playing.
                        for (LiveStream alternative : alternatives) {
                            // Example: selected id 5 with alternatives 7 and 9 while 9 plays gives
                            // the toast; with 8 playing the loop ends and playStream starts id 5.
                            if (alternative.getStreamId() == activeStream.getStreamId()) {
                                Toast toastAlt = Toast.makeText(playerActivity, "Este canal j\u00e1 est\u00e1 em reprodu\u00e7\u00e3o", Toast.LENGTH_SHORT);
                                toastAlt.show();
                                int pAlt = TvPlayerActivity.defaultFlag;
                                playerActivity.hideOverlays();
                                playerActivity.resetIdleTimer();
                                return RenewHelper.UNIT;
                            }
                        }
                    }
                }
                int pFinal = TvPlayerActivity.defaultFlag;
                // Reached only when neither the selected stream nor any of its alternatives has
                // the playing stream's id.
                playerActivity.playStream(liveStream, true);
                playerActivity.resetIdleTimer();
                return RenewHelper.UNIT;
            default:
                // Default acts like case 12, so any caseId outside 0 to 13 sets searchPending and
                // then runs the nested runner.
                TvPlayerActivity selectedActivity = (TvPlayerActivity) this.target;
                TaskRunner runnableInner = (TaskRunner) this.payload;
                selectedActivity.searchPending = true;
                runnableInner.run();
                return RenewHelper.UNIT;
        }
    }
}
