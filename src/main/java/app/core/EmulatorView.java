/*
 * Runs a native emulator core on a background loop and shows its frames in an Android view. run()
 * is the loop's body and returns at once unless nativeHandle is already non-zero. Each pass can
 * sync netplay state and inputs, then runs one core frame into the shared pixels array. It copies
 * that array into frameBitmap under lock, drains the core's audio into an AudioTrack at 48 kHz,
 * and sleeps until the platform's frame period ends. onDraw takes the same lock to read the bitmap
 * and crop rows, and releaseCore stops the loop before the core is destroyed.
 */
package app.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Build;
import android.view.View;

import com.pribenia.flix.NativeGameActivity;
import com.pribenia.flix.NativeRetroCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Draws the frames produced by the native core and drives its emulation, audio and netplay loop.
 */
public final class EmulatorView extends View implements Runnable {
    /**
     * Scales the frame bitmap onto the view; setLowRamMode turns its filtering and dithering off
     * or back on.
     */
    public final Paint bitmapPaint;
    /**
     * Thread joined by releaseCore; it is set only through setThread.
     */
    public Thread thread;
    /**
     * Counts PS1 frames that were published; border detection runs when this reaches a multiple of
     * 10.
     */
    public int borderCounter;
    public long fpsTimeNs;
    /**
     * The loop publishes a frame only every frameSkip-th pass; values of 1 or less publish every
     * frame that ran.
     */
    public int frameSkip;
    public boolean lowRam;
    public NativeGameActivity gameActivity;
    /**
     * When set, the loop holds emulation back until a session is synced or the wait limit is
     * reached.
     */
    public volatile boolean netplayMode;
    public volatile NetplaySession netplaySession;
    /**
     * Becomes true once netplayWaitFrames reaches netplayWaitLimit; the initial state sync runs
     * only after that.
     */
    public volatile boolean netplayPrompted;
    /**
     * Set after the first state exchange is tried, even if its latches timed out, so that exchange
     * happens once per view.
     */
    public boolean netplaySynced;
    /**
     * Role 1 serializes and sends the starting state, and any other value loads it; the value is
     * also the local player number in the lockstep input map.
     */
    public volatile int netplayRole;
    /**
     * Lockstep frame index: reset to 0 after sync, and advanced only when inputs from both players
     * are known for it.
     */
    public long netplayFrame;
    /**
     * Counts loop passes while netplay is on and not yet prompted; each of those passes sleeps 50
     * ms, so the limit of 60 is reached after at least 3 s.
     */
    public int netplayWaitFrames;
    public final int netplayWaitLimit;
    public final Paint fpsPaint;
    public final Paint fpsShadowPaint;
    /**
     * Zero means no core. The loop exits when it sees zero, and releaseCore clears it before
     * destroying the core.
     */
    public volatile long nativeHandle;
    /**
     * False until the first frame is copied into frameBitmap; while false, onDraw shows the
     * message text in place of the game.
     */
    public volatile boolean hasFrame;
    public final int bufferWidth;
    public final int bufferHeight;
    public int frameWidth;
    public int frameHeight;
    /**
     * Output buffer the core writes into with a row stride of bufferWidth; only its top-left
     * frameWidth by frameHeight block is copied to the bitmap.
     */
    public final int[] pixels;
    public Bitmap frameBitmap;
    public String message;
    public final Paint textPaint;
    public volatile boolean corePaused;
    /**
     * First visible row of a PS1 frame, set by detectBorders and reset to 0 when the frame size
     * changes.
     */
    public int cropTop;
    /**
     * Exclusive end row of the PS1 crop; -1, or any value outside 1 to the bitmap height, makes
     * onDraw use the full height.
     */
    public int cropBottom;
    public final AtomicBoolean running;
    /**
     * Guards frameBitmap, the frame size and the crop rows between the loop thread and the UI
     * thread's onDraw.
     */
    public final Object lock;
    /**
     * Written by the loop about twice a second and read by onDraw, so it is volatile.
     */
    public volatile String fpsText;
    /**
     * Frames counted since fpsTimeNs; both are reset each time fpsText is recomputed.
     */
    public int fpsFrames;
    /**
     * Incremented with lastFrameTimeMs each time a frame is copied into the bitmap; both are read
     * through their getters.
     */
    public volatile int frameCounter;
    public volatile long lastFrameTimeMs;
    /**
     * Compared against "ps1", "snes", "neogeo", "gba", "nes" and "megadrive" to choose audio rate,
     * frame period, cropping and FPS display; any other value uses defaults.
     */
    public String platform;

