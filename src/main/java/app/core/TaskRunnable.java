/*
 * Runnable that performs one of three deferred actions selected by kind, casting its four stored
 * objects to the types that action needs. Kind 0 flushes and releases an AudioTrack. It then posts
 * a notification to the given Handler, and it decrements AudioOutput's pending-release count even
 * if the release throws. Kind 1 passes the target, a method name, the callback, a one-entry map
 * from InputFormat.UNKNOWN to the handler, and the listener to LibraryAccess.call. Every other
 * kind takes a picture with ImageCapture.
 */
package app.core;

import android.media.AudioTrack;
import android.os.Handler;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.ShaderProvider;

import java.util.concurrent.Executor;

public final class TaskRunnable implements Runnable { public final int kind;
    /**
     * For kind 0 these four fields hold an AudioTrack, a ValueHolder, a Handler and an
     * AudioTrackConfig. For kinds other than 0 and 1, they hold an ImageCapture,
     * OutputFileOptions, an Executor and an OnImageSavedCallback.
     */
    public final Object target;
    public final Object callback;
    public final Object handler;
    public final Object listener;

    public TaskRunnable(Object target, Object callback, Object handler, Object listener, int kind) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                 {
                    AudioTrack audioTrack = (AudioTrack) this.target;
                    ValueHolder callbackWrapper = (ValueHolder) this.callback;
                    Handler handler = (Handler) this.handler;
                    androidx.media3.exoplayer.audio.AudioSink.AudioTrackConfig config = (androidx.media3.exoplayer.audio.AudioSink.AudioTrackConfig) this.listener;
                    try {
                        audioTrack.flush();
                        audioTrack.release();
                    } finally {
                        // No notification is posted without a callback or once the handler's
                        // looper thread has ended, because a message posted to a dead looper is
                        // never delivered.
                        if (callbackWrapper != null) {
                            Thread thread = handler.getLooper().getThread();
                            if (thread.isAlive()) {
                                handler.post(new DispatchRunnable2(callbackWrapper, 13, config));
                            }
                        }
                        // The shared release executor is shut down once no release is pending.
                        synchronized (AudioOutput.releaseLock) {
                            // Each kind-0 run decrements the count once, so the executor is shut
                            // down and cleared only when the last pending release finishes. The
                            // lock keeps the count and the executor field consistent across
                            // threads.
                            --AudioOutput.pendingReleaseCount;
                            if (AudioOutput.pendingReleaseCount == 0) {
                                AudioOutput.releaseExecutor.shutdown();
                                AudioOutput.releaseExecutor = null;
                            }
                        }
                    }
                    return;
                }
            case 1:
                LibraryAccess.call(this.target, "lambda$initGlRenderer$9", this.callback, java.util.Collections.singletonMap(androidx.camera.core.processing.util.GLUtils.InputFormat.UNKNOWN, this.handler), this.listener);
                return;

            default:
                ((ImageCapture) this.target).takePicture((ImageCapture.OutputFileOptions) this.callback, (Executor) this.handler, (ImageCapture.OnImageSavedCallback) this.listener);
                return;
        }
    }
}
