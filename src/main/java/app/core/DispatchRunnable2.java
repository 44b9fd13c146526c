/*
 * Deferred dispatcher whose run method picks one action from the integer kind and casts target and
 * argument to the types that action expects, so each instance carries a single call to make later.
 * The kinds fall into three groups: forwarding to Android, media3 and CameraX library objects,
 * often through LibraryAccess reflection by member name; filtering AppSession series by category
 * for a listener; and UI updates on KidsCategoryActivity and MainActivity. Callers must pair each
 * kind with matching object types, because a mismatch only shows up as a ClassCastException when
 * run executes. Any kind outside 0 through 28 falls to the retro-games connection-failure handler.
 */
package app.core;

import androidx.media3.common.Player;
import android.app.job.JobParameters;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraX;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CameraRepository;
import androidx.camera.core.impl.ConstantObservable;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.video.internal.BufferProvider;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.camera.view.CameraController;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.lanvefen.Category;
import com.lanvefen.KidsCategoryActivity;
import com.lanvefen.MainActivity;
import com.lanvefen.ResolvedFeedback;
import com.lanvefen.RetroGame;
import com.lanvefen.RetroGamesResponse;
import com.lanvefen.SeriesStream;
import com.lanvefen.mobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

// Runs one of several deferred actions, chosen by kind.
public final class DispatchRunnable2 implements Runnable {
    /**
     * Selects the branch in run; values 0 through 28 have their own case and every other value
     * takes the default branch.
     */
    public final int kind;
    /**
     * Receiver of the action; its expected type depends on kind, for example a SerialTaskRunner
     * for 0 or a MainActivity for 26 to 28 and the default.
     */
    public final Object target;
    /**
     * Payload used by the action, such as the Runnable to execute for kind 0 or the retrofit
     * Response for kind 28.
     */
    public final Object argument;