    public EmulatorView(NativeGameActivity context) {
        super(context);
        this.running = new AtomicBoolean(false);
        this.lock = new Object();
        // Flags 3 combine anti-aliasing with bitmap filtering, so scaled frames are smoothed
        // unless setLowRamMode disables filtering.
        this.bitmapPaint = new Paint(3);
        this.textPaint = new Paint(1);
        this.bufferWidth = 1024;
        this.bufferHeight = 768;
        this.frameWidth = 256;
        this.frameHeight = 240;
        // 1024 × 768 = 786432 entries, so the array holds a full bufferWidth by bufferHeight
        // frame.
        this.pixels = new int[786432];
        this.platform = "";
        // -1 marks no bottom crop, so onDraw falls back to the full bitmap height until
        // detectBorders finds an edge.
        this.cropBottom = -1;
        // Starts at the default 256 × 240 size; the loop replaces it when the core reports another
        // size.
        this.frameBitmap = Bitmap.createBitmap(this.frameWidth, this.frameHeight, Bitmap.Config.ARGB_8888);
        this.message = "Carregando motor nativo...";
        this.fpsText = "0.0 FPS";
        this.fpsTimeNs = System.nanoTime();
        // Defaults to role 1, the side that sends its state during netplay sync.
        this.netplayRole = 1;
        this.netplayWaitLimit = 60;
        Paint paint = new Paint(1);
        paint.setColor(-16711936);
        paint.setTextSize(28.0f);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
        paint.setTextAlign(Paint.Align.RIGHT);
        this.fpsPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setColor(-16777216);
        paint2.setTextSize(28.0f);
        paint2.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
        paint2.setTextAlign(Paint.Align.RIGHT);
        this.fpsShadowPaint = paint2;
        this.textPaint.setColor(-1);
        this.textPaint.setTextSize(26.0f);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        // The device counts as low on RAM when the system flags it so, or when it reports between
        // 1 byte and 1,300,000,000 bytes of total memory; a total of 0 does not count.
        boolean lowRamFlag = false;
        try {
            Object am = context.getSystemService("activity");
            ActivityManager activityManager = am instanceof ActivityManager ? (ActivityManager) am : null;
            int isLowRam = (activityManager == null || !activityManager.isLowRamDevice()) ? 0 : 1;
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            if (activityManager != null) {
                activityManager.getMemoryInfo(info);
            }
            if (isLowRam != 0) {
                lowRamFlag = true;
            } else {
                long totalMem = info.totalMem;
                if (1 <= totalMem && totalMem < 1300000001L) {
                    lowRamFlag = true;
                }
            }
            this.lowRam = lowRamFlag;
        } catch (Exception e) {
            // Any failure while querying memory is treated as a low-RAM device.
            this.lowRam = true;
        }
        // Starts by publishing every frame whatever lowRam was detected.
        this.frameSkip = 1;
        setBackgroundColor(-16777216);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setKeepScreenOn(true);
    }

    /**
     * Stops the loop, waits up to 700 ms for the thread, then clears the handle before destroying
     * the core. Clearing first makes the run loop's handle check fail. Destruction runs on its own
     * thread, once the loop thread has ended, so the caller is not blocked.
     */
    public final void releaseCore() {
        this.running.set(false);
        final Thread t = this.thread;
        try {
            if (t != null) {
                t.join(700L);
            }
        } catch (Exception e) {
        }
        this.thread = null;
        final long h = this.nativeHandle;
        this.nativeHandle = 0L;
        // A zero handle means the core was never created or is already released, so no destroy
        // thread is started.
        if (h != 0) {
            new Thread(() -> {
                try {
                    if (t != null) {
                        t.join();
                    }
                } catch (InterruptedException e) {
                }
                new CoreDestroyTask(h).run();
            }, "core-destroy").start();
        }
        // Makes onDraw show the message overlay again until a new core publishes a frame.
        this.hasFrame = false;
    }

