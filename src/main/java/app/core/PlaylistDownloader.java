/*
 * Packages one playlist download as a two-argument coroutine block: the constructor captures the
 * server address, credentials and the dialog's progress bar, status text and dialog, and invoke
 * hands them, with the running coroutine's continuation, to downloadPlaylist.
 */
package app.core;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body that the profile screen's "update programming" action launches: it runs
 * downloadPlaylist with the saved server and credentials, reporting into the progress dialog.
 */
public final class PlaylistDownloader implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    public final String url;
    public final String username;
    public final String password;
    public final ProfileFragment fragment;
    public final ProgressBar progressBar;
    public final TextView statusView;
    public final AlertDialog dialog;

    public PlaylistDownloader(String url, String username, String password, ProfileFragment fragment,
            ProgressBar progressBar, TextView statusView, AlertDialog dialog, Continuation<?> completion) {
        this.url = url;
        this.username = username;
        this.password = password;
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.statusView = statusView;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        // The result of downloadPlaylist is returned untouched, so when it suspends, its
        // suspension marker goes straight back to the coroutine machinery, which resumes through
        // the continuation passed here.
        return PlaylistDownloaderKt.downloadPlaylist(url, username, password, fragment, progressBar, statusView, dialog, continuation);
    }
}
