package app.core;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.widget.VideoView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanvefen.MobileMainActivity;
import com.lanvefen.PlayerActivity;
import com.lanvefen.mobile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class plays many listener roles. kind selects the role and target holds the object that role
 * casts to. Calling a role method whose cast does not match target throws ClassCastException.
 */
public final class ListenerHolder implements OnCancelListener, LoadListener, LayoutListener, Resolver, PlayerEventListener, MessageListener, ResponseCallback, StateListener, SwipeListener, SuccessListener, ActionArgs {
    // Selects which role this holder plays and how target is interpreted
    public final int kind;
    public Object target;

    /**
     * Kinds 7, 14, 21 and 27 get dedicated targets. Kind 16 leaves target null, and every other
     * kind gets an empty Bundle.
     */
    public ListenerHolder(int i) {
        this.kind = i;
        switch (i) {
            case 7:
                this.target = new PoolReleaser(500L);
                return;
            case 14:
                this.target = new Counter(2);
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
     * target must be another ListenerHolder and the text must be non-null. Tokens come back in
     * iteration order as an unmodifiable list.
     */
    public List tokenize(CharSequence charSequence) {
        charSequence.getClass();
        ListenerHolder listenerHolder = (ListenerHolder) this.target;
        TokenIterator tokenIterator = new TokenIterator(listenerHolder, this, charSequence);
        ArrayList arrayList = new ArrayList();
        while (tokenIterator.hasNext()) {
            arrayList.add((String) tokenIterator.next());
        }
        return Collections.unmodifiableList(arrayList);
    }

    @Override
    public void onSessionEnded(SeriesItemRef seriesItemRef, int i) {
        ((CastSession) seriesItemRef).getClass();
        PlayerActivity playerActivity = (PlayerActivity) this.target;
        // Mode 1 resumes ExoPlayer, or skips it when the player is null. Otherwise videoView must
        // be set or this throws. The play state refreshes in both branches.
        if (playerActivity.getSelectedPlayerEngine() == 1) {
            ExoPlayer exoPlayer = playerActivity.getPlayer();
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(true);
            }
        } else {
            VideoView videoView = playerActivity.videoView;
            if (videoView == null) {
                KotlinChecks.throwUninitialized("videoView");
                throw null;
            }
            videoView.start();
        }
        playerActivity.updatePlayState();
    }

    @Override
    public void onStop(SeriesItemRef seriesItemRef) {
        ((CastSession) seriesItemRef).getClass();
    }

    @Override
    public boolean animateSwipeDismiss(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        // Dismisses only when v() allows it. RTL with direction 0, or LTR with direction 1, slides
        // left by the view width; otherwise it slides right. Returns false when nothing was
        // dismissed.
        if (swipeDismissBehavior.v()) {
            boolean z = true;
            if (view.getLayoutDirection() != 1) {
                z = false;
            }
            int i = swipeDismissBehavior.swipeDirection;
            ViewCompatCache.setTranslation(view, ((z && i == 0) || (!z && i == 1)) ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0f);
            return true;
        }
        return false;
    }

    @Override
    public void onSessionResuming(SeriesItemRef seriesItemRef, String str) {
        ((CastSession) seriesItemRef).getClass();
        str.getClass();
    }

    @Override
    public void onFirstFrameRendered() {
        MediaCodecVideoRenderer mediaCodecVideoRenderer = (MediaCodecVideoRenderer) this.target;
        Surface surface = mediaCodecVideoRenderer.displaySurface;
        // Ignored without a display surface. The first-frame flag is set even when no handler
        // exists to post the event.
        if (surface != null) {
            VideoEventDispatcher eventDispatcher = mediaCodecVideoRenderer.eventDispatcher;
            Handler handler = eventDispatcher.handler;
            if (handler != null) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                handler.post(new VideoEventTask(eventDispatcher, surface, elapsedRealtime, 2));
            }
            mediaCodecVideoRenderer.renderedFirstFrameAfterReset = true;
        }
    }

    @Override
    public void onLoadError(RequestCall requestCall, Throwable th) {
        RetroFragment retroFragment = (RetroFragment) this.target;
        Activity activity = retroFragment.getActivity();
        // Skipped once the fragment is detached. Delivery happens on the UI thread.
        if (activity != null) {
            activity.runOnUiThread(new DispatchTask2(retroFragment, 16, th));
        }
    }