    /** Finds the first and last non-black rows of a PS1 frame so black borders can be cropped. */
    public final void detectBorders(int width, int height) {
        // The bottom scan needs a band of at least one row, so very short or empty frames keep the
        // current crop.
        if (width <= 0 || height <= 8) {
            return;
        }
        // Samples five columns across the frame instead of whole rows; a row counts as black only
        // if all five samples are black.
        int[] xPositions = {width / 10, width / 4, width / 2, (width * 3) / 4, (width * 9) / 10};
        // Only the top eighth and bottom eighth are searched. For height 240 that is rows 0 to 29
        // from the top and rows 239 down to 210 from the bottom.
        int checkHeight = height / 8;
        int top = -1;
        int bottom = -1;
        int y3 = 0;
        while (true) {
            if (y3 >= checkHeight) {
                break;
            }
            boolean allBlack = true;
            for (int x : xPositions) {
                int pixel = this.pixels[(this.bufferWidth * y3) + x];
                // A pixel counts as non-black if any of its red, green or blue channels is above
                // 12, so near-black noise is still cropped.
                if (((pixel >> 16) & 255) > 12 || ((pixel >> 8) & 255) > 12 || (pixel & 255) > 12) {
                    allBlack = false;
                    break;
                }
            }
            if (!allBlack) {
                top = y3;
                break;
            }
            y3++;
        }
        // For height 240, threshold is 210, so the upward scan stops after checking row 210.
        int threshold = height - checkHeight;
        int bottom2 = height - 1;
        if (threshold <= bottom2) {
            while (true) {
                boolean allBlack2 = true;
                for (int x2 : xPositions) {
                    int pixel2 = this.pixels[(this.bufferWidth * bottom2) + x2];
                    if (((pixel2 >> 16) & 255) > 12 || ((pixel2 >> 8) & 255) > 12 || (pixel2 & 255) > 12) {
                        allBlack2 = false;
                        break;
                    }
                }
                if (!allBlack2) {
                    // Exclusive bottom edge
                    bottom = bottom2 + 1;
                    break;
                }
                if (bottom2 == threshold) {
                    break;
                }
                bottom2--;
            }
        }
        // If every sampled row in a band is black, that edge keeps its previous crop value.
        if (top != -1) {
            this.cropTop = top;
        }
        if (bottom != -1) {
            this.cropBottom = bottom;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops the loop and hands the core to the destroy thread before the view leaves the
        // window.
        releaseCore();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int bottom;
        int bottom3;
        super.onDraw(canvas);
        // Until a frame exists, draws a translucent dark fill and the message, falling back to a
        // loading text when the message is blank.
        if (!this.hasFrame) {
            canvas.drawColor(Color.argb(112, 0, 0, 0));
            String text = this.message;
            if (StringUtils.isBlank(text)) {
                text = "Carregando imagem do jogo...";
            }
            canvas.drawText(text, getWidth() / 2.0f, getHeight() / 2.0f, this.textPaint);
            return;
        }
        canvas.drawColor(-16777216);
        // Holding the lock keeps the loop thread from replacing or refilling frameBitmap during
        // the draw.
        synchronized (this.lock) {
            if (!this.frameBitmap.isRecycled()) {
                // Clamping to at least 1 keeps the destination rectangle non-empty before layout
                // gives the view a size.
                float viewW = getWidth() < 1.0f ? 1.0f : getWidth();
                float viewH = getHeight() < 1.0f ? 1.0f : getHeight();
                // The frame is stretched over the whole view; aspect ratio is not kept.
                RectF dst2 = new RectF(0.0f, 0.0f, viewW, viewH);
                if (Checks.areEqual(this.platform, "ps1")) {
                    // Example on a 240-row bitmap: cropTop 8 and cropBottom -1 give source rows 8
                    // to 240. cropBottom 200 gives rows 8 to 200, and a bottom at or above the top
                    // falls back to 240.
                    int top = Math.max(0, Math.min(this.cropTop, this.frameBitmap.getHeight() - 1));
                    int bottom4 = this.frameBitmap.getHeight();
                    if (1 <= this.cropBottom && this.cropBottom <= bottom4) {
                        bottom3 = this.cropBottom;
                    } else {
                        bottom3 = this.frameBitmap.getHeight();
                    }
                    if (bottom3 <= top) {
                        bottom = this.frameBitmap.getHeight();
                    } else {
                        bottom = bottom3;
                    }
                    Rect src = new Rect(0, top, this.frameBitmap.getWidth(), bottom);
                    canvas.drawBitmap(this.frameBitmap, src, dst2, this.bitmapPaint);
                } else {
                    // A null source rectangle draws the whole bitmap.
                    canvas.drawBitmap(this.frameBitmap, (Rect) null, dst2, this.bitmapPaint);
                }
            }
        }
        if (this.hasFrame) {
            // The FPS counter is shown only for ps1, snes and neogeo, drawn right-aligned with a
            // 2-pixel offset shadow under it.
            boolean fpsVisible = Checks.areEqual(this.platform, "ps1") || Checks.areEqual(this.platform, "snes") || Checks.areEqual(this.platform, "neogeo");
            if (fpsVisible) {
                float x = getWidth() - 45.0f;
                canvas.drawText(this.fpsText, x + 2.0f, 57.0f, this.fpsShadowPaint);
                canvas.drawText(this.fpsText, x, 55.0f, this.fpsPaint);
            }
        }
        // Reads the volatile session once so the checks below all see the same object.
        NetplaySession currentNetplaySession = this.netplaySession;
        // waitingForPeer is set by the loop when a lockstep input wait times out, so this banner
        // appears only while a frame is being held back.
        if (this.hasFrame && currentNetplaySession != null && currentNetplaySession.active.get() && currentNetplaySession.waitingForPeer) {
            Paint mainPaint = new Paint(1);
            mainPaint.setColor(-1);
            mainPaint.setTextSize(32.0f);
            mainPaint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
            mainPaint.setTextAlign(Paint.Align.CENTER);
            Paint shadowPaint = new Paint(1);
            shadowPaint.setColor(-16777216);
            shadowPaint.setTextSize(32.0f);
            shadowPaint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
            shadowPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("⏳ Aguardando conexão...", (getWidth() / 2.0f) + 2.0f, (getHeight() - 80.0f) + 2.0f, shadowPaint);
            canvas.drawText("⏳ Aguardando conexão...", getWidth() / 2.0f, getHeight() - 80.0f, mainPaint);
        }
        // Shown on the sending side after the wait prompt and before the first state exchange has
        // finished.
        if (this.netplayMode && this.netplayRole == 1 && !this.netplaySynced && this.netplayPrompted) {
            Paint mainPaint2 = new Paint(1);
            mainPaint2.setColor(-1);
            mainPaint2.setTextSize(32.0f);
            mainPaint2.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
            mainPaint2.setTextAlign(Paint.Align.CENTER);
            Paint shadowPaint2 = new Paint(1);
            shadowPaint2.setColor(-16777216);
            shadowPaint2.setTextSize(32.0f);
            shadowPaint2.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
            shadowPaint2.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("⏳ Aguardando Player 2...", (getWidth() / 2.0f) + 2.0f, (getHeight() / 2.0f) + 2.0f, shadowPaint2);
            canvas.drawText("⏳ Aguardando Player 2...", getWidth() / 2.0f, getHeight() / 2.0f, mainPaint2);
        }
    }

    @Override
    public final void run() {
        // With no core handle, the method returns without creating audio or running frames.
        long handle = this.nativeHandle;
        if (handle != 0) {
            int sr;
            try {
                sr = NativeRetroCore.INSTANCE.nativeGetSampleRate(handle);
            } catch (Throwable e) {
                e.getMessage();
                sr = 0;
            }
            // SNES always uses 32040 Hz whatever the core reports; other platforms use the core's
            // rate unless it is zero, negative or the query threw.
            if (Checks.areEqual(this.platform, "snes")) {
                sr = 32040;
            } else if (sr <= 0) {
                // Fallback rate when the core reports none
                switch (this.platform) {
                    case "gba":
                        sr = 32768;
                        break;
                    case "snes":
                        sr = 32040;
                        break;
                    default:
                        sr = 44100;
                        break;
                }
            }
            // The track always plays at 48000 Hz, so any other core rate goes through the linear
            // resampler below.
            boolean needsResample = sr != 48000;
            int desiredSr = 48000;
            int baseMin = AudioTrack.getMinBufferSize(48000, 12, 2);
            int neoGeoExtra = Checks.areEqual(this.platform, "neogeo") ? 4 : 3;
            // Bytes, not samples. Neo Geo asks for 4 times the minimum and at least 16384, others
            // for 3 times and at least 8192. With a minimum of 3840 that gives 15360 for most
            // platforms and 16384 for Neo Geo.
            int minBufferBytes = Math.max(baseMin * neoGeoExtra, Checks.areEqual(this.platform, "neogeo") ? 16384 : 8192);
            AudioTrack track = null;
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    AudioTrack.Builder audioBuilder = new AudioTrack.Builder().setTransferMode(AudioTrack.MODE_STREAM);
                    // Channel mask 12 is stereo and encoding 2 is 16-bit PCM, matching the
                    // interleaved short pairs read from the core.
                    track = audioBuilder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY)
                            .setAudioAttributes(new AudioAttributes.Builder().setUsage(14).setContentType(4).build())
                            .setAudioFormat(new AudioFormat.Builder().setSampleRate(desiredSr).setEncoding(2).setChannelMask(12).build())
                            .setBufferSizeInBytes(minBufferBytes).build();
                } else {
                    // Older API levels use the constructor in streaming mode with the same rate,
                    // format and buffer size.
                    track = new AudioTrack(3, desiredSr, 12, 2, minBufferBytes, 1);
                }
            } catch (Exception e) {
                e.getMessage();
                track = null;
            }
            // If the track could not be built, emulation runs silently: track stays null and every
            // audio step is skipped.
            if (track != null) {
                try {
                    track.play();
                } catch (Exception e) {
                }
            }
            // The core delivers up to 2048 shorts per read. The output buffer holds 8192 shorts,
            // so the resampler can grow a chunk up to 4 times.
            short[] audioBuffer = new short[2048];
            short[] resampledBuffer = new short[8192];
            long nextFrameNs = System.nanoTime();
            long frameTimeNs;
            // Per-platform frame periods in nanoseconds. For example 16639000 ns gives about 60.10
            // frames per second for nes, and unknown platforms get 1/60 s.
            switch (this.platform) {
                case "neogeo":
                    frameTimeNs = 16896000L;
                    break;
                case "gba":
                    frameTimeNs = 16743000L;
                    break;
                case "nes":
                    frameTimeNs = 16639000L;
                    break;
                case "snes":
                    frameTimeNs = 16715000L;
                    break;
                case "ps1":
                case "megadrive":
                    frameTimeNs = 16667000L;
                    break;
                default:
                    frameTimeNs = 16666666L;
                    break;
            }
            long t0 = System.nanoTime();
            long totalSamples = 0;
            boolean audioPlaying = true;
            int frames = 0;
            boolean hasRunFrame = false;
            short lastLeftSample = 0;
            short lastRightSample = 0;
            // Also re-checks the handle, so releaseCore clearing it ends the loop even if running
            // were still true.
            while (this.running.get() && this.nativeHandle != 0L) {
                // A local copy keeps every native call in this pass on one handle value.
                long nh = this.nativeHandle;
                // While paused, audio is paused once, the loop polls every 50 ms and no frames
                // run.
                if (this.corePaused) {
                    if (audioPlaying && track != null) {
                        try {
                            track.pause();
                        } catch (Exception e) {
                        }
                        audioPlaying = false;
                    }
                    try {
                        Thread.sleep(50L);
                    } catch (Exception e) {
                    }
                    if (!this.hasFrame) {
                        postInvalidateOnAnimation();
                    }
                    // Resetting the deadline after a pause or wait keeps the pacer from rushing
                    // through missed frames.
                    nextFrameNs = System.nanoTime();
                    continue;
                }
                if (!audioPlaying && track != null) {
                    try {
                        track.play();
                    } catch (Exception e) {
                    }
                    nextFrameNs = System.nanoTime();
                    audioPlaying = true;
                }
                NetplaySession npNow;
                // Before the prompt, netplay passes count toward the wait limit; after it, the
                // counter no longer changes.
                if (!this.netplayMode || this.netplayPrompted) {
                    npNow = this.netplaySession;
                } else {
                    netplayWaitFrames++;
                    // After 60 waiting passes the activity is asked, on the UI thread, to show a
                    // menu overlay; netplayPrompted makes this happen once.
                    if (netplayWaitFrames >= netplayWaitLimit) {
                        netplayPrompted = true;
                        Context context = getContext();
                        NativeGameActivity activity = context instanceof NativeGameActivity ? (NativeGameActivity) context : null;
                        if (activity == null) {
                            activity = this.gameActivity;
                        }
                        if (activity != null) {
                            activity.runOnUiThread(new MenuOverlayTask(activity, 16));
                        }
                    }
                    npNow = this.netplaySession;
                }
                // Initial state sync: the host sends a snapshot, the guest loads it
                if (this.netplayMode && npNow != null && npNow.active.get() && !this.netplaySynced && this.netplayPrompted) {
                    Context context = getContext();
                    Activity ownerActivity = context instanceof NativeGameActivity ? (NativeGameActivity) context : null;
                    if (ownerActivity == null) {
                        ownerActivity = this.gameActivity;
                    }
                    if (ownerActivity != null) {
                        // The UI is told to change before the blocking exchange and again after
                        // it; both tasks run on the UI thread because this loop is not.
                        ownerActivity.runOnUiThread(new TimedShowTask(this, 0));
                    }
                    try {
                        if (this.netplayRole == 1) {
                            // The sender snapshots the core state; an empty snapshot is not sent
                            // and the sender does not wait.
                            byte[] snapshot = NativeRetroCore.INSTANCE.nativeSerialize(nh);
                            if (snapshot.length != 0) {
                                npNow.sendState(snapshot);
                                npNow.syncLatch.await(12L, TimeUnit.SECONDS);
                            }
                        } else {
                            // The receiver waits up to 15 s for the state, loads it only if it
                            // arrived, then waits up to 10 s on the shared sync latch.
                            if (npNow.stateLatch.await(15L, TimeUnit.SECONDS)) {
                                byte[] buf = npNow.receivedState;
                                if (buf != null) {
                                    NativeRetroCore.INSTANCE.nativeUnserialize(nh, buf);
                                }
                            }
                            npNow.syncLatch.await(10L, TimeUnit.SECONDS);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    if (ownerActivity != null) {
                        ownerActivity.runOnUiThread(new TimedShowTask(this, 1));
                    }
                    // Both sides restart lockstep counting at frame 0 from the synced state.
                    this.netplayFrame = 0L;
                    this.netplaySynced = true;
                    nextFrameNs = System.nanoTime();
                }
                // Until the prompt fires, netplay without a synced active session skips emulation.
                // Once netplayWaitFrames has reached the limit this gate no longer blocks, so
                // frames run even with no session.
                if (this.netplayMode && (npNow == null || !npNow.active.get() || !this.netplaySynced) && this.netplayWaitFrames < this.netplayWaitLimit) {
                    try {
                        Thread.sleep(50L);
                    } catch (Exception e) {
                    }
                    nextFrameNs = System.nanoTime();
                    continue;
                }
                // Lockstep: exchange inputs for this frame and wait until both players' inputs are known
                if (npNow != null && npNow.active.get() && this.netplaySynced) {
                    long frame = this.netplayFrame;
                    // Inputs are scheduled two frames ahead, so the button mask read now is
                    // applied at frame + 2 on both sides.
                    long targetFrame = frame + 2;
                    int localP = this.netplayRole;
                    // Player numbers are 1 and 2; the remote side is whichever of them is not the
                    // local role.
                    int remoteP = localP == 1 ? 2 : 1;
                    Context context = getContext();
                    NativeGameActivity activity2 = context instanceof NativeGameActivity ? (NativeGameActivity) context : null;
                    if (activity2 == null) {
                        activity2 = this.gameActivity;
                    }
                    int bt = activity2 != null ? activity2.getButtonMask() : 0;
                    npNow.sendInput(npNow.peer, bt, targetFrame);
                    npNow.recordLocalInput(bt, targetFrame);
                    // Frames 0 and 1 were never covered by an earlier frame + 2 send, so the
                    // current mask is also sent for them directly.
                    if (frame < 2) {
                        npNow.sendInput(npNow.peer, bt, frame);
                        npNow.recordLocalInput(bt, frame);
                    }
                    long waitStartMs = System.currentTimeMillis();
                    boolean inputsReady = false;
                    // Polls every 1 ms for up to 5 s until the map for this frame holds entries
                    // for both players 1 and 2, or the session goes inactive.
                    while (npNow.active.get()) {
                        ConcurrentHashMap localPlayerMap = (ConcurrentHashMap) npNow.inputs.get(frame);
                        if (localPlayerMap != null && localPlayerMap.containsKey(1) && localPlayerMap.containsKey(2)) {
                            inputsReady = true;
                            break;
                        }
                        if (System.currentTimeMillis() - waitStartMs > 5000L) {
                            break;
                        }
                        try {
                            Thread.sleep(1L);
                        } catch (InterruptedException e) {
                        }
                    }
                    // On timeout the frame is skipped without running the core or advancing
                    // netplayFrame. The next pass sends inputs for frame + 2 again and waits once
                    // more.
                    if (!inputsReady) {
                        npNow.waitingForPeer = true;
                        try {
                            Thread.sleep(1L);
                        } catch (Exception e) {
                        }
                        nextFrameNs = System.nanoTime();
                        continue;
                    }
                    npNow.waitingForPeer = false;
                    ConcurrentHashMap localPlayerMap2 = (ConcurrentHashMap) npNow.inputs.get(frame);
                    Integer localValue = localPlayerMap2 != null ? (Integer) localPlayerMap2.get(localP) : null;
                    // A missing local entry falls back to the mask just read and a missing remote
                    // entry to 0, though both keys were present when the wait ended.
                    int s1 = localValue != null ? localValue.intValue() : bt;
                    ConcurrentHashMap localPlayerMap3 = (ConcurrentHashMap) npNow.inputs.get(frame);
                    Integer remoteValue = localPlayerMap3 != null ? (Integer) localPlayerMap3.get(remoteP) : null;
                    int s2 = remoteValue != null ? remoteValue.intValue() : 0;
                    Map m2 = MapsKt.mapOf(new Pair(Integer.valueOf(localP), Integer.valueOf(s1)), new Pair(Integer.valueOf(remoteP), Integer.valueOf(s2)));
                    // Each mask is split into 16 button bits per player. Player 1's bits also go
                    // through the single-player setter, so the core sees them both ways.
                    for (int p = 1; p < 3; p++) {
                        Integer numValueOf = (Integer) m2.get(p);
                        int mb = numValueOf != null ? numValueOf.intValue() : 0;
                        for (int b = 0; b < 16; b++) {
                            boolean state = (mb & (1 << b)) != 0;
                            try {
                                NativeRetroCore.INSTANCE.nativeSetButtonForPlayer(nh, p, b, state);
                                if (p == 1) {
                                    NativeRetroCore.INSTANCE.nativeSetButton(nh, b, state);
                                }
                            } catch (Throwable e) {
                            }
                        }
                    }
                    // Drop inputs of frames that are long past
                    long cleanupThreshold = frame - 300;
                    // For frame 1000 the threshold is 700, so entries for frames below 700 are
                    // removed and the 300 most recent frames stay.
                    Enumeration keys = npNow.inputs.keys();
                    ArrayList collectionList = Collections.list(keys);
                    ArrayList staleKeys = new ArrayList<>();
                    for (Object element : collectionList) {
                        if ((Long) element < cleanupThreshold) {
                            staleKeys.add(element);
                        }
                    }
                    for (Object key2 : staleKeys) {
                        npNow.inputs.remove((Long) key2);
                    }
                    // Advances only after both inputs were applied, so the two sides step through
                    // the same frame numbers.
                    this.netplayFrame += 1L;
                }
                boolean frameRan = false;
                try {
                    // A return value of 1 means the core produced a frame; exceptions from the
                    // native call count as no frame.
                    if (NativeRetroCore.INSTANCE.nativeRunFrame(nh, this.pixels, this.bufferWidth, this.bufferHeight) == 1) {
                        frameRan = true;
                    }
                } catch (Throwable e) {
                }
                // Counts every pass that tried to run, and is used for frame skipping; fpsFrames
                // counts only frames that ran.
                frames++;
                if (frameRan) {
                    this.fpsFrames++;
                    long now = System.nanoTime();
                    long dt = now - this.fpsTimeNs;
                    // Recomputed once at least 0.5 s has passed. For example 31 frames over 0.52 s
                    // gives 59.6 FPS.
                    if (dt >= 500000000L) {
                        float fps = (float) ((this.fpsFrames * 1.0E9d) / dt);
                        this.fpsText = String.format(Locale.US, "%.1f FPS", Arrays.copyOf(new Object[]{Float.valueOf(fps)}, 1));
                        this.fpsFrames = 0;
                        this.fpsTimeNs = now;
                    }
                    // The first frame is always published so the loading overlay goes away even
                    // when frameSkip skips frames.
                    if (this.frameSkip <= 1 || frames % this.frameSkip == 0 || !this.hasFrame) {
                        int incomingWidth;
                        try {
                            incomingWidth = NativeRetroCore.INSTANCE.nativeGetFrameWidth(nh);
                        } catch (Throwable e) {
                            incomingWidth = this.frameWidth;
                        }
                        int incomingHeight;
                        try {
                            incomingHeight = NativeRetroCore.INSTANCE.nativeGetFrameHeight(nh);
                        } catch (Throwable e) {
                            incomingHeight = this.frameHeight;
                        }
                        // Reported sizes are clamped to 1 up to the buffer size, so a bad size
                        // cannot read past the pixel array.
                        int rw = Math.max(1, Math.min(incomingWidth, this.bufferWidth));
                        int rh = Math.max(1, Math.min(incomingHeight, this.bufferHeight));
                        synchronized (this.lock) {
                            // A size change or a recycled bitmap makes a new bitmap, and the crop
                            // is reset because old rows no longer apply.
                            if (this.frameWidth != rw || this.frameHeight != rh || this.frameBitmap.getWidth() != rw || this.frameBitmap.getHeight() != rh || this.frameBitmap.isRecycled()) {
                                this.frameWidth = rw;
                                this.frameHeight = rh;
                                this.frameBitmap = Bitmap.createBitmap(rw, rh, Bitmap.Config.ARGB_8888);
                                this.cropTop = 0;
                                this.cropBottom = -1;
                            }
                            try {
                                // Stride bufferWidth lets the copy take the frame rows out of the
                                // wider native buffer.
                                this.frameBitmap.setPixels(this.pixels, 0, this.bufferWidth, 0, 0, this.frameWidth, this.frameHeight);
                                this.hasFrame = true;
                                this.frameCounter++;
                                this.lastFrameTimeMs = System.currentTimeMillis();
                                if (Checks.areEqual(this.platform, "ps1")) {
                                    this.borderCounter++;
                                    // Borders are detected on every 10th published PS1 frame,
                                    // still under the lock, so onDraw never sees a half-updated
                                    // crop.
                                    if (this.borderCounter % 10 == 0) {
                                        detectBorders(rw, rh);
                                    }
                                }
                            } catch (Throwable e) {
                            }
                        }
                        // Requests a redraw on the next display frame; onDraw then copies from the
                        // bitmap, not from pixels.
                        postInvalidateOnAnimation();
                    }
                    if (track != null) {
                        // Drains all audio the core has queued for this frame, one read of up to
                        // 2048 shorts at a time, until a read returns 0 or less.
                        while (true) {
                            int m;
                            try {
                                m = NativeRetroCore.INSTANCE.nativeReadAudio(nh, audioBuffer, audioBuffer.length);
                            } catch (Throwable e) {
                                m = 0;
                            }
                            if (m <= 0) {
                                break;
                            }
                            totalSamples += m;
                            try {
                                // Audio at 48 kHz, or a chunk too short for a stereo pair, is
                                // written unchanged.
                                if (!needsResample || m < 2) {
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        // Blocking writes wait while the track's buffer is full,
                                        // which also holds back the emulation loop.
                                        track.write(audioBuffer, 0, m, AudioTrack.WRITE_BLOCKING);
                                    } else {
                                        track.write(audioBuffer, 0, m);
                                    }
                                } else {
                                    // Linear interpolation of interleaved stereo samples to 48 kHz
                                    int inFrames = m / 2;
                                    // Example: 2048 shorts is 1024 stereo frames; at 32768 Hz that
                                    // gives 1024 × 48000 / 32768 = 1500 output frames and a step
                                    // of about 0.683 input frames.
                                    int outFrames = (int) ((inFrames * 48000L) / sr);
                                    int outCount = 0;
                                    // The chunk is dropped if it yields no output frame or more
                                    // than the output buffer holds.
                                    if (outFrames >= 1 && outFrames * 2 <= resampledBuffer.length) {
                                        outCount = outFrames * 2;
                                        double ratio = (double) inFrames / outFrames;
                                        for (int o = 0; o < outFrames; o++) {
                                            // Output frame 3 in the example maps to input position
                                            // 2.048, so it blends frames 2 and 3 with weight 0.048
                                            // on frame 3.
                                            double srcPos = o * ratio;
                                            int i0 = (int) srcPos;
                                            double frac = srcPos - i0;
                                            int p0 = i0 * 2;
                                            short left0;
                                            short right0;
                                            if (i0 >= 0 && p0 + 1 < m) {
                                                left0 = audioBuffer[p0];
                                                right0 = audioBuffer[p0 + 1];
                                            } else {
                                                // Falls back to the last pair of the previous chunk
                                                // if the first source pair is out of range.
                                                left0 = lastLeftSample;
                                                right0 = lastRightSample;
                                            }
                                            int i1 = i0 + 1;
                                            int p1 = i1 * 2;
                                            short left1;
                                            short right1;
                                            // At the end of the chunk there is no next frame, so
                                            // the current pair is held and not interpolated.
                                            if (i1 < inFrames && p1 + 1 < m) {
                                                left1 = audioBuffer[p1];
                                                right1 = audioBuffer[p1 + 1];
                                            } else {
                                                left1 = left0;
                                                right1 = right0;
                                            }
                                            int dst = o * 2;
                                            resampledBuffer[dst] = (short) (int) ((left1 - left0) * frac + left0);
                                            resampledBuffer[dst + 1] = (short) (int) ((right1 - right0) * frac + right0);
                                        }
                                    }
                                    // Saves the chunk's last left and right samples for use as a
                                    // fallback in the next chunk.
                                    lastLeftSample = audioBuffer[m - 2];
                                    lastRightSample = audioBuffer[m - 1];
                                    if (outCount > 0) {
                                        if (Build.VERSION.SDK_INT >= 23) {
                                            track.write(resampledBuffer, 0, outCount, AudioTrack.WRITE_BLOCKING);
                                        } else {
                                            track.write(resampledBuffer, 0, outCount);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // A failed write stops draining for this frame; any remaining
                                // audio is read on the next frame.
                                break;
                            }
                        }
                    }
                    if (!hasRunFrame) {
                        long elapsed = System.nanoTime() - t0;
                        if (elapsed > 3000000000L) {
                            String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(elapsed / 1.0E9d)}, 1));
                            long avg = totalSamples / frames;
                            hasRunFrame = true;
                        }
                    }
                } else if (!this.hasFrame) {
                    postInvalidateOnAnimation();
                }
                long frameEnd = System.nanoTime();
                // Sleeps whole milliseconds first, then yields in a loop until the deadline, for
                // finer timing than sleep alone.
                if (frameEnd < nextFrameNs) {
                    long sleepMs = (nextFrameNs - frameEnd) / 1000000;
                    if (sleepMs > 0) {
                        try {
                            Thread.sleep(sleepMs);
                        } catch (Exception e) {
                        }
                    }
                    while (System.nanoTime() < nextFrameNs) {
                        try {
                            Thread.sleep(0L);
                        } catch (Exception e) {
                        }
                    }
                }
                // Taking the later of the next deadline and now means a late frame shifts the
                // schedule and does not cause catch-up bursts.
                nextFrameNs = Math.max(nextFrameNs + frameTimeNs, System.nanoTime());
            }
            // The track is released when the loop ends, so each run creates its own track.
            if (track != null) {
                try {
                    track.pause();
                    track.flush();
                    track.release();
                } catch (Exception e) {
                }
            }
        }
    }

    public final AtomicBoolean getRunning() {
        return this.running;
    }

    public final Object getLock() {
        return this.lock;
    }

    public final Paint getBitmapPaint() {
        return this.bitmapPaint;
    }

    public final Paint getTextPaint() {
        return this.textPaint;
    }

    public final Thread getThread() {
        return this.thread;
    }

    public final void setThread(Thread thread) {
        this.thread = thread;
    }

    public final String getFpsString() {
        return this.fpsText;
    }

    public final void setFpsString(String str) {
        this.fpsText = str;
    }

    public final int getFrameCounter() {
        return this.frameCounter;
    }

    public final void setFrameCounter(int i) {
        this.frameCounter = i;
    }

    public final int getBufferWidth() {
        return this.bufferWidth;
    }

    /**
     * Reads the volatile handle that the loop checks on every pass.
     */
    public final long getHandle() {
        return this.nativeHandle;
    }

    /**
     * Must be non-zero before run starts, or the loop returns right away.
     */
    public final void setHandle(long handle) {
        this.nativeHandle = handle;
    }

    public final boolean getHasFrame() {
        return this.hasFrame;
    }

    public final void setHasFrame(boolean hasFrame) {
        this.hasFrame = hasFrame;
    }

    public final int getBufferHeight() {
        return this.bufferHeight;
    }

    public final int getFrameWidth() {
        return this.frameWidth;
    }

    public final void setFrameWidth(int i) {
        this.frameWidth = i;
    }

    public final int getFrameHeight() {
        return this.frameHeight;
    }

    public final void setFrameHeight(int i) {
        this.frameHeight = i;
    }

    /**
     * Returns the live array the core writes into, not a copy.
     */
    public final int[] getPixels() {
        return this.pixels;
    }

    public final long getLastFrameTimeMs() {
        return this.lastFrameTimeMs;
    }

    public final void setLastFrameTimeMs(long j) {
        this.lastFrameTimeMs = j;
    }

    public final Bitmap getFrameBitmap() {
        return this.frameBitmap;
    }

    public final void setFrameBitmap(Bitmap bitmap) {
        this.frameBitmap = bitmap;
    }

    public final String getMessage() {
        return this.message;
    }

    /**
     * postInvalidate queues a redraw, so this can be called from a thread other than the UI
     * thread.
     */
    public final void setMessage(String str) {
        this.message = str;
        postInvalidate();
    }

    public final void setCorePaused(boolean paused) {
        this.corePaused = paused;
    }

    /**
     * Changes the message without queuing a redraw; it shows on the next draw.
     */
    public final void setMessageNoInvalidate(String str) {
        this.message = str;
    }

    public final void setNetplayMode(boolean enabled) {
        this.netplayMode = enabled;
    }

    public final void setGameActivity(NativeGameActivity activity) {
        this.gameActivity = activity;
    }

    public final boolean getLowRam() {
        return this.lowRam;
    }

    public final void setLowRam(boolean z) {
        this.lowRam = z;
    }

    public final int getFrameSkip() {
        return this.frameSkip;
    }

    public final void setFrameSkip(int i) {
        this.frameSkip = i;
    }

    /**
     * Enabling turns off bitmap filtering and dithering for cheaper scaling; disabling turns them
     * back on. Both reset frameSkip to 1.
     */
    public final void setLowRamMode(boolean enabled) {
        this.lowRam = enabled;
        this.frameSkip = 1;
        this.bitmapPaint.setFilterBitmap(!enabled);
        this.bitmapPaint.setDither(!enabled);
    }

    public final String getPlatform() {
        return this.platform;
    }

    public final void setPlatform(String str) {
        this.platform = str;
    }
}
