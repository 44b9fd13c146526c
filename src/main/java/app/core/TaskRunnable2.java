/*
 * Runs one of many small deferred actions on a single target object, chosen in run() by the
 * integer taskId. Each branch casts the target to the type it expects, so whoever creates the task
 * must pair taskId and target correctly. Most branches make one call, such as requesting focus,
 * closing a surface or cancelling a future. The longer ones recreate an Activity across SDK
 * levels, step spring animations once per frame, count down a pending counter, close idle DNS
 * sessions and build the kids catalogue. PlayerMessage delivery and emoji font loading are split
 * into two private helpers.
 */
package app.core;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.camera.core.SurfaceOutput;
import androidx.collection.SimpleArrayMap;
import androidx.camera.core.impl.CameraStateRegistry;
import androidx.camera.core.impl.DeferrableSurfaces;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.media3.common.util.Log;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.PlayerMessage;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.common.util.concurrent.ListenableFuture;
import com.lanvefen.Category;
import com.lanvefen.DnsVpnService;
import com.lanvefen.KidsCategoryActivity;
import com.lanvefen.MovieCategoryActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.OnlineRoomsActivity;
import com.lanvefen.SeriesStream;
import com.lanvefen.VodStream;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TaskRunnable2 implements Runnable {
    /**
     * Selects the branch of run(). It must match the runtime type of target, or the cast in that
     * branch throws ClassCastException.
     */
    public final int taskId;
    /**
     * The object the task acts on. Each branch of run() casts it to its own type.
     */
    public final Object target;

    public TaskRunnable2(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    /**
     * Fixes taskId at 20, so run() hands the stored PlayerMessage to deliverMessage.
     */
    public TaskRunnable2(Object player, PlayerMessage message) {
        this.taskId = 20;
        this.target = message;
    }

    /**
     * Delivers a PlayerMessage on the calling thread: the message's target handles its type and
     * payload, then the message is marked processed.
     */
    private final void deliverMessage() {
        PlayerMessage message = (PlayerMessage) this.target;
        try {
            // waits until no other thread holds the message lock
            synchronized (message) {
            }
            try {
                message.getTarget().handleMessage(message.getType(), message.getPayload());
            } finally {
                // Sits in finally, so the message is marked processed even when handleMessage
                // throws.
                message.markAsProcessed(true);
            }
        } catch (ExoPlaybackException e) {
            Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Fetches the emoji font, builds a MetadataRepo from it and reports the result to
     * loader.callback under loader.lock. loader.cleanup runs on both the success path and the
     * failure path.
     */
    private final void loadEmojiTypeface() {
        FontMetadataLoader loader = (FontMetadataLoader) this.target;
        synchronized (loader.lock) {
            // With no callback set there is nowhere to deliver a result, so the fetch is skipped.
            // The check uses the same lock that guards delivery below.
            if (loader.callback == null) {
                return;
            }
        }
        try {
            FontsContractCompat.FontInfo font = loader.fetchFont();
            int resultCode = font.getResultCode();
            if (resultCode == 2) {
                synchronized (loader.lock) {
                }
            }
            // Any nonzero result code, including 2, throws here and is caught below, where it goes
            // to onFailed.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            MetadataRepo metadata;
            try {
                // The trace sections nest two deep. Each catch closes the section it opened before
                // rethrowing, and the normal path closes the inner section and then the outer one,
                // so begin and end calls stay balanced on every path.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = loader.context;
                FontsContractCompat.FontInfo[] fonts = {font};
                // Builds the Typeface from the single fetched FontInfo and memory-maps the same
                // font file by its URI. MetadataRepo.create needs both.
                Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, fonts, 0);
                MappedByteBuffer buffer = (MappedByteBuffer) TypefaceCompatUtil.mmap(loader.context, null, font.getUri());
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadata = MetadataRepo.create(typeface, buffer);
                } catch (Throwable th) {
                    Trace.endSection();
                    throw th;
                }
                Trace.endSection();
            } catch (Throwable th) {
                Trace.endSection();
                throw th;
            }
            Trace.endSection();
            // The callback is read again under the lock because it can change after the first
            // check.
            synchronized (loader.lock) {
                EmojiCompat.MetadataRepoLoaderCallback callback = loader.callback;
                if (callback != null) {
                    callback.onLoaded(metadata);
                }
            }
            loader.cleanup();
        } catch (Throwable th) {
            synchronized (loader.lock) {
                EmojiCompat.MetadataRepoLoaderCallback callback = loader.callback;
                if (callback != null) {
                    callback.onFailed(th);
                }
            }
            loader.cleanup();
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object target = this.target;
        // Every case ends in its own return, so no case falls through into the next.
        switch (this.taskId) {
            // Recreates an Activity that is not finishing. API 28 and above call recreate()
            // directly. Older levels use the reflection fields and hooks in ActivityRestarter when
            // they are present.
            case 0: {
                Activity activity = (Activity) target;
                if (activity.isFinishing()) {
                    return;
                }
                Handler handler = ActivityRestarter.mainHandler;
                Method method = ActivityRestarter.relaunchMethod;
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 28) {
                    activity.recreate();
                    return;
                }
                // The reflective path needs a stop hook on every level, and on API 26 and 27 it
                // also needs the relaunch method. Otherwise control drops to the plain recreate()
                // at the end.
                if (((sdk != 26 && sdk != 27) || method != null)
                        && (ActivityRestarter.stopHook != null || ActivityRestarter.legacyStopHook != null)) {
                    try {
                        // Reads the activity's token and ActivityThread by reflection. If either
                        // is null, the branch falls through to the plain recreate().
                        Object token = ActivityRestarter.tokenField.get(activity);
                        if (token != null) {
                            Object activityThread = ActivityRestarter.threadField.get(activity);
                            if (activityThread != null) {
                                Application application = activity.getApplication();
                                // The lifecycle callbacks are registered, and a PostedTask with
                                // code 1 is queued on the main handler, before recreation starts.
                                // The second PostedTask, with code 2, is posted in finally, so it
                                // is queued even if recreation throws.
                                RecreationCallbacks callbacks = new RecreationCallbacks(activity);
                                application.registerActivityLifecycleCallbacks(callbacks);
                                handler.post(new PostedTask(callbacks, token, 1, false));
                                // On API 26 and 27 the relaunch method is invoked on the
                                // ActivityThread, with the token and fixed null and false
                                // arguments, in place of recreate().
                                boolean relaunch = sdk == 26 || sdk == 27;
                                try {
                                    if (relaunch) {
                                        method.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    handler.post(new PostedTask(application, callbacks, 2, false));
                                }
                                return;
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
                // Reached when hooks are missing, when the token or thread is null, or when the
                // reflective path threw before recreating.
                activity.recreate();
                return;
            }
            // Runs one animation frame. Each registered SpringAnimator is advanced by the time
            // since its last frame. Finished animators are nulled out, the list is compacted, and
            // another frame callback is posted while any animators remain.
            case 1: {
                // The handler comes from the holder in the target's dispatcher field, not from the
                // target itself.
                FrameAnimationHandler handler = (FrameAnimationHandler) ((FrameAnimationHandler) target).dispatcher.value;
                long frameTime = SystemClock.uptimeMillis();
                ArrayList callbacks = handler.callbacks;
                long currentTime = SystemClock.uptimeMillis();
                // During this loop finished animators are set to null rather than removed. The
                // list is compacted only after the loop ends.
                for (int index = 0; index < callbacks.size(); index++) {
                    SpringAnimator animator = (SpringAnimator) callbacks.get(index);
                    if (animator == null) {
                        continue;
                    }
                    SimpleArrayMap delayedStarts = handler.delayedStartTimes;
                    // Once its recorded start time has passed, the animator's entry is dropped, so
                    // later frames step it normally.
                    Long startTime = (Long) delayedStarts.get(animator);
                    if (startTime != null) {
                        // still waiting for its delayed start
                        if (startTime >= currentTime) {
                            continue;
                        }
                        delayedStarts.remove(animator);
                    }
                    long lastFrameTime = animator.lastFrameTime;
                    // A lastFrameTime of 0 marks the first frame. That frame records the frame
                    // time and publishes the current value without stepping the spring.
                    if (lastFrameTime == 0L) {
                        animator.lastFrameTime = frameTime;
                        animator.setAnimatedValue(animator.value);
                        continue;
                    }
                    animator.lastFrameTime = frameTime;
                    float durationScale = SpringAnimator.getHandler().durationScale;
                    // The elapsed time is divided by the duration scale, and a scale of 0 uses
                    // Integer.MAX_VALUE ms instead of dividing by zero. Example: 16 ms elapsed at
                    // scale 0.5 gives 32 ms.
                    long deltaTime = durationScale == 0.0f ? 2147483647L : (long) ((frameTime - lastFrameTime) / durationScale);
                    float pendingPosition = animator.pendingPosition;
                    boolean finished;
                    // An end request jumps straight to the pending target, or else to the current
                    // final position, with zero velocity, and counts as finished.
                    if (animator.endRequested) {
                        if (pendingPosition != Float.MAX_VALUE) {
                            animator.spring.finalPosition = pendingPosition;
                            animator.pendingPosition = Float.MAX_VALUE;
                        }
                        animator.value = (float) animator.spring.finalPosition;
                        animator.velocity = 0.0f;
                        animator.endRequested = false;
                        finished = true;
                    } else {
                        SpringModel spring = animator.spring;
                        float value = animator.value;
                        float velocity = animator.velocity;
                        // Float.MAX_VALUE in pendingPosition means there is no pending target. A
                        // pending target is applied halfway: the spring steps half the time toward
                        // the old target, is retargeted, then steps the other half. Example: 20 ms
                        // elapsed gives two 10 ms steps.
                        if (pendingPosition != Float.MAX_VALUE) {
                            long halfTime = deltaTime / 2L;
                            MotionState halfState = spring.update(value, velocity, halfTime);
                            SpringModel updatedSpring = animator.spring;
                            updatedSpring.finalPosition = animator.pendingPosition;
                            animator.pendingPosition = Float.MAX_VALUE;
                            MotionState state = updatedSpring.update(halfState.value, halfState.velocity, halfTime);
                            animator.value = state.value;
                            animator.velocity = state.velocity;
                        } else {
                            MotionState state = spring.update(value, velocity, deltaTime);
                            animator.value = state.value;
                            animator.velocity = state.velocity;
                        }
                        // Clamps the value to the finite float range; -3.4028235E38f is
                        // -Float.MAX_VALUE.
                        float clampedValue = animator.value = Math.min(animator.value = Math.max(animator.value, -3.4028235E38f), Float.MAX_VALUE);
                        float currentVelocity = animator.velocity;
                        SpringModel model = animator.spring;
                        // The animator is finished only when its speed is below velocityThreshold
                        // and its distance to finalPosition is below valueThreshold; it then snaps
                        // to the target. Example: speed 0.5 with threshold 1 but distance 3 with
                        // threshold 1 keeps it running. A NaN value fails both comparisons, so it
                        // also keeps running.
                        if (!(Math.abs(currentVelocity) < model.velocityThreshold)
                                || !(Math.abs(clampedValue - (float) model.finalPosition) < model.valueThreshold)) {
                            finished = false;
                        } else {
                            animator.value = (float) animator.spring.finalPosition;
                            animator.velocity = 0.0f;
                            finished = true;
                        }
                    }
                    // The value is clamped again before it is published, because the end-request
                    // path skips the earlier clamp.
                    animator.setAnimatedValue(animator.value = Math.max(animator.value = Math.min(animator.value, Float.MAX_VALUE), -3.4028235E38f));
                    // A finished animator is stopped, its delayed start is cleared, its slot in
                    // the handler's list is nulled and the dirty flag is set for compaction.
                    // Resetting lastFrameTime to 0 makes a restart begin with a first-frame step.
                    if (finished) {
                        ArrayList endListeners = animator.endListeners;
                        animator.running = false;
                        FrameAnimationHandler owner = SpringAnimator.getHandler();
                        owner.delayedStartTimes.remove(animator);
                        ArrayList ownerCallbacks = owner.callbacks;
                        int position = ownerCallbacks.indexOf(animator);
                        if (position >= 0) {
                            ownerCallbacks.set(position, null);
                            owner.listDirty = true;
                        }
                        animator.lastFrameTime = 0L;
                        // EndListeners.dispatch is called once if any end listener is non-null.
                        // Null listener slots are then removed from back to front, so the indices
                        // still to be visited do not shift.
                        for (int i = 0; i < endListeners.size(); i++) {
                            if (endListeners.get(i) != null) {
                                EndListeners.dispatch();
                                break;
                            }
                        }
                        for (int i = endListeners.size() - 1; i >= 0; i--) {
                            if (endListeners.get(i) == null) {
                                endListeners.remove(i);
                            }
                        }
                    }
                }
                // Removes the null slots left by finished animators, from back to front. Once the
                // list is empty on API 33 and above, the duration-scale listener is unregistered
                // and its holder is cleared.
                if (handler.listDirty) {
                    for (int i = callbacks.size() - 1; i >= 0; i--) {
                        if (callbacks.get(i) == null) {
                            callbacks.remove(i);
                        }
                    }
                    if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        ValueHolder listenerHolder = handler.scaleListenerHolder;
                        ValueAnimator.unregisterDurationScaleChangeListener((ValueAnimator.DurationScaleChangeListener) listenerHolder.value);
                        listenerHolder.value = null;
                    }
                    handler.listDirty = false;
                }
                // While any animator remains, the shared frameRunnable is posted again as the next
                // Choreographer frame callback, so frames keep coming until the list is empty.
                if (callbacks.size() > 0) {
                    ValueHolder scheduler = handler.scheduler;
                    TaskRunnable2 frameRunnable = handler.frameRunnable;
                    ((Choreographer) scheduler.value).postFrameCallback(new FrameCallbackAdapter(frameRunnable, 0));
                }
                return;
            }
            // Counts down one pending completion under the counter's lock. Reaching exactly 0
            // completes the counter, going below 0 fails it with IllegalStateException, and
            // nothing happens once done is set. Example: remaining 1 becomes 0 and completes.
            case 2: {
                PendingCounter counter = (PendingCounter) target;
                synchronized (counter.lock) {
                    if (!counter.done) {
                        long remaining = counter.remaining -= 1L;
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                counter.fail(new IllegalStateException());
                            } else {
                                counter.complete();
                            }
                        }
                    }
                }
                return;
            }
            case 3:
                ((EditText) target).requestFocus();
                return;
            case 4:
                ((CameraStateRegistry.OnOpenAvailableListener) target).onOpenAvailable();
                return;
            case 5:
                ((CameraStateRegistry.OnConfigureAvailableListener) target).onConfigureAvailable();
                return;
            case 6:
                ((CarouselLayoutManager) target).requestLayout();
                return;
            case 7:
                ((RefreshTarget) target).refresh(true);
                return;
            case 8:
                ((BaseActivity) target).invalidateOptionsMenu();
                return;
            case 9: {
                // Runs the pending action at most once. The field is cleared only after run()
                // returns, so it stays set if the action throws.
                PendingAction pendingAction = (PendingAction) target;
                Runnable runnable = pendingAction.action;
                if (runnable != null) {
                    runnable.run();
                    pendingAction.action = null;
                }
                return;
            }
            case 10:
                QueueWorker.drain((QueueWorker) target);
                return;
            case 11: {
                // Sends event 1028, stamped with the collector's current time, and only then
                // releases the listener set.
                EventCollector collector = (EventCollector) target;
                collector.sendEvent(collector.currentEventTime(), 1028, new NullCheckVisitor(24));
                collector.listenerSet.release();
                return;
            }
            case 12: {
                IdleWatcher watcher = (IdleWatcher) target;
                // A reset is requested on the host's RenderState only after 300000 ms (five
                // minutes) of recorded idle time, and the idle count then restarts from 0.
                if (watcher.idleMillis >= 300000L) {
                    ((RenderState) watcher.host.value).resetRequested = true;
                    watcher.idleMillis = 0L;
                }
                return;
            }
            case 13:
                ((CallbackToFutureAdapter.Completer) target).setException(new Exception("Failed to snapshot: OpenGLRenderer not ready."));
                return;
            case 14:
                ((SurfaceOutput) target).close();
                return;
            case 15:
                ((DefaultSurfaceProcessor) target).release();
                return;
            case 16:
                ((StateController) target).apply(false);
                return;
            case 17:
                ((ListenableFuture) target).cancel(true);
                return;
            case 18: {
                DnsVpnService dnsVpnService = (DnsVpnService) target;
                // closes sessions idle for more than 30 seconds, checking every 10 seconds
                while (true) {
                    try {
                        // The loop ends when DnsVpnService.running is cleared, when the thread is
                        // interrupted, or when the sleep itself is interrupted.
                        if (!DnsVpnService.running || Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        // Sessions are checked only after each 10 s sleep, so a session can sit
                        // idle for up to about 40 s before it is closed.
                        Thread.sleep(10000L);
                        long currentTimeMillis = System.currentTimeMillis();
                        // Entries are removed through it.remove(), so the map is not changed
                        // behind the iterator while it is being walked.
                        Iterator it = dnsVpnService.sessions.entrySet().iterator();
                        while (it.hasNext()) {
                            Object value = ((Map.Entry) it.next()).getValue();
                            DnsSession session = (DnsSession) value;
                            if (currentTimeMillis - session.lastUsed > 30000L) {
                                // A failure to close the socket or interrupt the thread is
                                // ignored, and the entry is still removed.
                                try {
                                    session.socket.close();
                                    session.thread.interrupt();
                                } catch (Exception ignored) {
                                }
                                it.remove();
                            }
                        }
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
            case 19: {
                // Reads whether the popup is showing and passes that to setPopupState before
                // storing it in popupShowing.
                DropdownController controller = (DropdownController) target;
                boolean popupShowing = controller.autoCompleteView.isPopupShowing();
                controller.setPopupState(popupShowing);
                controller.popupShowing = popupShowing;
                return;
            }
            case 20:
                deliverMessage();
                return;
            case 21:
                loadEmojiTypeface();
                return;
            case 22:
                ((SyncTask) target).execute();
                return;
            case 23:
                ((CallbackWrapper) target).invoke();
                return;
            // Builds the kids list from the cached VOD and series data, then sorts it and hands it
            // to the activity via runOnUiThread in a DispatchRunnable2 with code 24.
            case 24: {
                Activity activity = (KidsCategoryActivity) target;
                ArrayList items = new ArrayList<>();
                // Each featured VodStream becomes a KidsItem carrying its stream id, its name (or
                // "Sem título" when the name is null) and its icon.
                ArrayList vodStreams = new ArrayList(ChannelFilter.selectFeaturedStreams(AppSession.vodStreams, AppSession.vodCategories));
                int vodCount = vodStreams.size();
                for (int i = 0; i < vodCount; i++) {
                    VodStream stream = (VodStream) vodStreams.get(i);
                    String name = stream.getName();
                    items.add(new KidsItem(stream.getStreamId(), name == null ? "Sem título" : name,
                            stream.getStreamIcon(), false, stream, null, 32));
                }
                ArrayList kidsCategories = new ArrayList<>();
                // A series category counts as kids when its name passes isKidsName and fails
                // isAdult. The trimmed ids of these categories form the lookup set used below.
                for (Object item : (Iterable) AppSession.seriesCategories) {
                    Category category = (Category) item;
                    if (ChannelFilter.isKidsName(category.getCategoryName()) && !ChannelFilter.isAdult(category.getCategoryName())) {
                        kidsCategories.add(item);
                    }
                }
                ArrayList categoryIds = new ArrayList<>(CollectionUtils.expectedSize(kidsCategories));
                int categoryCount = kidsCategories.size();
                for (int i = 0; i < categoryCount; i++) {
                    categoryIds.add(StringUtils.trim(((Category) kidsCategories.get(i)).getCategoryId()).toString());
                }
                // A set gives constant-time id lookups while the series streams are scanned.
                Set categoryIdSet = ListUtils.toSet(categoryIds);
                List keywords = ArrayUtils.listOf(new String[]{"kids", "infantil", "desenho", "cartoon", "criança", "crianca",
                        "baby", "bebê", "bebe", "peppa", "patrulha", "mickey", "chaves"});
                ArrayList matchingSeries = new ArrayList<>();
                for (Object item : (Iterable) AppSession.seriesStreams) {
                    SeriesStream stream = (SeriesStream) item;
                    String categoryId = stream.getCategoryId();
                    // A null category id, category name or title becomes an empty string, so the
                    // checks below need no null tests. An empty id never matches the category set.
                    String trimmedId = categoryId == null ? "" : StringUtils.trim(categoryId).toString();
                    String categoryName = stream.getCategoryName();
                    if (categoryName == null) {
                        categoryName = "";
                    }
                    String name = stream.getName();
                    if (name == null) {
                        name = "";
                    }
                    // kept if its category is a kids category, or its name holds a kids keyword
                    if (trimmedId.length() <= 0 || !categoryIdSet.contains(trimmedId)) {
                        // Reached only when the id lookup fails. A series whose id is in the set
                        // skips both the name test and the keyword scan.
                        if (!ChannelFilter.isKidsName(categoryName)) {
                            boolean matched = false;
                            for (Object keyword : (Iterable) keywords) {
                                if (StringUtils.contains(name, (String) keyword, true)) {
                                    matched = true;
                                    break;
                                }
                            }
                            if (!matched) {
                                continue;
                            }
                        }
                    }
                    matchingSeries.add(item);
                }
                // Drops duplicates by series id and keeps the first occurrence, because
                // HashSet.add returns false for an id already seen.
                HashSet seenIds = new HashSet<>();
                ArrayList uniqueSeries = new ArrayList<>();
                int matchingCount = matchingSeries.size();
                for (int i = 0; i < matchingCount; i++) {
                    Object item = matchingSeries.get(i);
                    if (seenIds.add(((SeriesStream) item).getSeriesId())) {
                        uniqueSeries.add(item);
                    }
                }
                int uniqueCount = uniqueSeries.size();
                for (int i = 0; i < uniqueCount; i++) {
                    // Series items use the series id and the cover image, where VOD items used the
                    // stream id and the stream icon.
                    SeriesStream stream = (SeriesStream) uniqueSeries.get(i);
                    String name = stream.getName();
                    items.add(new KidsItem(stream.getSeriesId(), name == null ? "Sem título" : name,
                            stream.getCover(), true, null, stream, 16));
                }
                // Sorting with IntSorter(10) runs only when there are at least two items.
                if (items.size() > 1) {
                    java.util.Collections.sort(items, new IntSorter(10));
                }
                activity.runOnUiThread(new DispatchRunnable2(activity, 24, items));
                return;
            }
            case 25:
                ((MaterialButton) target).refreshDrawableState();
                return;
            case 26:
                ((ImageHeightController) target).height = -1;
                return;
            case 27: {
                // Scrolls the categories list to the first category whose id equals the activity's
                // categoryId. Nothing scrolls if no category matches or if the layout manager is
                // not a LinearLayoutManager.
                MovieCategoryActivity movieCategoryActivity = (MovieCategoryActivity) target;
                RecyclerView recyclerView = movieCategoryActivity.categoriesView;
                if (recyclerView == null) {
                    // A null categories view ends this branch in a throw instead of a scroll.
                    StringUtils2.throwUninitialized("rvCategories");
                    throw null;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                ArrayList categories = movieCategoryActivity.categories;
                int size = categories.size();
                int position = -1;
                for (int index = 0; index < size; index++) {
                    if (StringUtils2.areEqual(((Category) categories.get(index)).getCategoryId(), movieCategoryActivity.categoryId)) {
                        position = index;
                        break;
                    }
                }
                if (linearLayoutManager != null && position >= 0) {
                    linearLayoutManager.scrollToPosition(position);
                }
                return;
            }
            case 28: {
                // Sets playWhenReady on the player when one exists, then hides the placeholder
                // image. A missing ivPlaceholder view throws instead.
                MovieDetailsActivity movieDetailsActivity = (MovieDetailsActivity) target;
                ExoPlayer exoPlayer = movieDetailsActivity.player;
                if (exoPlayer != null) {
                    exoPlayer.setPlayWhenReady(true);
                }
                ExoPlayer exoPlayer2 = movieDetailsActivity.player;
                if (exoPlayer2 != null) {
                    exoPlayer2.setPlayWhenReady(true);
                }
                ImageView imageView = movieDetailsActivity.ivPlaceholder;
                if (imageView == null) {
                    StringUtils2.throwUninitialized("ivPlaceholder");
                    throw null;
                }
                imageView.setVisibility(View.GONE);
                return;
            }
            // Taken for taskId 29 and above and for negative values. It hides the progress bar and
            // shows a short toast saying the download finished.
            default: {
                OnlineRoomsActivity onlineRoomsActivity = (OnlineRoomsActivity) target;
                View progressBar = onlineRoomsActivity.progressBar;
                if (progressBar == null) {
                    StringUtils2.throwUninitialized("progressBar");
                    throw null;
                }
                progressBar.setVisibility(View.GONE);
                Toast.makeText(onlineRoomsActivity, "Download concluído!", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