    /**
     * Parameter order is target, kind, argument, unlike the field order; swapping target and
     * argument still compiles because both are Object, so the mistake would only appear as a cast
     * failure in run.
     */
    public DispatchRunnable2(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Starts true and is changed only in kind 19, where it ends up as the
        // position-discontinuity flag passed to updatePlaybackInfo.
        boolean z = true;
        switch (this.kind) {
            case 0:
                SerialTaskRunner runner = (SerialTaskRunner) this.target;
                Runnable runnable = (Runnable) this.argument;
                // The runnable runs inside try so scheduleNext is reached in finally even when it
                // throws, letting the serial runner move on to its next task instead of stalling.
                try {
                    runnable.run();
                    return;
                } finally {
                    runner.scheduleNext();
                }
            case 1:
                androidx.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher dispatcher = (androidx.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher) this.target;
                synchronized (((androidx.media3.exoplayer.DecoderCounters) this.argument)) {
                }
                // Reaches the analytics collector by reflection through the dispatcher's listener
                // and that listener's enclosing instance, then reports the audio renderer as
                // disabled with the given decoder counters.
                Object callbacks = LibraryAccess.get(dispatcher, "listener");
                int i = androidx.media3.common.util.Util.SDK_INT;
                androidx.media3.exoplayer.analytics.AnalyticsCollector analytics = (androidx.media3.exoplayer.analytics.AnalyticsCollector) LibraryAccess.get(LibraryAccess.get(callbacks, "this$0"), "analyticsCollector");
                analytics.onAudioDisabled((androidx.media3.exoplayer.DecoderCounters) this.argument);
                return;

            case 2:
                ((AudioSource.AudioSourceCallback) this.target).onError((Throwable) this.argument);
                return;
            case 3:
                // Kinds 3, 4, 6, 7, 9, 10, 11, 17, 18 and 25 invoke a library method by its name
                // string through LibraryAccess; if the library no longer has a method with that
                // exact name, the lookup fails only at run time.
                LibraryAccess.call(this.target, "lambda$release$4", this.argument);
                return;
            case 4:
                LibraryAccess.call(this.target, "lambda$postMaxAmplitude$11", this.argument);
                return;
            case 5:
                ((AudioSource) this.target).setBufferProvider((BufferProvider) this.argument);
                return;
            case 6:
                LibraryAccess.call(this.target, "lambda$updateSessionConfigAsync$6", this.argument);
                return;
            case 7:
                LibraryAccess.call(this.target, "lambda$removeSessionCameraCaptureCallback$9", this.argument);
                return;
            case 8:
                ((CameraController) this.target).setCameraSelector((CameraSelector) this.argument);
                return;
            case 9:
                LibraryAccess.call(this.target, "lambda$deinit$1", this.argument);
                return;
            case 10:
                LibraryAccess.call(this.target, "lambda$shutdownInternal$3", this.argument);
                return;
            case 11:
                LibraryAccess.call(this.target, "lambda$addObserver$0", this.argument);
                return;
            case 12:
                // Resolves the series for a category id and hands them to the listener; the id "0"
                // short-circuits to the whole AppSession.allSeries list itself rather than a
                // filtered copy.
                String str = (String) this.target;
                Action2 listener = (Action2) this.argument;
                if (StringUtils2.equalsSafe(str, "0")) {
                    listener.accept(AppSession.allSeries);
                    return;
                }
                Iterable allSeries = (Iterable) AppSession.allSeries;
                ArrayList collection = new ArrayList<>();
                // Primary match compares each series' normalized category id, with a null id
                // treated as an empty string, against the requested id for exact equality.
                for (Object obj : allSeries) {
                    String it = ((SeriesStream) obj).getCategoryId();
                    String normalized;
                    if (it == null || (normalized = StringUtils.normalize(it).toString()) == null) {
                        normalized = "";
                    }
                    if (normalized.equals(str)) {
                        collection.add(obj);
                    }
                }
                // Only when the id match finds nothing does it fall back to names: it finds the
                // Category whose normalized id equals the requested one, reduces its name with
                // ChannelFilter.normalizeKey, and collects series whose reduced category name is
                // equal.
                if (collection.isEmpty()) {
                    Object found = null;
                    for (Object obj : AppSession.allCategories) {
                        if (StringUtils2.equalsSafe(StringUtils.normalize(((Category) obj).getCategoryId()).toString(), str)) {
                            found = obj;
                            break;
                        }
                    }
                    Category category = (Category) found;
                    if (category != null) {
                        CategoryPatterns categoryPatterns = ChannelFilter.nonAlphanumericPattern;
                        String cleaned = ChannelFilter.normalizeKey(category.getCategoryName());
                        // An empty reduced name skips the fallback, leaving the empty id-match
                        // result; series with a null or blank category name are never included by
                        // the fallback.
                        if (cleaned.length() > 0) {
                            Iterable allSeries2 = (Iterable) AppSession.allSeries;
                            ArrayList fallbackList = new ArrayList<>();
                            for (Object obj2 : allSeries2) {
                                String categoryName = ((SeriesStream) obj2).getCategoryName();
                                if (categoryName != null && !StringUtils.isBlank(categoryName)) {
                                    CategoryPatterns categoryPatterns2 = ChannelFilter.nonAlphanumericPattern;
                                    if (ChannelFilter.normalizeKey(categoryName).equals(cleaned)) {
                                        fallbackList.add(obj2);
                                    }
                                }
                            }
                            collection = fallbackList;
                        }
                    }
                }
                // For this kind the listener is called once per run, with a list that may be
                // empty.
                listener.accept(collection);
                return;
            case 13:
                // Looks up the renderer's event dispatcher and its handler reflectively; a null
                // handler drops the audio-track-released event, otherwise the event is posted so
                // it is delivered on the handler's thread.
                ValueHolder holder = (ValueHolder) this.target;
                androidx.media3.exoplayer.audio.AudioSink.AudioTrackConfig elem = (androidx.media3.exoplayer.audio.AudioSink.AudioTrackConfig) this.argument;
                Object rendererDispatcher = LibraryAccess.get(holder.value, "eventDispatcher");
                Handler handler = (Handler) LibraryAccess.get(rendererDispatcher, "handler");
                if (handler != null) {
                    handler.post(() -> LibraryAccess.call(rendererDispatcher, "lambda$audioTrackReleased$11", elem));
                    return;
                }
                return;
            case 14:
                Object bundle = this.target;
                Uri uri = (Uri) this.argument;
                // loadPending is cleared before loadPlaylistImmediately runs, so the flag already
                // reads false during the load.
                LibraryAccess.set(bundle, "loadPending", false);
                LibraryAccess.call(bundle, "loadPlaylistImmediately", uri);
                return;
            case 15:
                ((DefaultSurfaceProcessor) this.target).onOutputSurface((SurfaceOutput) this.argument);
                return;
            case 16:
                ((DefaultSurfaceProcessor) this.target).onInputSurface((SurfaceRequest) this.argument);
                return;
            case 17:
                DeferrableSurface deferrableSurface = (DeferrableSurface) this.target;
                LibraryAccess.call(deferrableSurface, "lambda$new$2", this.argument);
                return;
            case 18:
                LibraryAccess.call(this.target, "lambda$acquireInputBuffer$14", this.argument);
                return;
            case 19:
                // Applies a playback-info update to the player-side state held in target, entirely
                // through reflection on media3 fields.
                Object appLog = this.target;
                Object update = this.argument;
                // ExoPlayerImplInternal.PlaybackInfoUpdate and PlaybackInfo are package-private in media3.
                Object newInfo = LibraryAccess.get(update, "playbackInfo");
                Object oldInfo = LibraryAccess.get(appLog, "playbackInfo");
                // Each update acknowledges operationAcks of the pending operations and the
                // remainder is stored back; for example 3 pending minus 2 acknowledged leaves 1,
                // and the new info is applied only once the count reaches 0.
                int i2 = (int) LibraryAccess.get(appLog, "pendingOperationAcks") - (int) LibraryAccess.get(update, "operationAcks");
                LibraryAccess.set(appLog, "pendingOperationAcks", i2);
                // A reported discontinuity is kept in pendingDiscontinuity across updates, so one
                // from an earlier update that still had acks pending is honoured when the count
                // finally reaches zero.
                if ((boolean) LibraryAccess.get(update, "positionDiscontinuity")) {
                    LibraryAccess.set(appLog, "pendingDiscontinuityReason", LibraryAccess.get(update, "discontinuityReason"));
                    LibraryAccess.set(appLog, "pendingDiscontinuity", true);
                }
                if (i2 == 0) {
                    androidx.media3.common.Timeline timeline = (androidx.media3.common.Timeline) LibraryAccess.get(newInfo, "timeline");
                    // Moving from a non-empty to an empty timeline resets the masking window to
                    // index -1 at position 0.
                    if (!((androidx.media3.common.Timeline) LibraryAccess.get(oldInfo, "timeline")).isEmpty() && timeline.isEmpty()) {
                        LibraryAccess.set(appLog, "maskingWindowIndex", -1);
                        LibraryAccess.set(appLog, "maskingWindowPositionMs", 0L);
                    }
                    if (!timeline.isEmpty()) {
                        // The timeline's child timelines must line up one-to-one with
                        // mediaSourceHolderSnapshots, otherwise checkState fails; each snapshot
                        // then receives the child timeline at its own index.
                        List list = Arrays.asList((androidx.media3.common.Timeline[]) LibraryAccess.get(timeline, "timelines"));
                        Checks.checkState(list.size() == ((List) LibraryAccess.get(appLog, "mediaSourceHolderSnapshots")).size());
                        for (int i3 = 0; i3 < list.size(); i3++) {
                            LibraryAccess.call(((List) LibraryAccess.get(appLog, "mediaSourceHolderSnapshots")).get(i3), "updateTimeline", list.get(i3));
                        }
                    }
                    // The discontinuity position starts as media3's unset-time value,
                    // Long.MIN_VALUE + 1, and is replaced only when a discontinuity is actually
                    // reported.
                    long j = -9223372036854775807L;
                    if ((boolean) LibraryAccess.get(appLog, "pendingDiscontinuity")) {
                        // A pending discontinuity is dropped when the new info is on the same
                        // period and its discontinuity starts exactly at the old position, as the
                        // position did not move.
                        if (LibraryAccess.get(newInfo, "periodId").equals(LibraryAccess.get(oldInfo, "periodId")) && (long) LibraryAccess.get(newInfo, "discontinuityStartPositionUs") == (long) LibraryAccess.get(oldInfo, "positionUs")) {
                            z = false;
                        }
                        if (z) {
                            // For an empty timeline or an ad period the raw discontinuity start is
                            // used; otherwise the period's offset in its window is added, e.g. a
                            // start of 5,000,000 us in a period placed 2,000,000 us into the
                            // window gives 7,000,000 us.
                            if (timeline.isEmpty() || ((MediaSource.MediaPeriodId) LibraryAccess.get(newInfo, "periodId")).isAd()) {
                                j = (long) LibraryAccess.get(newInfo, "discontinuityStartPositionUs");
                            } else {
                                Object info = newInfo;
                                androidx.media3.common.Timeline.Period period = (androidx.media3.common.Timeline.Period) LibraryAccess.get(appLog, "period");
                                timeline.getPeriodByUid(((MediaSource.MediaPeriodId) LibraryAccess.get(info, "periodId")).periodUid, period);
                                j = (long) LibraryAccess.get(info, "discontinuityStartPositionUs") + period.getPositionInWindowUs();
                            }
                        }
                    } else {
                        z = false;
                    }
                    // Cleared before updatePlaybackInfo so a later update does not report the same
                    // discontinuity again.
                    LibraryAccess.set(appLog, "pendingDiscontinuity", false);
                    LibraryAccess.call(appLog, "updatePlaybackInfo", newInfo, 1, z, LibraryAccess.get(appLog, "pendingDiscontinuityReason"), j, -1, false);
                    return;
                }
                return;
            case 20:
                Object refresher = this.target;
                Object playlistUrl = this.argument;
                // Reloads the playlist bundle stored under this entry's url in the playlistBundles
                // map of the holder value's enclosing instance.
                ValueHolder holder2 = (ValueHolder) LibraryAccess.get(refresher, "holder");
                Uri uri2 = (Uri) LibraryAccess.get(playlistUrl, "url");
                LibraryAccess.call(((java.util.Map) LibraryAccess.get(LibraryAccess.get(holder2.value, "this$0"), "playlistBundles")).get(uri2), "loadPlaylist", true);
                return;
            case 21:
                // Calls a static ImageAnalysis method by name, with target and argument as its two
                // parameters.
                LibraryAccess.callStatic(ImageAnalysis.class, "lambda$createPipeline$1", this.target, this.argument);
                return;
            case 22:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                int serviceFlag = 0;
                // Passing false to jobFinished tells the job scheduler not to reschedule this job.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 23:
                KidsCategoryActivity kidsCategoryActivity = (KidsCategoryActivity) this.target;
                String catId = (String) this.argument;
                // An unset rvCategories ends the run with an exception after reportMissingView.
                RecyclerView recyclerView = kidsCategoryActivity.rvCategories;
                if (recyclerView == null) {
                    StringUtils2.reportMissingView("rvCategories");
                    throw null;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                // Linear search for the position of the pair whose first element equals catId;
                // index becomes -1 when none matches, and scrolling happens only for a found index
                // with a LinearLayoutManager.
                Iterator<android.util.Pair> it3 = kidsCategoryActivity.categories.iterator();
                int index = 0;
                while (true) {
                    if (!it3.hasNext()) {
                        index = -1;
                        break;
                    } else if (StringUtils2.equalsSafe(it3.next().first, catId)) {
                        break;
                    } else {
                        index++;
                    }
                }
                if (linearLayoutManager != null && index >= 0) {
                    linearLayoutManager.scrollToPosition(index);
                    return;
                }
                return;
            case 24:
                KidsCategoryActivity kidsCategoryActivity2 = (KidsCategoryActivity) this.target;
                ArrayList movies = (ArrayList) this.argument;
                // allMovies is replaced wholesale by the loaded list before the progress bar is
                // hidden.
                kidsCategoryActivity2.allMovies.clear();
                kidsCategoryActivity2.allMovies.addAll(movies);
                View view = kidsCategoryActivity2.progressBar;
                if (view == null) {
                    StringUtils2.reportMissingView("progressBar");
                    throw null;
                }
                view.setVisibility(View.GONE);
                String categoryId = kidsCategoryActivity2.selectedCategory;
                // Finds the display name paired with selectedCategory and filters by it; if
                // selectedCategory is missing from categories the loop throws
                // NoSuchElementException, so the selection must always be one of the listed pairs.
                Iterator<android.util.Pair> it4 = kidsCategoryActivity2.categories.iterator();
                while (true) {
                    if (it4.hasNext()) {
                        android.util.Pair next = it4.next();
                        if (StringUtils2.equalsSafe(next.first, kidsCategoryActivity2.selectedCategory)) {
                            kidsCategoryActivity2.filterByCategory(categoryId, (String) next.second);
                            return;
                        }
                    } else {
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                }
            case 25:
                LibraryAccess.call(this.target, "lambda$fetchData$0", this.argument);
                return;
            case 26:
                MainActivity mainActivity = (MainActivity) this.target;
                List feedbacks = (List) this.argument;
                Player appLog2 = MainActivity.player;
                // Builds a fullscreen translucent dialog listing the resolved feedback reports;
                // the close listener later receives the dialog, the same list and the activity.
                View inflate = LayoutInflater.from(mainActivity).inflate(R.layout.layout_dialog_message, null);
                final android.app.AlertDialog create = new android.app.AlertDialog.Builder(mainActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).setView(inflate).create();
                ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_dialog_icon);
                if (imageView != null) {
                    imageView.setImageResource(android.R.drawable.checkbox_on_background);
                    imageView.setImageTintList(ColorStateList.valueOf(-11751600));
                }
                ((TextView) inflate.findViewById(R.id.tv_dialog_title)).setText("PROBLEMA RESOLVIDO");
                TextView textView = (TextView) inflate.findViewById(R.id.tv_dialog_message);
                StringBuilder sb = new StringBuilder("Olá! O problema que você relatou foi resolvido pela nossa equipe:\n\n");
                for (ResolvedFeedback item : (List<ResolvedFeedback>) feedbacks) {
                    String mediaType = item.getMediaType();
                    // mediaType "filmes" is labelled Filme and "series" Série, and any other value
                    // Canal, giving lines such as "• [Série] name - problem".
                    String typeName = StringUtils2.equalsSafe(mediaType, "filmes") ? "Filme" : StringUtils2.equalsSafe(mediaType, "series") ? "Série" : "Canal";
                    sb.append("• [").append(typeName).append("] ").append(item.getChannelName()).append(" - ").append(item.getProblemType()).append("\n");
                }
                textView.setText(sb.toString());
                final Button button = (Button) inflate.findViewById(R.id.btn_dialog_close);
                button.setText("ENTENDI");
                button.setOnClickListener(new DialogClickListener(create, feedbacks, mainActivity, 2));
                create.show();
                // Focus is requested after show so key navigation starts on the close button.
                button.requestFocus();
                return;
            case 27:
                MainActivity mainActivity2 = (MainActivity) this.target;
                String query = (String) this.argument;
                // searchRunnable is cleared first, since this scheduled search is now running, and
                // then the loading overlay is shown with the query as its message.
                mainActivity2.searchRunnable = null;
                TextView textView2 = mainActivity2.tvTabLoadingMessage;
                if (textView2 == null) {
                    StringUtils2.reportMissingView("tvTabLoadingMessage");
                    throw null;
                }
                textView2.setText(query);
                View view2 = mainActivity2.tabLoadingOverlay;
                if (view2 == null) {
                    StringUtils2.reportMissingView("tabLoadingOverlay");
                    throw null;
                }
                view2.setVisibility(View.VISIBLE);
                return;
            case 28:
                MainActivity mainActivity3 = (MainActivity) this.target;
                retrofit2.Response result = (retrofit2.Response) this.argument;
                // Success needs an HTTP success status, a non-null body and success true; a null
                // games list is stored as an empty list before applyRetroFilter runs.
                List emptyList = java.util.Collections.emptyList();
                View view3 = mainActivity3.pbRetroLoading;
                if (view3 != null) {
                    view3.setVisibility(View.GONE);
                    RetroGamesResponse retroGamesResponse = (RetroGamesResponse) result.body();
                    if (result.isSuccessful() && retroGamesResponse != null && retroGamesResponse.getSuccess()) {
                        List<RetroGame> games = retroGamesResponse.getGames();
                        mainActivity3.retroGames = games != null ? games : emptyList;
                        mainActivity3.applyRetroFilter();
                        return;
                    }
                    // On any other outcome the body's message, or a default text when the body or
                    // message is null, is shown and the retro adapter is emptied; a null adapter
                    // only skips that reset.
                    TextView textView3 = mainActivity3.tvRetroEmpty;
                    if (textView3 != null) {
                        String message;
                        if (retroGamesResponse == null || (message = retroGamesResponse.getMessage()) == null) {
                            message = "Erro ao carregar lista de jogos";
                        }
                        textView3.setText(message);
                        TextView textView4 = mainActivity3.tvRetroEmpty;
                        if (textView4 != null) {
                            textView4.setVisibility(View.VISIBLE);
                            CategoryAdapter categoryAdapter = mainActivity3.retroAdapter;
                            if (categoryAdapter != null) {
                                categoryAdapter.items = emptyList;
                                categoryAdapter.notifyDataSetChanged();
                                return;
                            }
                            return;
                        }
                        StringUtils2.reportMissingView("tvRetroEmpty");
                        throw null;
                    }
                    StringUtils2.reportMissingView("tvRetroEmpty");
                    throw null;
                }
                StringUtils2.reportMissingView("pbRetroLoading");
                throw null;
            default:
                MainActivity mainActivity4 = (MainActivity) this.target;
                // Connection-failure path: hides the spinner, shows the throwable's message after
                // a fixed prefix, where a null message appears as the text null, and empties the
                // retro adapter like kind 28's failure branch.
                Throwable t = (Throwable) this.argument;
                View view4 = mainActivity4.pbRetroLoading;
                if (view4 != null) {
                    view4.setVisibility(View.GONE);
                    TextView textView5 = mainActivity4.tvRetroEmpty;
                    if (textView5 != null) {
                        textView5.setText("Falha de conexão: " + t.getMessage());
                        TextView textView6 = mainActivity4.tvRetroEmpty;
                        if (textView6 != null) {
                            textView6.setVisibility(View.VISIBLE);
                            CategoryAdapter categoryAdapter2 = mainActivity4.retroAdapter;
                            if (categoryAdapter2 != null) {
                                categoryAdapter2.items = java.util.Collections.emptyList();
                                categoryAdapter2.notifyDataSetChanged();
                                return;
                            }
                            return;
                        }
                        StringUtils2.reportMissingView("tvRetroEmpty");
                        throw null;
                    }
                    StringUtils2.reportMissingView("tvRetroEmpty");
                    throw null;
                }
                StringUtils2.reportMissingView("pbRetroLoading");
                throw null;
        }
    }
}
