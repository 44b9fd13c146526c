/*
 * One adapter class that implements many unrelated callbacks: cancellation, Retrofit, menu,
 * Function, video sink, cast session, profile installer, accessibility and Glide encoding. The
 * constructor fixes kind and fills target, and each callback casts target to the type it needs. A
 * callback invoked on a holder whose target is of another type therefore throws
 * ClassCastException. Several methods read or call private members of library classes by name
 * through LibraryAccess, so they depend on those names existing. Outside the constructors, only
 * toString reads kind.
 */
package app.core;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.collection.ArrayMap;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.exoplayer.video.VideoSink;
import androidx.profileinstaller.ProfileInstaller;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.cast.MediaInfo;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.common.base.Splitter;
import com.lanvefen.MobileMainActivity;
import com.lanvefen.PlayerActivity;
import com.lanvefen.mobile.R;

import core.MobileNavListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.function.Function;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ListenerHolder implements CancellationSignal.OnCancelListener, Callback, MenuBuilder.Callback, Function, VideoSink.Listener, SessionManagerListener<CastSession>, ProfileInstaller.DiagnosticsCallback, AccessibilityViewCommand, Encoder {
    // Selects which role this holder plays and how target is interpreted
    public final int kind;
    /**
     * The object every callback casts and acts on. The int constructor leaves it null for kind 16,
     * and the other constructors set it from their arguments.
     */
    public Object target;

    /**
     * Kinds 7, 14, 21 and 27 get a specific target and kind 16 gets none. Every other kind gets an
     * empty Bundle, which putText later casts. Kind 14 gets a two-slot counter array for
     * updateCounter, and kind 21 gets an insertion-ordered set for removeListener.
     */
    public ListenerHolder(int i) {
        this.kind = i;
        switch (i) {
            case 7:
                this.target = new PoolReleaser(500L);
                return;
            case 14:
                this.target = new AtomicIntegerArray(2);
                return;
            case 16:
                return;
            case 21:
                this.target = new LinkedHashSet();
                return;
            case 27:
                this.target = new PixPayload(24);
                return;
            default:
                this.target = new Bundle();
                return;
        }
    }

    /**
     * target must be a Splitter and the text must be non-null. Tokens come back in
     * iteration order as an unmodifiable list.
     */
    public List tokenize(CharSequence charSequence) {
        // Null text fails here, before the splitter is touched.
        charSequence.getClass();
        Splitter splitter = (Splitter) this.target;
        Iterator tokenIterator = splitter.split(charSequence).iterator();
        // Splitter.split yields a lazy iterable, so the tokens are copied out once into a list
        // that no longer depends on the input.
        ArrayList arrayList = new ArrayList();
        while (tokenIterator.hasNext()) {
            arrayList.add((String) tokenIterator.next());
        }
        return Collections.unmodifiableList(arrayList);
    }

    @Override
    public void onSessionEnded(CastSession seriesItemRef, int i) {
        ((CastSession) seriesItemRef).getClass();
        PlayerActivity playerActivity = (PlayerActivity) this.target;
        if (playerActivity.getSelectedPlayerEngine() == 1) {
            ExoPlayer exoPlayer = playerActivity.getPlayer();
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(true);
            }
        } else {
            VideoView videoView = playerActivity.videoView;
            if (videoView == null) {
                // This Kotlin intrinsic always throws, so the throw of null below is never
                // reached.
                Intrinsics.throwUninitializedPropertyAccessException("videoView");
                throw null;
            }
            videoView.start();
        }
        playerActivity.updatePlayState();
    }

    @Override
    public void onSessionStarting(CastSession seriesItemRef) {
        ((CastSession) seriesItemRef).getClass();
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        if (swipeDismissBehavior.canSwipeDismissView(view)) {
            boolean z = true;
            // Layout direction 1 is right-to-left.
            if (view.getLayoutDirection() != 1) {
                z = false;
            }
            int i = (Integer) LibraryAccess.get(swipeDismissBehavior, "swipeDirection");
            // The view moves to -width when it is right-to-left with swipeDirection 0, or
            // left-to-right with swipeDirection 1, and to +width otherwise. For example, a
            // left-to-right view 300 px wide with direction 0 moves to +300.
            ViewCompatCache.setTranslation(view, ((z && i == 0) || (!z && i == 1)) ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0f);
            SwipeDismissBehavior.OnDismissListener dismissListener = swipeDismissBehavior.getListener();
            if (dismissListener != null) {
                dismissListener.onDismiss(view);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onSessionResuming(CastSession seriesItemRef, String str) {
        ((CastSession) seriesItemRef).getClass();
        str.getClass();
    }

    @Override
    public void onFirstFrameRendered(VideoSink videoSink) {
        MediaCodecVideoRenderer mediaCodecVideoRenderer = (MediaCodecVideoRenderer) this.target;
        Surface surface = (Surface) LibraryAccess.get(mediaCodecVideoRenderer, "displaySurface");
        if (surface != null) {
            VideoRendererEventListener.EventDispatcher eventDispatcher = (VideoRendererEventListener.EventDispatcher) LibraryAccess.get(mediaCodecVideoRenderer, "eventDispatcher");
            Handler handler = (Handler) LibraryAccess.get(eventDispatcher, "handler");
            if (handler != null) {
                // The timestamp is taken before posting, so the listener receives the render time
                // rather than the time the message was delivered.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                handler.post(() -> ((VideoRendererEventListener) LibraryAccess.get(eventDispatcher, "listener")).onRenderedFirstFrame(surface, elapsedRealtime));
            }
            LibraryAccess.set(mediaCodecVideoRenderer, "haveReportedFirstFrameRenderedForCurrentSurface", true);
        }
    }

    @Override
    public void onFailure(Call requestCall, Throwable th) {
        RetroFragment retroFragment = (RetroFragment) this.target;
        Activity activity = retroFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new DispatchTask2(retroFragment, 16, th));
        }
    }

    @Override
    public void onResponse(Call requestCall, Response apiResult) {
        RetroFragment retroFragment = (RetroFragment) this.target;
        Activity activity = retroFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new DispatchTask2(retroFragment, 15, apiResult));
        }
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
    }

    /**
     * Fails the future with the exception. A false result, meaning the future was already
     * complete, is ignored.
     */
    public void onException(IOException iOException) {
        ResolvableFuture atomicHolder = (ResolvableFuture) this.target;
        Throwable failure = iOException;
        if (atomicHolder.setException(failure)) {
            return;
        }
    }

    @Override
    public void onFrameDropped(VideoSink videoSink) {
        MediaCodecVideoRenderer mediaCodecVideoRenderer = (MediaCodecVideoRenderer) this.target;
        if (LibraryAccess.get(mediaCodecVideoRenderer, "displaySurface") != null) {
            LibraryAccess.call(mediaCodecVideoRenderer, "updateDroppedBufferCounters", 0, 1);
        }
    }

    /** The renderer reports size changes itself, so the sink's report is ignored. */
    @Override
    public void onVideoSizeChanged(VideoSink videoSink, VideoSize videoSize) {
    }

    /** A sink failure becomes the renderer's pending playback error (frame processing failed). */
    @Override
    public void onError(VideoSink videoSink, VideoSink.VideoSinkException videoSinkException) {
        MediaCodecVideoRenderer mediaCodecVideoRenderer = (MediaCodecVideoRenderer) this.target;
        Object error = LibraryAccess.call(mediaCodecVideoRenderer, "createRendererException", videoSinkException, videoSinkException.format, PlaybackException.ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED);
        LibraryAccess.call(mediaCodecVideoRenderer, "setPendingPlaybackException", error);
    }

    @Override
    public void onSessionResumeFailed(CastSession seriesItemRef, int i) {
        ((CastSession) seriesItemRef).getClass();
    }

    @Override
    public boolean encode(Object obj, File file, Options encodeOptions) {
        InputStream inputStream = (InputStream) obj;
        ArrayPool bufferPool = (ArrayPool) this.target;
        // Asks the pool for at least 65536 bytes, which is 64 KiB, per read.
        byte[] buffer = bufferPool.get(65536, byte[].class);
        boolean z = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Closing inside the try turns a failure while closing into a false result. The later
            // close has no effect on a stream that is already closed, as Closeable defines.
            outputStream.close();
        } catch (IOException unused) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused2) {
                }
            }
            bufferPool.put(buffer);
            return z;
        } catch (Throwable th) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused3) {
                }
            }
            bufferPool.put(buffer);
            throw th;
        }
        try {
            outputStream.close();
        } catch (IOException unused4) {
        }
        bufferPool.put(buffer);
        return true;
    }

    @Override
    public Object apply(Object obj) {
        Object sourceRef = obj;
        return Optional.ofNullable(((Function) this.target).apply(sourceRef));
    }

    @Override
    public void onSessionStartFailed(CastSession seriesItemRef, int i) {
        ((CastSession) seriesItemRef).getClass();
    }

    @Override
    public void onSessionResumed(CastSession seriesItemRef, boolean z) {
        CastSession castSession = (CastSession) seriesItemRef;
        castSession.getClass();
        PlayerActivity.loadCastMedia((PlayerActivity) this.target, castSession);
    }

    @Override
    public void onCancel() {
        ((CancellationSignal) this.target).cancel();
    }

    @Override
    public void onResultReceived(int i, Object obj) {
        if (i == 6 || i == 7 || i == 8) {
            Throwable th = (Throwable) obj;
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    /** Diagnostics carry no result code, so the receiver's result is left as it is. */
    @Override
    public void onDiagnosticReceived(int i, Object obj) {
    }

    @Override
    public void onSessionEnding(CastSession seriesItemRef) {
        ((CastSession) seriesItemRef).getClass();
    }

    /**
     * Completes the future with the media spec. A false result, meaning it was already complete,
     * is ignored.
     */
    public void onSuccess(MediaSpec mediaSpec) {
        ResolvableFuture atomicHolder = (ResolvableFuture) this.target;
        if (atomicHolder.set(mediaSpec)) {
            return;
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        NavigationBarView.OnItemSelectedListener selectedListener = (NavigationBarView.OnItemSelectedListener) LibraryAccess.get(this.target, "selectedListener");
        if (selectedListener != null) {
            MobileMainActivity activity = ((MobileNavListener) selectedListener).activity;
            int i = MobileMainActivity.DEFAULT_INDEX;
            menuItem.getClass();
            int itemId = menuItem.getItemId();
            activity.showFragment(itemId == R.id.nav_inicio ? new VodFragment()
                    : itemId == R.id.nav_tv ? new LiveTvFragment()
                    : itemId == R.id.nav_retro ? new RetroFragment() : itemId == R.id.nav_perfil ? new ProfileFragment() : new VodFragment(), true);
        }
        return false;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 3:
                return "ProviderMetadata{ componentName=" + ((ComponentName) this.target).flattenToShortString() + " }";
            default:
                return super.toString();
        }
    }

    @Override
    public void onSessionSuspended(CastSession seriesItemRef, int i) {
        ((CastSession) seriesItemRef).getClass();
    }

    @Override
    public void onSessionStarted(CastSession seriesItemRef, String str) {
        CastSession castSession = (CastSession) seriesItemRef;
        castSession.getClass();
        str.getClass();
        PlayerActivity.loadCastMedia((PlayerActivity) this.target, castSession);
    }

    /**
     * Increments slot i only when z is true; false only rejects a null array. For a kind-14
     * holder, i must be 0 or 1, or AtomicIntegerArray throws IndexOutOfBoundsException.
     */
    public void updateCounter(int i, boolean z) {
        AtomicIntegerArray counter = (AtomicIntegerArray) this.target;
        if (z) {
            counter.incrementAndGet(i);
            return;
        }
        counter.getClass();
    }

    /**
     * Checks run in order, and the first failure logs a warning and returns null. The media must
     * be non-null, startTime must be NaN or at least 0, playbackDuration must not be NaN, and
     * preloadTime must be at least 0 and not NaN. An item built by the MediaInfo constructor has
     * startTime NaN, duration +Infinity and preload 0, so it passes as long as its media is set.
     */
    public MediaQueueItem validatedMedia() {
        MediaQueueItem mediaItem = (MediaQueueItem) this.target;
        if (mediaItem.getMedia() == null) {
            Logger2.warn("media cannot be null.");
            return null;
        } else if (!Double.isNaN(mediaItem.getStartTime()) && mediaItem.getStartTime() < 0.0d) {
            Logger2.warn("startTime cannot be negative or NaN.");
            return null;
        } else if (!Double.isNaN(mediaItem.getPlaybackDuration())) {
            if (!Double.isNaN(mediaItem.getPreloadTime()) && mediaItem.getPreloadTime() >= 0.0d) {
                return mediaItem;
            }
            Logger2.warn("preloadTime cannot be negative or Nan.");
            return null;
        } else {
            Logger2.warn("playbackDuration cannot be NaN.");
            return null;
        }
    }

    /**
     * Guarded by this holder's monitor. A null listener is rejected, and removing a listener that
     * is absent changes nothing.
     */
    public synchronized void removeListener(Object listener) {
        listener.getClass();
        ((LinkedHashSet) this.target).remove(listener);
    }

    public void putText(String str, String str2) {
        // Reads the key-type table from MediaMetadataCompat's private static field.
        ArrayMap keyTypes = (ArrayMap) LibraryAccess.getStatic(MediaMetadataCompat.class, "METADATA_KEYS_TYPE");
        // A key registered with any type other than 1 is refused with a warning. Unregistered keys
        // and type-1 keys are stored as text in the target Bundle.
        if (keyTypes.containsKey(str) && ((Integer) keyTypes.get(str)).intValue() != 1) {
            Logger2.warn(UseCaseConfigUtils.concatStrings("The ", str, " key cannot be used to put a String"));
            return;
        }
        ((Bundle) this.target).putCharSequence(str, str2);
    }

    /**
     * Builds the queue item through a private MediaQueueItem constructor with 0, true, NaN,
     * +Infinity and 0.0, followed by two nulls. The null check runs after that construction, so a
     * null MediaInfo logs a warning and then throws NullPointerException.
     */
    public ListenerHolder(MediaInfo mediaInfo) {
        this.kind = 2;
        MediaQueueItem mediaItem = (MediaQueueItem) LibraryAccess.construct(MediaQueueItem.class, mediaInfo, 0, true, Double.NaN, Double.POSITIVE_INFINITY, 0.0d, null, null);
        if (mediaInfo == null) {
            Logger2.warn("media cannot be null.");
            throw null;
        }
        this.target = mediaItem;
    }

    /**
     * Parsing is left to MediaQueueItem, and a JSONException propagates to the caller.
     */
    public ListenerHolder(JSONObject jSONObject) throws JSONException {
        this.kind = 2;
        this.target = new MediaQueueItem(jSONObject);
    }

    public ListenerHolder(View view) {
        this.kind = 22;
        // On API 30 and above, the view is also written into the controller implementation's
        // private mView field.
        if (Build.VERSION.SDK_INT >= 30) {
            SoftwareKeyboardControllerCompat sdkViewCompat = new SoftwareKeyboardControllerCompat(view);
            LibraryAccess.set(LibraryAccess.get(sdkViewCompat, "mImpl"), "mView", view);
            this.target = sdkViewCompat;
        } else {
            this.target = new SoftwareKeyboardControllerCompat(view);
        }
    }

    /**
     * Only the UUID is kept; the int and the byte array are not stored.
     */
    public ListenerHolder(UUID uuid, int i, byte[] bArr) {
        this.kind = 19;
        this.target = uuid;
    }

    public ListenerHolder(ThreadFactory workerThreadFactory) {
        this.kind = 29;
        // Zero core threads, no thread limit and a SynchronousQueue mean each task is handed
        // straight to an idle thread or a new one. Threads idle for 60 seconds are ended.
        SynchronousQueue<Runnable> synchronousQueue = new SynchronousQueue<>();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, timeUnit, synchronousQueue, workerThreadFactory);
    }

    /**
     * The caller chooses both the role and the target, and the target must match the casts made by
     * that role's callbacks.
     */
    public ListenerHolder(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public ListenerHolder(MediaMetadataCompat mediaMetadataCompat) {
        this.kind = 1;
        // Copies the metadata's private bundle, so later putText calls do not change the source
        // metadata. ensureClassLoader is applied only to the copy.
        Bundle bundle = new Bundle((Bundle) LibraryAccess.get(mediaMetadataCompat, "mBundle"));
        this.target = bundle;
        MediaSessionCompat.ensureClassLoader(bundle);
    }
}