    @Override
    public void onLoadCompleted(RequestCall requestCall, ApiResult apiResult) {
        RetroFragment retroFragment = (RetroFragment) this.target;
        Activity activity = retroFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new DispatchTask2(retroFragment, 15, apiResult));
        }
    }

    @Override
    public void onUpdate(MenuBuilder menuBuilder) {
    }

    @Override
    public void onException(IOException iOException) {
        AtomicHolder atomicHolder = (AtomicHolder) this.target;
        Failure failure = new Failure(iOException);
        // Only the first outcome, failure or success, moves the state from null and completes the
        // holder. Later outcomes are dropped.
        if (Updater.state.compareAndSet(atomicHolder, null, failure)) {
            Updater.complete(atomicHolder);
        }
    }

    @Override
    public void onFrameDropped() {
        MediaCodecVideoRenderer mediaCodecVideoRenderer = (MediaCodecVideoRenderer) this.target;
        // Dropped frames are counted only while a display surface exists.
        if (mediaCodecVideoRenderer.displaySurface != null) {
            mediaCodecVideoRenderer.updateDroppedBufferCounters(0, 1);
        }
    }

    @Override
    public void onIdle(SeriesItemRef seriesItemRef, int i) {
        ((CastSession) seriesItemRef).getClass();
    }

    @Override
    public boolean writeStreamToFile(Object obj, File file, EncodeOptions encodeOptions) {
        InputStream inputStream = (InputStream) obj;
        BufferPool bufferPool = (BufferPool) this.target;
        // Uses a 64 KiB pooled buffer, released on every exit. IOException returns false, and
        // other throwables are rethrown after closing. The input stream is left open.
        byte[] buffer = (byte[]) bufferPool.obtain(65536, byte[].class);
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
            outputStream.close();
        } catch (IOException unused) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused2) {
                }
            }
            bufferPool.release(buffer);
            return z;
        } catch (Throwable th) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused3) {
                }
            }
            bufferPool.release(buffer);
            throw th;
        }
        try {
            outputStream.close();
        } catch (IOException unused4) {
        }
        bufferPool.release(buffer);
        return true;
    }

    @Override
    public Object resolveSafe(Object obj) {
        SourceRef sourceRef = (SourceRef) obj;
        // A null result becomes an empty Optional.
        return Optional.ofNullable(((Resolver) this.target).resolveSafe(sourceRef));
    }

    @Override
    public void onPrepared(SeriesItemRef seriesItemRef, int i) {
        ((CastSession) seriesItemRef).getClass();
    }

    @Override
    public void onSessionResumed(SeriesItemRef seriesItemRef, boolean z) {
        CastSession castSession = (CastSession) seriesItemRef;
        castSession.getClass();
        PlayerActivity.loadCastMedia((PlayerActivity) this.target, castSession);
    }

    @Override
    public void onCancel() {
        ((CancelSignal) this.target).cancel();
    }

    @Override
    public void onResult(int i, Object obj) {
        if (i == 6 || i == 7 || i == 8) {
            Throwable th = (Throwable) obj;
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    @Override
    public void onSessionEnding(SeriesItemRef seriesItemRef) {
        ((CastSession) seriesItemRef).getClass();
    }

    @Override
    public void onSuccess(MediaSpec mediaSpec) {
        AtomicHolder atomicHolder = (AtomicHolder) this.target;
        if (Updater.state.compareAndSet(atomicHolder, null, mediaSpec)) {
            Updater.complete(atomicHolder);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // Does nothing without a listener. Unknown item ids fall back to HomeFragment. Always
        // returns false.
        OnItemSelectedListener selectedListener = ((BottomNavigationView) this.target).selectedListener;
        if (selectedListener != null) {
            MobileMainActivity activity = ((MainNavigationListener) selectedListener).activity;
            int i = MobileMainActivity.navState;
            menuItem.getClass();
            int itemId = menuItem.getItemId();
            activity.showFragment(itemId == R.id.nav_inicio ? new HomeFragment()
                    : itemId == R.id.nav_tv ? new TvFragment()
                    : itemId == R.id.nav_retro ? new RetroFragment() : itemId == R.id.nav_perfil ? new ProfileFragment() : new HomeFragment(), true);
        }
        return false;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 3:
                // Kind 3 requires a ComponentName target.
                return "ProviderMetadata{ componentName=" + ((ComponentName) this.target).flattenToShortString() + " }";
            default:
                return super.toString();
        }
    }

    @Override
    public void onSessionSuspended(SeriesItemRef seriesItemRef, int i) {
        ((CastSession) seriesItemRef).getClass();
    }

    @Override
    public void onMessageChanged(SeriesItemRef seriesItemRef, String str) {
        CastSession castSession = (CastSession) seriesItemRef;
        castSession.getClass();
        str.getClass();
        PlayerActivity.loadCastMedia((PlayerActivity) this.target, castSession);
    }

    public void updateCounter(int i, boolean z) {
        Counter counter = (Counter) this.target;
        // Only increments when z is true. When false, the call only checks for a null counter.
        if (z) {
            counter.increment(i);
            return;
        }
        counter.getClass();
    }

    /**
     * Each of these rejects with a warning and returns null: null media, negative startTime (NaN
     * allowed), NaN playbackDuration, or NaN or negative preloadTime.
     */
    public MediaItem validatedMedia() {
        MediaItem mediaItem = (MediaItem) this.target;
        if (mediaItem.media == null) {
            Logger2.warn("media cannot be null.");
            return null;
        } else if (!Double.isNaN(mediaItem.startTime) && mediaItem.startTime < 0.0d) {
            Logger2.warn("startTime cannot be negative or NaN.");
            return null;
        } else if (!Double.isNaN(mediaItem.playbackDuration)) {
            if (!Double.isNaN(mediaItem.preloadTime) && mediaItem.preloadTime >= 0.0d) {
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
     * Synchronized on this holder. A null listener throws.
     */
    public synchronized void removeListener(Listener listener) {
        listener.getClass();
        ((LinkedHashSet) this.target).remove(listener);
    }

    public void putText(String str, String str2) {
        ArrayMap keyTypes = MediaMetadataCompat.METADATA_KEYS_TYPE;
        // Keys registered with a type other than 1 are refused with a warning. Unregistered keys
        // are accepted.
        if (keyTypes.containsKey(str) && ((Integer) keyTypes.get(str)).intValue() != 1) {
            Logger2.warn(UseCaseConfigUtils.concatStrings("The ", str, " key cannot be used to put a String"));
            return;
        }
        ((Bundle) this.target).putCharSequence(str, str2);
    }

    public ListenerHolder(MediaInfo mediaInfo) {
        this.kind = 2;
        // The item is built before the null check. Null media logs a warning, then throws
        // NullPointerException.
        MediaItem mediaItem = new MediaItem(mediaInfo, 0, true, Double.NaN, Double.POSITIVE_INFINITY, 0.0d, null, null);
        if (mediaInfo == null) {
            Logger2.warn("media cannot be null.");
            throw null;
        }
        this.target = mediaItem;
    }

    public ListenerHolder(JSONObject jSONObject) throws JSONException {
        this.kind = 2;
        this.target = new MediaItem(jSONObject);
    }

    public ListenerHolder(View view) {
        this.kind = 22;
        // API 30 and above wrap the view in SdkViewCompat; older versions use CompatViewLayer.
        if (Build.VERSION.SDK_INT >= 30) {
            SdkViewCompat sdkViewCompat = new SdkViewCompat(view);
            sdkViewCompat.view = view;
            this.target = sdkViewCompat;
        } else {
            this.target = new CompatViewLayer(view);
        }
    }

    public ListenerHolder(UUID uuid, int i, byte[] bArr) {
        this.kind = 19;
        this.target = uuid;
    }

    public ListenerHolder(WorkerThreadFactory workerThreadFactory) {
        this.kind = 29;
        SynchronousQueue<Runnable> synchronousQueue = new SynchronousQueue<>();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // No core threads, an unbounded maximum, and a 60 s idle timeout. SynchronousQueue holds
        // nothing, so any task arriving without an idle thread starts a new one.
        this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, timeUnit, synchronousQueue, workerThreadFactory);
    }

    public ListenerHolder(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public ListenerHolder(MediaMetadataCompat mediaMetadataCompat) {
        this.kind = 1;
        // A new Bundle is built from the metadata's, so puts made here do not go into the source
        // metadata's bundle.
        Bundle bundle = new Bundle(mediaMetadataCompat.mBundle);
        this.target = bundle;
        BundleHelper.ensureClassLoader(bundle);
    }
}
