/*
 * Runs one of many small deferred jobs from a single Runnable: the kind number picked at
 * construction selects a branch in run(), and the three slots carry the values that branch casts
 * and uses. Most branches are UI follow-ups to background work, such as applying a login response,
 * filling EPG views, closing a progress dialog with a toast, or setting a suggestions list. Others
 * forward audio, camera, Retrofit, transport, emoji and player calls into library objects, some by
 * member name through LibraryAccess. Kind 20 builds movie suggestions and then posts a new kind-19
 * task to the UI thread, and kind 21 downloads a file and posts a success or failure runnable the
 * same way. The meaning of each slot depends on kind, so a caller must place values in the order
 * that branch casts them, or run() throws ClassCastException.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.window.SurfaceSyncGroup;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProcessor;
import androidx.camera.core.Preview;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.InternalImageProcessor;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.video.internal.audio.AudioStream;
import androidx.camera.video.internal.audio.BufferedAudioStream;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.media3.common.Player;
import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.common.collect.ImmutableList;

import com.lanvefen.Category;
import com.lanvefen.EpgListing;
import com.lanvefen.LiveStream;
import com.lanvefen.MacResponse;
import com.lanvefen.MainActivity;
import com.lanvefen.MobileMainActivity;
import com.lanvefen.MobileSplashActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.OnlineRoomsActivity;
import com.lanvefen.RetroGame;
import com.lanvefen.ShortEpgResponse;
import com.lanvefen.TvPlayerActivity;
import com.lanvefen.UnitVApp;
import com.lanvefen.VodStream;
import com.lanvefen.mobile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

// Runnable shared by many call sites: kind selects the task, the three slots hold its captured values.
public final class DispatchTask implements Runnable {
    /**
     * First captured value; its type depends on kind, for example the MacResponse in kind 1 or the
     * scheduler in kind 6.
     */
    public final Object first;
    /**
     * Third captured value. The kind-2 constructor stores the audio callback here, matching the
     * cast in case 2.
     */
    public final Object third;
    /**
     * Second captured value. The kind-2 constructor stores the executor here, so the slot order
     * differs from the constructor's parameter order.
     */
    public final Object second;
    /**
     * Branch selector read once per run(); values 0 to 27 have their own case, and every other
     * value falls through to the TV player EPG branch at the end.
     */
    public final int kind;
    /**
     * Set only by the scheduler constructor; a kind-6 task built through the generic constructor
     * leaves it null, so its outcome is logged but reported to no one.
     */
    private TransportScheduleCallback scheduleCallback;

    /**
     * Builds a kind-2 task that attaches the given callback and executor to the buffered audio
     * stream when it runs.
     */
    public DispatchTask(BufferedAudioStream bufferedAudioStream, AudioStream.AudioStreamCallback audioStreamCallback, Executor executor) {
        this.kind = 2;
        this.first = bufferedAudioStream;
        this.third = audioStreamCallback;
        this.second = executor;
    }

    /**
     * Reads the fields into locals once, then handles exactly one kind and returns; no branch
     * falls through into another.
     */
    @Override
    public final void run() {
        // Shared by case 13 and the default branch, which both decode an EPG title into it.
        String title;
        int kind = this.kind;
        Object second = this.second;
        Object third = this.third;
        Object first = this.first;
        switch (kind) {
            case 0:
                ((AudioSource) first).setAudioSourceCallback((Executor) second, (AudioSource.AudioSourceCallback) third);
                return;
            case 1:
                MacResponse macResponse = (MacResponse) first;
                BaseLoginActivity loginActivity = (BaseLoginActivity) second;
                String enteredCode = (String) third;
                // A null response means the request to the server failed, so only an error message
                // is shown and no fields or preferences change.
                if (macResponse == null) {
                    loginActivity.showError("Erro ao comunicar com o servidor.");
                    return;
                }
                // An inactive code shows the server's own message when present, otherwise a fixed
                // fallback, and stops before touching any form field.
                if (!macResponse.getActive()) {
                    String message = macResponse.getMessage();
                    loginActivity.showError(message != null ? message : "Não foi possível liberar o teste.");
                    return;
                }
                EditText resellerField = (EditText) loginActivity.findViewById(R.id.et_reseller_code);
                EditText userField = (EditText) loginActivity.findViewById(R.id.et_user);
                EditText passwordField = (EditText) loginActivity.findViewById(R.id.et_password);
                // The form is filled with the entered code and the returned credentials; null
                // username or password become empty text rather than the string "null".
                resellerField.setText(enteredCode);
                String username = macResponse.getUsername();
                userField.setText(username != null ? username : "");
                String password = macResponse.getPassword();
                passwordField.setText(password != null ? password : "");
                SharedPreferences.Editor edit = loginActivity.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).edit();
                // The code is stored as an int only when it parses entirely as one: "123" stores
                // 123, while "12a" or an empty code stores 0.
                Integer resellerCode = StringsKt.toIntOrNull(enteredCode);
                edit.putInt("SAVED_RESELLER_CODE", resellerCode != null ? resellerCode.intValue() : 0);
                String savedUser = macResponse.getUsername();
                if (savedUser == null) {
                    savedUser = "";
                }
                edit.putString("SAVED_USER", savedUser);
                String savedPass = macResponse.getPassword();
                if (savedPass == null) {
                    savedPass = "";
                }
                edit.putString("SAVED_PASS", savedPass);
                // Unlike the SAVED_ keys above, these two keys get the raw values from the
                // response, without an empty-string fallback.
                edit.putString("USER", macResponse.getUsername());
                edit.putString("PASS", macResponse.getPassword());
                ResultCallback.saveBilling(edit, macResponse);
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // checkSession on the next line already sees the new values.
                edit.apply();
                loginActivity.checkSession();
                String dns = macResponse.getDns();
                String server;
                // A missing or blank DNS in the response falls back to the DNS the session store
                // already holds, which may itself be null.
                if (dns == null || StringsKt.isBlank(dns)) {
                    server = (String) loginActivity.sessionStore.currentDns;
                } else {
                    server = macResponse.getDns();
                }
                // Login runs only when a server, username and password are all present; otherwise
                // the code counts as accepted but the user is told to wait.
                if (server == null || macResponse.getUsername() == null || macResponse.getPassword() == null) {
                    loginActivity.showError("Código validado! Aguarde liberação.");
                    return;
                } else {
                    loginActivity.loginWithCredentials(server, macResponse.getUsername(), macResponse.getPassword(), false);
                    return;
                }
            case 2:
                ((BufferedAudioStream) first).setCallback((AudioStream.AudioStreamCallback) third, (Executor) second);
                return;
            case 3:
                // Kinds 3, 7, 9, 11, 23 and 27 all delegate the same way: LibraryAccess invokes
                // the named method on first with second and third as its two arguments.
                LibraryAccess.call(first, "lambda$addSessionCameraCaptureCallback$8", second, third);
                return;
            case 4:
                Object callbackHolder = first;
                retrofit2.Callback responseCallback = (retrofit2.Callback) second;
                retrofit2.Response response = (retrofit2.Response) third;
                // The Call is fetched from the holder through LibraryAccess under the name
                // "this$0"; cancellation is checked here, on the delivering thread, just before
                // delivery.
                retrofit2.Call call = (retrofit2.Call) LibraryAccess.get(callbackHolder, "this$0");
                if (call.isCanceled()) {
                    // A call canceled after the response arrived is reported as a failure with an
                    // IOException, so the callback never sees a response for a canceled call.
                    responseCallback.onFailure(call, new IOException("Canceled"));
                    return;
                } else {
                    responseCallback.onResponse(call, response);
                    return;
                }
            case 5:
                Object failedHolder = first;
                retrofit2.Callback failureCallback = (retrofit2.Callback) second;
                Throwable error = (Throwable) third;
                // Kind 5 delivers an error to the callback against the same "this$0" Call as kind
                // 4, with no cancellation check.
                failureCallback.onFailure((retrofit2.Call) LibraryAccess.get(failedHolder, "this$0"), error);
                return;
            case 6:
                DefaultScheduler scheduler = (DefaultScheduler) first;
                TransportContext transportContext = (TransportContext) second;
                // Events are routed by the backend name stored in the transport context; the
                // registry lookup below uses that name.
                String backendName = transportContext.getBackendName();
                EventInternal event = (EventInternal) third;
                Logger logger = Logger.getLogger(TransportRuntime.class.getName());
                try {
                    TransportBackend backend = ((BackendRegistry) LibraryAccess.get(scheduler, "backendRegistry")).get(backendName);
                    // An unregistered backend name drops the event: it is logged and, if a
                    // callback is set, reported as an IllegalArgumentException carrying the same
                    // text.
                    if (backend == null) {
                        String warning = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(warning);
                        if (this.scheduleCallback != null) {
                            this.scheduleCallback.onSchedule(new IllegalArgumentException(warning));
                        }
                        return;
                    }
                    // The backend may decorate the event before it is stored; the decorated copy
                    // is the one handed to the delivery task.
                    EventInternal decorated = backend.decorate(event);
                    DeliveryTask deliveryTask = new DeliveryTask(scheduler, transportContext, decorated, 0);
                    ((SynchronizationGuard) LibraryAccess.get(scheduler, "guard")).runCriticalSection(deliveryTask);
                    if (this.scheduleCallback != null) {
                        this.scheduleCallback.onSchedule(null);
                    }
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    if (this.scheduleCallback != null) {
                        this.scheduleCallback.onSchedule(e);
                    }
                    return;
                }
            case 7:
                // Kind 7: LibraryAccess invokes the named method on first, with second and third
                // as its arguments.
                LibraryAccess.call(first, "lambda$executeSafely$12", second, third);
                return;
            case 8:
                Object loader = first;
                EmojiCompat.MetadataRepoLoaderCallback loaderCallback = (EmojiCompat.MetadataRepoLoaderCallback) second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) third;
                try {
                    // The font-based config is built from the context read from the loader object;
                    // a null config means the device has no usable font provider.
                    FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create((Context) LibraryAccess.get(loader, "mContext"));
                    if (config == null) {
                        // Throwing here jumps to the catch below, so a missing provider takes the
                        // same failure path as any other error.
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    EmojiCompat.MetadataRepoLoader metadataLoader = (EmojiCompat.MetadataRepoLoader) LibraryAccess.get(config, "mMetadataLoader");
                    // The loader's executor is replaced while holding the loader's own lock
                    // object, so it is not swapped while another thread holds that lock.
                    synchronized (LibraryAccess.get(metadataLoader, "mLock")) {
                        LibraryAccess.set(metadataLoader, "mExecutor", executor);
                    }
                    // ShutdownLoaderCallback wraps the caller's callback together with the
                    // executor, so the pool is passed along with the result.
                    metadataLoader.load(new ShutdownLoaderCallback(loaderCallback, executor));
                    return;
                } catch (Throwable throwable) {
                    // On any failure the caller is told through onFailed and the thread pool is
                    // shut down here, since no loader callback will run for it.
                    loaderCallback.onFailed(throwable);
                    executor.shutdown();
                    return;
                }
            case 9:
                // Kind 9: LibraryAccess invokes the named method on first, with second and third
                // as its arguments.
                LibraryAccess.call(first, "lambda$stopMediaCodec$12", second, third);
                return;
            case 10:
                ((ImageCapture) first).takePicture((Executor) second, (ImageCapture.OnImageCapturedCallback) third);
                return;
            case 11:
                // Kind 11: LibraryAccess invokes the named method on first, with second and third
                // as its arguments.
                LibraryAccess.call(first, "lambda$safeProcess$0", second, third);
                return;
            case 12:
                Ref.ObjectRef pendingRef = (Ref.ObjectRef) first;
                MainActivity mainActivity = (MainActivity) second;
                View centerView = (View) third;
                // The pending reference is cleared before the click, so any code reading it during
                // the click finds it empty.
                pendingRef.element = null;
                // isTvDevice is true only for the duration of performClick, so the click handler
                // runs its TV-device path; the flag is restored to false straight after.
                mainActivity.isTvDevice = true;
                centerView.performClick();
                mainActivity.isTvDevice = false;
                return;
            case 13:
                ShortEpgResponse shortEpgResponse = (ShortEpgResponse) first;
                TextView tvCurrentTitle = (TextView) second;
                TextView tvCurrentTime = (TextView) third;
                androidx.media3.common.Player mainPlayer = MainActivity.player;
                // Only the first listing of the short EPG is shown; a null response, a null list
                // or an empty list all lead to the unavailable text below.
                List<EpgListing> epgListings = shortEpgResponse != null ? shortEpgResponse.getEpgListings() : null;
                EpgListing epgListing = epgListings != null ? (EpgListing) CollectionsKt.firstOrNull(epgListings) : null;
                if (epgListing != null) {
                    try {
                        // Titles are Base64-decoded as UTF-8 with default flags; if decoding
                        // throws, for instance on text that is not valid Base64, the raw title is
                        // shown, or a placeholder when it is null.
                        byte[] decode = Base64.decode(epgListing.getTitle(), 0);
                        title = new String(decode, Charsets.UTF_8);
                    } catch (Exception e) {
                        title = epgListing.getTitle();
                        if (title == null) {
                            title = "Sem título";
                        }
                    }
                    tvCurrentTitle.setText(title);
                    SimpleDateFormat currentFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    // Timestamps are in seconds and Date takes milliseconds, so a start of 3600
                    // becomes new Date(3600000) before formatting as HH:mm in the default locale.
                    String startText = epgListing.getStartTimestamp() != null ? currentFormat.format(new Date(epgListing.getStartTimestamp().longValue() * 1000)) : "";
                    String endText = epgListing.getStopTimestamp() != null ? currentFormat.format(new Date(epgListing.getStopTimestamp().longValue() * 1000)) : "";
                    // The time line is shown only when the start is known; a known start with a
                    // missing stop shows as "HH:mm - " with nothing after the dash.
                    tvCurrentTime.setText(startText.length() > 0 ? startText + " - " + endText : "");
                    return;
                }
                // Both views are reset so they do not keep text from a previously shown channel.
                tvCurrentTitle.setText("Programação indisponível");
                tvCurrentTime.setText("");
                return;
            case 14:
                android.app.Dialog progressDialog = (android.app.Dialog) first;
                MainActivity retroActivity = (MainActivity) second;
                RetroGame game = (RetroGame) third;
                // The progress dialog closes first, then the list is refreshed so the downloaded
                // game shows its new state; the adapter may not exist yet, hence the null check.
                progressDialog.dismiss();
                CategoryAdapter retroAdapter = retroActivity.retroAdapter;
                if (retroAdapter != null) {
                    retroAdapter.notifyDataSetChanged();
                }
                Toast.makeText(retroActivity, "Download de " + game.getNome() + " concluído!", Toast.LENGTH_SHORT).show();
                return;
            case 15:
                android.app.Dialog failedDialog = (android.app.Dialog) first;
                MainActivity downloadActivity = (MainActivity) second;
                Exception downloadError = (Exception) third;
                // The download failure closes the dialog and shows the exception message in a long
                // toast; a null message appears as the text "null".
                failedDialog.dismiss();
                Toast.makeText(downloadActivity, "Erro ao baixar jogo: " + downloadError.getMessage(), Toast.LENGTH_LONG).show();
                return;
            case 16:
                Object owner = first;
                ImmutableList.Builder queueBuilder = (ImmutableList.Builder) second;
                MediaSource.MediaPeriodId selectedEntry = (MediaSource.MediaPeriodId) third;
                // The analytics collector is read from the owner, and its period queue tracker and
                // player from the collector, all by name through LibraryAccess.
                Object session = LibraryAccess.get(owner, "analyticsCollector");
                ImmutableList entries = queueBuilder.build();
                Object tracker = LibraryAccess.get(session, "mediaPeriodQueueTracker");
                Player controller = (Player) LibraryAccess.get(session, "player");
                // The tracker's queue is replaced with an immutable copy of the newly built list.
                LibraryAccess.set(tracker, "mediaPeriodQueue", ImmutableList.copyOf(entries));
                // With a non-empty queue the first entry becomes the playing period and the given
                // entry the reading period; an empty queue leaves both unchanged.
                if (!entries.isEmpty()) {
                    LibraryAccess.set(tracker, "playingMediaPeriod", entries.get(0));
                    LibraryAccess.set(tracker, "readingMediaPeriod", selectedEntry);
                }
                // The current player period is computed only when none is set, from the player,
                // the new queue, the playing period and the tracker's period object.
                if (LibraryAccess.get(tracker, "currentPlayerMediaPeriod") == null) {
                    LibraryAccess.set(tracker, "currentPlayerMediaPeriod", LibraryAccess.callStatic(tracker.getClass(), "findCurrentPlayerMediaPeriodInQueue", controller, LibraryAccess.get(tracker, "mediaPeriodQueue"), LibraryAccess.get(tracker, "playingMediaPeriod"), LibraryAccess.get(tracker, "period")));
                }
                // The tracker's per-period timelines are then refreshed against the player's
                // current timeline, after the queue and periods are in place.
                LibraryAccess.call(tracker, "updateMediaPeriodTimelines", controller.getCurrentTimeline());
                return;
            case 17:
                MobileMainActivity mobileActivity = (MobileMainActivity) first;
                MacResponse renewResponse = (MacResponse) second;
                String code = (String) third;
                int mobileFlag = 0;
                String renewUrl = renewResponse.getRenew_url();
                // A missing renew URL is passed as an empty string; the PIX key, type and billing
                // value are passed as received, and the kind-4 ActionCallback receives the
                // response and activity.
                RenewHelper.showRenewDialog(mobileActivity, renewUrl == null ? "" : renewUrl, code, renewResponse.getPix_key(), renewResponse.getPix_type(), renewResponse.getBilling_value(), false, new ActionCallback(renewResponse, 4, mobileActivity));
                return;
            case 18:
                String reason = (String) first;
                String signature = (String) second;
                MobileSplashActivity splashActivity = (MobileSplashActivity) third;
                // A given reason replaces the default text; in both forms the signature found is
                // appended after a blank line for the user to see.
                String dialogMessage = reason != null ? reason + "\n\nAssinatura encontrada:\n" + signature : "Este aplicativo foi modificado ou assinado com uma chave não autorizada.\n\nAssinatura encontrada:\n".concat(signature);
                AlertDialog.Builder builder = new AlertDialog.Builder(splashActivity);
                // The dialog cannot be dismissed by back or an outside tap; its only button goes
                // to DialogClickHandler mode 1.
                builder.setTitle("Erro de Assinatura").setMessage(dialogMessage).setCancelable(false).setPositiveButton("Sair", new DialogClickHandler(splashActivity, 1)).show();
                return;
            case 19:
                RecyclerView recyclerView = (RecyclerView) first;
                MovieDetailsActivity detailsActivity = (MovieDetailsActivity) second;
                ArrayList suggestions = (ArrayList) third;
                androidx.media3.common.Player detailsPlayer = MovieDetailsActivity.sharedPlayer;
                // Runs on the UI thread, posted by kind 20, and shows the picked suggestions
                // through MediaListAdapter in mode 5.
                recyclerView.setAdapter(new MediaListAdapter(detailsActivity, suggestions, 5));
                return;
            case 20:
                List streams = (List) first;
                MovieDetailsActivity movieActivity = (MovieDetailsActivity) second;
                RecyclerView rvSections = (RecyclerView) third;
                androidx.media3.common.Player sharedPlayer = MovieDetailsActivity.sharedPlayer;
                ArrayList picked = new ArrayList();
                Random random = new Random();
                Set chosen = new LinkedHashSet();
                // size is used only by the general branch, which samples straight from the full
                // stream list.
                int size = streams.size();
                TextView tvTitle = movieActivity.tvTitle;
                // The title view must already be bound; when it is null this branch throws instead
                // of building suggestions.
                if (tvTitle == null) {
                    ko0.d("tvTitle");
                    throw null;
                }
                // The title, category id and session categories decide whether the current item
                // counts as adult content, which selects the second branch below.
                boolean adultContent = ChannelFilter.isAdultContent(tvTitle.getText().toString(), movieActivity.categoryId, AppSession.categories);
                // Each branch picks up to 15 random suggestions from the matching streams
                if (movieActivity.getIntent().getBooleanExtra("IS_KIDS", false)) {
                    // Kids mode is chosen by the launching intent and takes priority over the
                    // adult check above.
                    ArrayList kidsCategories = new ArrayList();
                    for (Object category : (Iterable) AppSession.categories) {
                        // Kids categories are those whose name passes isKidsName but not
                        // isAdult. Categories that pass isAdult form the excluded set.
                        if (ChannelFilter.isKidsName(((Category) category).getCategoryName()) && !ChannelFilter.isAdult(((Category) category).getCategoryName())) {
                            kidsCategories.add(category);
                        }
                    }
                    // Category ids are gathered into sets so each stream's category can be checked
                    // without scanning the category list again.
                    ArrayList kidsCategoryIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(kidsCategories, 10));
                    Iterator kidsIterator = kidsCategories.iterator();
                    while (kidsIterator.hasNext()) {
                        kidsCategoryIds.add(((Category) kidsIterator.next()).getCategoryId());
                    }
                    Set kidsIds = CollectionsKt.toSet(kidsCategoryIds);
                    ArrayList adultCategories = new ArrayList();
                    for (Object category : (Iterable) AppSession.categories) {
                        if (ChannelFilter.isAdult(((Category) category).getCategoryName())) {
                            adultCategories.add(category);
                        }
                    }
                    ArrayList adultCategoryIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(adultCategories, 10));
                    Iterator adultIterator = adultCategories.iterator();
                    while (adultIterator.hasNext()) {
                        adultCategoryIds.add(((Category) adultIterator.next()).getCategoryId());
                    }
                    Set adultIds = CollectionsKt.toSet(adultCategoryIds);
                    // Keywords are lowercased once here and names are lowercased per stream below,
                    // so the case-sensitive contains calls still match without regard to case.
                    Iterable kidsTitleKeywordKeys = (Iterable) ChannelFilter.kidsTitleKeywordKeys.getValue();
                    ArrayList kidsWords = new ArrayList(CollectionsKt.collectionSizeOrDefault(kidsTitleKeywordKeys, 10));
                    for (Object keyword : kidsTitleKeywordKeys) {
                        kidsWords.add(((String) keyword).toLowerCase(Locale.ROOT));
                    }
                    Iterable adultKeywords = (Iterable) ChannelFilter.adultKeywords;
                    ArrayList adultWords = new ArrayList(CollectionsKt.collectionSizeOrDefault(adultKeywords, 10));
                    for (Object keyword : adultKeywords) {
                        adultWords.add(((String) keyword).toLowerCase(Locale.ROOT));
                    }
                    ArrayList matches = new ArrayList();
                    streamLoop:
                    for (Object candidate : streams) {
                        VodStream vodStream = (VodStream) candidate;
                        String name = vodStream.getName();
                        String lowerName = (name == null ? "" : name).toLowerCase(Locale.ROOT);
                        for (Object word : adultWords) {
                            if (StringsKt.contains(lowerName, (String) word, false)) {
                                continue streamLoop;
                            }
                        }
                        if (vodStream.getCategoryId() != null && adultIds.contains(vodStream.getCategoryId())) {
                            continue;
                        }
                        // A null category id cannot be a kids category, so such streams are kept
                        // only on a kids keyword in the name.
                        if (vodStream.getCategoryId() == null || !kidsIds.contains(vodStream.getCategoryId())) {
                            boolean keywordMatch = false;
                            for (Object word : kidsWords) {
                                if (StringsKt.contains(lowerName, (String) word, false)) {
                                    keywordMatch = true;
                                    break;
                                }
                            }
                            if (!keywordMatch) {
                                continue;
                            }
                        }
                        matches.add(candidate);
                    }
                    int matchCount = matches.size();
                    if (matchCount > 0) {
                        // Distinct random indices are drawn until min(15, matches) are held; a
                        // repeated draw is ignored by the set. With 4 matches all four are picked
                        // in random order; with 40, 15 distinct ones.
                        while (chosen.size() < Math.min(15, matchCount)) {
                            chosen.add(random.nextInt(matchCount));
                        }
                        // LinkedHashSet keeps draw order, so suggestions appear in the order their
                        // indices were first drawn.
                        for (Object index : chosen) {
                            picked.add(matches.get(((Number) index).intValue()));
                        }
                    }
                } else if (adultContent) {
                    ArrayList adultCategories = new ArrayList();
                    for (Object category : (Iterable) AppSession.categories) {
                        if (ChannelFilter.isAdult(((Category) category).getCategoryName())) {
                            adultCategories.add(category);
                        }
                    }
                    ArrayList adultCategoryIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(adultCategories, 10));
                    Iterator adultIterator = adultCategories.iterator();
                    while (adultIterator.hasNext()) {
                        adultCategoryIds.add(((Category) adultIterator.next()).getCategoryId());
                    }
                    Set adultIds = CollectionsKt.toSet(adultCategoryIds);
                    ArrayList matches = new ArrayList();
                    // Here a stream qualifies when its name contains an adult keyword, ignoring
                    // case, or its category id is one of the adult categories.
                    for (Object candidate : streams) {
                        VodStream vodStream = (VodStream) candidate;
                        String name = vodStream.getName();
                        if (name == null) {
                            name = "";
                        }
                        Iterable adultKeywords = (Iterable) ChannelFilter.adultKeywords;
                        boolean keywordMatch = false;
                        // The emptiness test only skips the scan when the keyword collection is
                        // empty; the outcome equals a plain loop over the keywords.
                        if (!(adultKeywords instanceof Collection) || !((Collection) adultKeywords).isEmpty()) {
                            Iterator words = adultKeywords.iterator();
                            while (words.hasNext()) {
                                if (StringsKt.contains(name, (String) words.next(), true)) {
                                    keywordMatch = true;
                                    break;
                                }
                            }
                        }
                        if (!keywordMatch && (vodStream.getCategoryId() == null || !adultIds.contains(vodStream.getCategoryId()))) {
                            continue;
                        }
                        matches.add(candidate);
                    }
                    int matchCount = matches.size();
                    if (matchCount > 0) {
                        while (chosen.size() < Math.min(15, matchCount)) {
                            chosen.add(random.nextInt(matchCount));
                        }
                        for (Object index : chosen) {
                            picked.add(matches.get(((Number) index).intValue()));
                        }
                    }
                } else {
                    ArrayList adultCategories = new ArrayList();
                    for (Object category : (Iterable) AppSession.categories) {
                        if (ChannelFilter.isAdult(((Category) category).getCategoryName())) {
                            adultCategories.add(category);
                        }
                    }
                    ArrayList adultCategoryIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(adultCategories, 10));
                    Iterator adultIterator = adultCategories.iterator();
                    while (adultIterator.hasNext()) {
                        adultCategoryIds.add(((Category) adultIterator.next()).getCategoryId());
                    }
                    Set adultIds = CollectionsKt.toSet(adultCategoryIds);
                    int attempts = 0;
                    sampleLoop:
                    while (chosen.size() < Math.min(15, size) && attempts < 200) {
                        attempts++;
                        // An empty stream list never reaches this call, because min(15, 0) is 0
                        // and the loop condition fails at once.
                        int nextInt = random.nextInt(size);
                        VodStream vodStream = (VodStream) streams.get(nextInt);
                        String name = vodStream.getName();
                        if (name == null) {
                            name = "";
                        }
                        Iterable adultKeywords = (Iterable) ChannelFilter.adultKeywords;
                        if (!(adultKeywords instanceof Collection) || !((Collection) adultKeywords).isEmpty()) {
                            for (Object word : adultKeywords) {
                                if (StringsKt.contains(name, (String) word, true)) {
                                    // A name with an adult keyword is rejected; its index is not
                                    // remembered, so it may be drawn again and use up another
                                    // attempt.
                                    continue sampleLoop;
                                }
                            }
                        }
                        if (vodStream.getCategoryId() != null && adultIds.contains(vodStream.getCategoryId())) {
                            continue;
                        }
                        // Only accepted indices enter the set; a repeated accepted index still
                        // counts as an attempt but adds nothing.
                        chosen.add(nextInt);
                    }
                    for (Object index : chosen) {
                        picked.add(streams.get(((Number) index).intValue()));
                    }
                }
                // The list is built on the current thread and the adapter is set by a kind-19 task
                // on the UI thread, with the recycler view, activity and picks in the order case
                // 19 casts them.
                movieActivity.runOnUiThread(new DispatchTask(rvSections, movieActivity, picked, 19));
                return;
            case 21:
                String url = (String) first;
                File destFile = (File) second;
                OnlineRoomsActivity roomsActivity = (OnlineRoomsActivity) third;
                int roomsFlag = OnlineRoomsActivity.$r8$clinit;
                try {
                    UnitVApp app = UnitVApp.instance;
                    // The shared OkHttp client from ServiceLocator is used; execute() blocks the
                    // calling thread until the response arrives.
                    okhttp3.OkHttpClient httpClient = ServiceLocator.getInstance().getNetwork().httpClient;
                    okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                    requestBuilder.url(url);
                    okhttp3.Request request = requestBuilder.build();
                    try (okhttp3.Response httpResponse = httpClient.newCall(request).execute()) {
                        // Only a successful status with a body writes the file; anything else
                        // falls through to the IOException below, which carries the status code.
                        if (httpResponse.isSuccessful()) {
                            okhttp3.ResponseBody body = httpResponse.body();
                            if (body != null) {
                                try (InputStream inputStream = body.byteStream();
                                     FileOutputStream fileOutputStream = new FileOutputStream(destFile)) {
                                    // The body is copied in chunks of up to 8192 bytes until read
                                    // returns -1, writing exactly the count each read returned.
                                    byte[] buffer = new byte[8192];
                                    while (true) {
                                        int read = inputStream.read(buffer);
                                        if (read == -1) {
                                            break;
                                        }
                                        fileOutputStream.write(buffer, 0, read);
                                    }
                                    fileOutputStream.close();
                                    inputStream.close();
                                }
                                // Success is reported on the UI thread through TaskRunnable2 mode
                                // 29 once the streams are closed.
                                roomsActivity.runOnUiThread(new TaskRunnable2(roomsActivity, 29));
                                return;
                            }
                        }
                        throw new IOException("HTTP " + httpResponse.code());
                    }
                } catch (Exception e) {
                    // Any failure removes a partly written file so a broken download is not left
                    // at the destination, then reports the exception on the UI thread.
                    if (destFile.exists()) {
                        destFile.delete();
                    }
                    roomsActivity.runOnUiThread(new ErrorRunnable(roomsActivity, e, 1));
                }
                return;
            case 22:
                Object syncCompat = first;
                SurfaceView surfaceView = (SurfaceView) second;
                Runnable readyRunnable = (Runnable) third;
                // The root surface control is null when the view has no attached root; in that
                // case nothing runs, including readyRunnable.
                AttachedSurfaceControl rootSurfaceControl = surfaceView.getRootSurfaceControl();
                if (rootSurfaceControl != null) {
                    SurfaceSyncGroup syncGroup = SurfaceSyncGroupHelper.create();
                    // The new sync group is stored on the first object under the name
                    // surfaceSyncGroup through LibraryAccess, so later code can reach it.
                    LibraryAccess.set(syncCompat, "surfaceSyncGroup", syncGroup);
                    // checkState throws if the group refuses the root surface control, so
                    // readyRunnable never runs without the root added to the group.
                    Assertions.checkState(syncGroup.add(rootSurfaceControl, new RunnableTask(4)));
                    readyRunnable.run();
                    // After readyRunnable, a new transaction is applied to the root at its next
                    // draw through SurfaceHelper.
                    SurfaceHelper.applyOnDraw(rootSurfaceControl, TransactionFactory.create());
                }
                return;
            case 23:
                // Kind 23: LibraryAccess invokes the named method on first, with second and third
                // as its arguments.
                LibraryAccess.call(first, "onAppEdgeInvalidated", second, third);
                return;
            case 24:
                android.app.Dialog updateDialog = (android.app.Dialog) first;
                ProfileFragment profileFragment = (ProfileFragment) second;
                Exception updateError = (Exception) third;
                // Same pattern as the activity kinds, but the toast uses the fragment's context,
                // so the fragment must still be attached when this runs.
                updateDialog.dismiss();
                Toast.makeText(profileFragment.requireContext(), "Erro ao atualizar: " + updateError.getMessage(), Toast.LENGTH_LONG).show();
                return;
            case 25:
                android.app.Dialog gameDialog = (android.app.Dialog) first;
                RetroFragment retroFragment = (RetroFragment) second;
                RetroGame downloadedGame = (RetroGame) third;
                gameDialog.dismiss();
                // Like kind 14 for a fragment: close the dialog, refresh the game list if its
                // adapter exists, then confirm the download.
                CategoryAdapter gameAdapter = retroFragment.gameAdapter;
                if (gameAdapter != null) {
                    gameAdapter.notifyDataSetChanged();
                }
                Toast.makeText(retroFragment.requireContext(), "Download de " + downloadedGame.getNome() + " concluído!", Toast.LENGTH_SHORT).show();
                return;
            case 26:
                android.app.Dialog gameErrorDialog = (android.app.Dialog) first;
                RetroFragment gameFragment = (RetroFragment) second;
                Exception gameError = (Exception) third;
                // Fragment form of kind 15; requireContext again needs the fragment to be
                // attached.
                gameErrorDialog.dismiss();
                Toast.makeText(gameFragment.requireContext(), "Erro ao baixar jogo: " + gameError.getMessage(), Toast.LENGTH_LONG).show();
                return;
            case 27:
                // Kind 27: LibraryAccess invokes the named method on first, with second and third
                // as its arguments.
                LibraryAccess.call(first, "lambda$sendSurfaceOutputs$0", second, third);
                return;
            default:
                ShortEpgResponse channelEpg = (ShortEpgResponse) first;
                TvPlayerActivity playerActivity = (TvPlayerActivity) second;
                LiveStream channel = (LiveStream) third;
                int playerFlag = TvPlayerActivity.defaultFlag;
                List<EpgListing> listings = channelEpg != null ? channelEpg.getEpgListings() : null;
                // A null or empty EPG still resets the list to an empty adapter, so rows from the
                // previously selected channel are not left on screen.
                if (listings == null || listings.isEmpty()) {
                    TextView emptyNowView = playerActivity.tvEpgChannelNow;
                    if (emptyNowView != null) {
                        emptyNowView.setText("EPG não disponível");
                        RecyclerView emptyListView = playerActivity.rvEpgFull;
                        if (emptyListView != null) {
                            emptyListView.setAdapter(new EpgRowController(Collections.emptyList(), new ButtonAction(21), new ButtonAction(22), null));
                            return;
                        } else {
                            ko0.d("rvEpgFull");
                            throw null;
                        }
                    }
                    ko0.d("tvEpgChannelNow");
                    throw null;
                }
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                // Current time in seconds, the same unit as the EPG timestamps.
                long now = System.currentTimeMillis() / 1000;
                // The listing airing right now, if any
                EpgListing currentListing = null;
                for (EpgListing candidate : listings) {
                    Long startTimestamp = candidate.getStartTimestamp();
                    long start = startTimestamp != null ? startTimestamp.longValue() : 0L;
                    Long stopTimestamp = candidate.getStopTimestamp();
                    // A missing start counts as 0 and a missing stop as Long.MAX_VALUE, so a
                    // listing with neither is always treated as airing now.
                    long stop = stopTimestamp != null ? stopTimestamp.longValue() : Long.MAX_VALUE;
                    // The interval is half-open: with now 1000, a listing from 900 to 1000 is
                    // already over, one from 900 to 1001 is current. The first match in list order
                    // wins.
                    if (now >= start && now < stop) {
                        currentListing = candidate;
                        break;
                    }
                }
                if (currentListing != null) {
                    try {
                        // Same Base64 handling as case 13, except an undecodable null title
                        // becomes empty text.
                        byte[] decoded = Base64.decode(currentListing.getTitle(), 0);
                        title = new String(decoded, Charsets.UTF_8);
                    } catch (Exception e) {
                        title = currentListing.getTitle();
                        if (title == null) {
                            title = "";
                        }
                    }
                    String localStart = currentListing.getStartTimestamp() != null ? timeFormat.format(new Date(currentListing.getStartTimestamp().longValue() * 1000)) : "";
                    String localEnd = currentListing.getStopTimestamp() != null ? timeFormat.format(new Date(currentListing.getStopTimestamp().longValue() * 1000)) : "";
                    // Either time may be empty when its timestamp is missing, giving for example
                    // "Agora: Title ( - 21:00)".
                    String txt = "Agora: " + title + " (" + localStart + " - " + localEnd + ")";
                    TextView nowView = playerActivity.tvEpgChannelNow;
                    if (nowView != null) {
                        nowView.setText(txt);
                    } else {
                        ko0.d("tvEpgChannelNow");
                        throw null;
                    }
                } else {
                    TextView noInfoView = playerActivity.tvEpgChannelNow;
                    if (noInfoView == null) {
                        ko0.d("tvEpgChannelNow");
                        throw null;
                    }
                    noInfoView.setText("Sem informação de EPG");
                }
                // The row controller gets the full listing plus two EpgRowAction handlers for this
                // channel, modes 0 and 1.
                EpgRowController epgRowController = new EpgRowController(listings, new EpgRowAction(playerActivity, channel, 0), new EpgRowAction(playerActivity, channel, 1), null);
                RecyclerView epgListView = playerActivity.rvEpgFull;
                if (epgListView == null) {
                    ko0.d("rvEpgFull");
                    throw null;
                }
                epgListView.setAdapter(epgRowController);
                // The index is read after the adapter is set; a negative value means no row to
                // scroll to, and the list only takes focus instead.
                int position = epgRowController.currentIndex();
                RecyclerView scrollView = playerActivity.rvEpgFull;
                if (position >= 0) {
                    if (scrollView == null) {
                        ko0.d("rvEpgFull");
                        throw null;
                    }
                    // The list jumps to the row now, and ScrollRunnable is posted so it runs after
                    // the pending layout pass, when that row exists as a view.
                    scrollView.scrollToPosition(position);
                    RecyclerView postView = playerActivity.rvEpgFull;
                    if (postView != null) {
                        postView.post(new ScrollRunnable(playerActivity, position, 0));
                        return;
                    } else {
                        ko0.d("rvEpgFull");
                        throw null;
                    }
                } else if (scrollView != null) {
                    scrollView.requestFocus();
                    return;
                } else {
                    ko0.d("rvEpgFull");
                    throw null;
                }
        }
    }

    /**
     * Generic constructor; the argument order here is first, second, third, then kind, which
     * differs from the order the fields are declared.
     */
    public DispatchTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Builds a kind-6 task that schedules the event for the given transport context and reports
     * the outcome to callback, which may be null.
     */
    public DispatchTask(DefaultScheduler scheduler, TransportContext transportContext, TransportScheduleCallback callback, EventInternal event) {
        this.kind = 6;
        this.scheduleCallback = callback;
        this.first = scheduler;
        this.second = transportContext;
        this.third = event;
    }
}
