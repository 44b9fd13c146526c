/*
 * Runnable whose kind chooses one of four deferred jobs, with owner, index, payload and extra
 * carrying that job's arguments. Kind 0 reports an encoder error directly to an EncoderCallback,
 * and kind 1 reports it through a reflective call on owner. Kind 2 creates a native emulator core
 * on the running thread and posts the result to the UI thread. Any other kind makes one transport
 * send attempt inside a SynchronizationGuard. The three constructors differ only in parameter
 * order and types.
 */
package app.core;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.camera.video.internal.encoder.EncoderCallback;
import androidx.camera.video.internal.encoder.EncoderImpl;

import com.pribenia.flix.NativeGameActivity;
import com.pribenia.flix.NativeRetroCore;

import java.io.File;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final int index;
    public final Object payload;
    public final Object extra;

    /**
     * Encoder-error form: index is the error code, payload the message, and extra the cause, all
     * passed unchanged to EncodeException or to the reflective call.
     */
    public DispatchRunnable(Object owner, int index, String payload, Throwable extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int index = this.index;
        Object extra = this.extra;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                ((EncoderCallback) owner).onEncodeError(new androidx.camera.video.internal.encoder.EncodeException(index, (String) payload, (Throwable) extra));
                return;
            case 1:
                // Calls the method named lambda$handleEncodeError$10 on owner with the same code,
                // message and cause.
                LibraryAccess.call(owner, "lambda$handleEncodeError$10", index, payload, extra);
                return;
            case 2:
                {
                    NativeGameActivity nativeGameActivity = (NativeGameActivity) owner;
                    String str = (String) payload;
                    int i = this.index;
                    EmulatorView emulatorView = (EmulatorView) extra;
                    int i2 = NativeGameActivity.INIT_MARKER;
                    int i3 = 0;
                    try {
                        NativeGameActivity.log("INFO", "Iniciando criacao do core: " + new File(str).getName());
                        NativeRetroCore core = NativeRetroCore.INSTANCE;
                        String str2 = nativeGameActivity.romPath;
                        File absolutePath = nativeGameActivity.systemDir;
                        String path = absolutePath.getAbsolutePath();
                        File absolutePath2 = nativeGameActivity.saveDir;
                        String path2 = absolutePath2.getAbsolutePath();
                        // The core is built from the core path, the activity's ROM path, and the
                        // absolute system and save directories. The last argument is 2 in netplay
                        // mode and 1 otherwise, and a handle of 0 is treated as failure below.
                        long coreHandle = core.nativeCreate(str, str2, path, path2, false, nativeGameActivity.netplayMode ? 2 : 1);
                        if (coreHandle == 0) {
                            NativeGameActivity.log("WARN", "Core [" + new File(str).getName() + "] retornou handle=0");
                            // A zero handle posts a failure runnable to the UI thread for slot i,
                            // carrying the core path, and skips any state load.
                            nativeGameActivity.runOnUiThread(new CoreFailureRunnable(i, nativeGameActivity, str));
                        } else {
                            boolean stateLoaded = false;
                            String stringExtra = nativeGameActivity.getIntent().getStringExtra("netplay_initial_state_file");
                            // An initial save state is applied only when the intent names a
                            // non-empty path to a file that exists locally. A missing or empty
                            // file only logs a warning.
                            if (stringExtra != null && !stringExtra.isEmpty()) {
                                File file = new File(stringExtra);
                                if (file.exists()) {
                                    try {
                                        byte[] c = kotlin.io.FilesKt.readBytes(file);
                                        NativeGameActivity.log("INFO", "Aplicando save state de " + c.length + " bytes no Guest...");
                                        if (c.length == 0) {
                                            NativeGameActivity.log("WARN", "Arquivo de save state inicial esta vazio");
                                        } else {
                                            try {
                                                // One frame is run first into a scratch 1024 by 768
                                                // buffer of 1024 * 768 = 786432 ints. Any throwable
                                                // from that frame is ignored so the unserialize
                                                // still runs.
                                                core.nativeRunFrame(coreHandle, new int[786432], 1024, 768);
                                            } catch (Throwable ignored) {
                                            }
                                            // Only a true result sets stateLoaded. A false result,
                                            // or an exception while reading, leaves it false.
                                            if (NativeRetroCore.INSTANCE.nativeUnserialize(coreHandle, c)) {
                                                NativeGameActivity.log("INFO", "Save state inicial carregado com sucesso!");
                                                stateLoaded = true;
                                            } else {
                                                NativeGameActivity.log("ERROR", "Falha ao desserializar save state (nativeUnserialize retornou falso)");
                                            }
                                        }
                                    } catch (Exception loadException) {
                                        NativeGameActivity.log("ERROR", "Erro ao carregar save state inicial: " + loadException.getMessage());
                                    }
                                } else {
                                    NativeGameActivity.log("WARN", "Arquivo de save state inicial nao existe localmente: " + stringExtra);
                                }
                            }
                            // A restored initial state skips the regular core setup
                            if (!stateLoaded && !nativeGameActivity.netplayMode) {
                                nativeGameActivity.setupCore(coreHandle);
                            }
                            // Every nonzero handle reaches this post, whether or not a state was
                            // loaded.
                            nativeGameActivity.runOnUiThread(new CoreReadyRunnable(nativeGameActivity, i, str, coreHandle, emulatorView));
                            return;
                        }
                    } catch (Throwable createException) {
                        NativeGameActivity.log("ERROR", "Excecao ao criar core [" + i + "]: " + createException.getMessage());
                        createException.getMessage();
                        nativeGameActivity.runOnUiThread(new CoreErrorRunnable(nativeGameActivity, i, i3));
                    }
                    return;
                }
            default:
                {
                    NetworkSyncHelper helper = (NetworkSyncHelper) owner;
                    TransportContext request = (TransportContext) payload;
                    Runnable run = (Runnable) extra;
                    SynchronizationGuard queue = helper.guard;
                    try {
                        // The store task runs in its own critical section before connectivity is
                        // checked.
                        queue.runCriticalSection(new SyncTask(helper.store, 1));
                        NetworkInfo info = ((ConnectivityManager) helper.context.getSystemService("connectivity")).getActiveNetworkInfo();
                        // Without an active connected network, a SyncRetryTask is run in a
                        // critical section instead of sending. With a connection, sendPending runs
                        // for this request and index.
                        if (info == null || !info.isConnected()) {
                            queue.runCriticalSection(new SyncRetryTask(helper, request, index));
                        } else {
                            helper.sendPending(request, index);
                        }
                    } catch (SynchronizationException e) {
                        // If the guard fails, the request is rescheduled one step later, so an
                        // index of 2 schedules 3, with false as the last argument.
                        helper.scheduler.schedule(request, index + 1, false);
                    } finally {
                        // The completion runnable runs on every path, including the connectivity
                        // and synchronization failures, and before any other exception propagates.
                        run.run();
                    }
                    return;
                }
        }
    }

    /**
     * Transport form: owner is the NetworkSyncHelper, payload the TransportContext, and extra the
     * completion runnable.
     */
    public DispatchRunnable(Object owner, Object payload, int index, Runnable extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.index = index;
        this.extra = extra;
    }

    /** Core creation (kind 2): owner is the NativeGameActivity, payload the core path, extra its EmulatorView. */
    public DispatchRunnable(int kind, Object owner, int index, String payload, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
        this.payload = payload;
        this.extra = extra;
    }
}
