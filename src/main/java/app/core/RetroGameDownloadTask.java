/*
 * Coroutine body that downloads a RetroGame's file over the shared OkHttp client into a local
 * File, posting progress and the outcome to the UI thread. kind 0 serves a MainActivity host and
 * any other kind a RetroFragment; the fragment path checks getActivity() before each UI post
 * because the fragment may be detached. apply builds a fresh task via create and calls
 * invokeSuspend directly, so the whole download runs inside that call. On any exception the
 * partial file is deleted and an error DispatchTask is posted when a UI is reachable.
 */
package app.core;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvefen.MainActivity;
import com.lanvefen.RetroGame;
import com.lanvefen.UnitVApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class RetroGameDownloadTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements BinaryFunction {
    /**
     * 0 means host is a MainActivity, anything else a RetroFragment; create and invokeSuspend cast
     * host on that basis, so a mismatch throws ClassCastException.
     */
    public final int kind;
    public final RetroGame game;
    public final File file;
    public final Object host;
    public final ProgressBar progressBar;
    public final TextView progressPercent;
    /**
     * Dialog handed to the DispatchTask posted on success or failure.
     */
    public final android.app.Dialog progressText;

    public RetroGameDownloadTask(RetroGame retroGame, File file, Object host, ProgressBar progressBar, TextView textView, android.app.Dialog progressText, kotlin.coroutines.Continuation continuation, int kind) {
        // Arity 2 matches the (scope, continuation) pair that apply receives.
        super(2, continuation);
        this.kind = kind;
        this.game = retroGame;
        this.file = file;
        this.host = host;
        this.progressBar = progressBar;
        this.progressPercent = textView;
        this.progressText = progressText;
    }

    @Override // app.core.BinaryFunction
    public final Object apply(Object obj, Object obj2) {
        int kind = this.kind;
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        switch (kind) {
            case 0:
                RetroGameDownloadTask activityTask = (RetroGameDownloadTask) create(scope, continuation);
                RenewHelper activityUnit = RenewHelper.UNIT;
                activityTask.invokeSuspend(activityUnit);
                return activityUnit;
            default:
                RetroGameDownloadTask fragmentTask = (RetroGameDownloadTask) create(scope, continuation);
                RenewHelper fragmentUnit = RenewHelper.UNIT;
                fragmentTask.invokeSuspend(fragmentUnit);
                return fragmentUnit;
        }
    }

    @Override // app.core.CoroutineTask
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        int kind = this.kind;
        Object host = this.host;
        switch (kind) {
            case 0:
                RetroGame retroGame = this.game;
                File file = this.file;
                ProgressBar progressBar = this.progressBar;
                TextView textView = this.progressPercent;
                android.app.Dialog callback = this.progressText;
                return new RetroGameDownloadTask(retroGame, file, (MainActivity) host, progressBar, textView, callback, continuation, 0);
            default:
                RetroGame fragmentGame = this.game;
                File fragmentFile = this.file;
                ProgressBar fragmentProgressBar = this.progressBar;
                TextView fragmentTextView = this.progressPercent;
                android.app.Dialog fragmentCallback = this.progressText;
                return new RetroGameDownloadTask(fragmentGame, fragmentFile, (RetroFragment) host, fragmentProgressBar, fragmentTextView, fragmentCallback, continuation, 1);
        }
    }

    @Override // app.core.CoroutineTask
    public final Object invokeSuspend(Object obj) {
        int kind = this.kind;
        TextView textView = this.progressPercent;
        ProgressBar progressBar = this.progressBar;
        Object host = this.host;
        File file = this.file;
        RetroGame retroGame = this.game;
        android.app.Dialog dialog = this.progressText;
        RenewHelper renewHelper = RenewHelper.UNIT;
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) host;
                // Sits outside the try, so a failed resume value is rethrown instead of being
                // shown as a download error.
                kotlin.ResultKt.throwOnFailure(obj);
                try {
                    UnitVApp application = UnitVApp.instance;
                    okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) ServiceLocator.getInstance().getNetwork().client;
                    okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                    builder.url(retroGame.getDownloadUrl());
                    okhttp3.Request request = builder.build();
                    // execute() is synchronous, so this task must run off the Android main thread.
                    okhttp3.Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        okhttp3.ResponseBody body = response.body();
                        if (body != null) {
                            // contentLength is -1 when the size is unknown; the > 0 check below
                            // then skips progress updates rather than dividing by zero.
                            long contentLength = body.contentLength();
                            try (InputStream input = body.source().inputStream();
                                 FileOutputStream output = new FileOutputStream(file)) {
                                byte[] buffer = new byte[8192];
                                long downloaded = 0;
                                while (true) {
                                    int read = input.read(buffer);
                                    if (read != -1) {
                                        output.write(buffer, 0, read);
                                        long chunk = read;
                                        downloaded += chunk;
                                        if (contentLength > 0) {
                                            // Multiplying in long before dividing keeps precision
                                            // and avoids int overflow; for example, 4096 of 8192
                                            // bytes gives 409600 / 8192 = 50.
                                            int percent = (int) ((downloaded * 100) / contentLength);
                                            // One UI update is posted per read call, so small
                                            // reads produce many posts.
                                            mainActivity.runOnUiThread(new ProgressUpdate(progressBar, percent, textView, 0));
                                        }
                                    } else {
                                        // Closing before the success post makes sure the file is
                                        // fully written when the UI reacts; try-with-resources
                                        // closes both streams again afterwards.
                                        output.close();
                                        input.close();
                                        mainActivity.runOnUiThread(new DispatchTask(dialog, mainActivity, retroGame, 14));
                                        return renewHelper;
                                    }
                                }
                            }
                        } else {
                            // A null body goes to the catch like any other error, so the partial
                            // file is deleted.
                            throw new IOException("Body nulo");
                        }
                    } else {
                        // The response is closed here because its body is never read on this path.
                        response.close();
                        throw new IOException("Erro no download: " + response.code());
                    }
                } catch (Exception e) {
                    // Removes any partial download so no truncated file remains.
                    if (file.exists()) {
                        file.delete();
                    }
                    // The error task carries the exception instead of the game.
                    mainActivity.runOnUiThread(new DispatchTask(dialog, mainActivity, e, 15));
                    return renewHelper;
                }
            default:
                RetroFragment retroFragment = (RetroFragment) host;
                kotlin.ResultKt.throwOnFailure(obj);
                try {
                    UnitVApp application = UnitVApp.instance;
                    okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) ServiceLocator.getInstance().getNetwork().client;
                    okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                    builder.url(retroGame.getDownloadUrl());
                    okhttp3.Request request = builder.build();
                    okhttp3.Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        okhttp3.ResponseBody body = response.body();
                        if (body != null) {
                            long contentLength = body.contentLength();
                            try (InputStream input = body.source().inputStream();
                                 FileOutputStream output = new FileOutputStream(file)) {
                                byte[] buffer = new byte[8192];
                                long downloaded = 0;
                                while (true) {
                                    int read = input.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    output.write(buffer, 0, read);
                                    downloaded += read;
                                    if (contentLength > 0) {
                                        int percent = (int) ((downloaded * 100) / contentLength);
                                        // getActivity() returns null once the fragment is
                                        // detached; progress posts are then dropped while the
                                        // download continues.
                                        Activity progressActivity = retroFragment.getActivity();
                                        if (progressActivity != null) {
                                            progressActivity.runOnUiThread(new ProgressUpdate(progressBar, percent, textView, 1));
                                        }
                                    }
                                }
                                output.close();
                                input.close();
                            }
                            // If the fragment is detached when the download ends, no success task
                            // is posted but the file stays on disk.
                            Activity doneActivity = retroFragment.getActivity();
                            if (doneActivity != null) {
                                doneActivity.runOnUiThread(new DispatchTask(dialog, retroFragment, retroGame, 25));
                                break;
                            }
                        } else {
                            throw new IOException("Body nulo");
                        }
                    } else {
                        response.close();
                        throw new IOException("Erro no download: " + response.code());
                    }
                } catch (Exception e) {
                    if (file.exists()) {
                        file.delete();
                    }
                    // A detached fragment also means the error task is skipped, though the file is
                    // still deleted.
                    Activity errorActivity = retroFragment.getActivity();
                    if (errorActivity != null) {
                        errorActivity.runOnUiThread(new DispatchTask(dialog, retroFragment, e, 26));
                        break;
                    }
                }
                break;
        }
        // Every path through both kinds that does not throw ends with RenewHelper.UNIT.
        return renewHelper;
    }
}
