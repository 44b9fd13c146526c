/*
 * The run method streams the HTTP body into the file in 8 KB chunks, then posts one block back to
 * the activity's UI thread: on success it hides the progress bar and launches the game, and on any
 * exception it hides the bar and shows a toast with the exception's message. The fields are stored
 * unchanged by the constructor and passed straight through to launchGame.
 */
package app.core;

import android.view.View;
import android.widget.Toast;

import com.lanvefen.OnlineRoomsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a room's ROM into its cache file off the main thread, then launches the game with the
 * same arguments OnlineRoomsActivity.launchGame takes. A failed download leaves no partial file.
 */
public final class RomDownloadTask implements Runnable {
    public final String url;
    public final File file;
    public final OnlineRoomsActivity activity;
    public final String platform;
    public final String title;
    public final String host;
    public final int port;
    public final String roomId;
    public final int player;

    public RomDownloadTask(String url, File file, OnlineRoomsActivity activity, String platform, String title,
                           String host, int port, String roomId, int player) {
        this.url = url;
        this.file = file;
        this.activity = activity;
        this.platform = platform;
        this.title = title;
        this.host = host;
        this.port = port;
        this.roomId = roomId;
        this.player = player;
    }

    @Override
    public void run() {
        OnlineRoomsActivity activity = this.activity;
        try {
            Request request = new Request.Builder().url(this.url).build();
            // Try-with-resources closes the Response, and with it the connection, even when the
            // status check below throws.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                // A failed status or a missing body becomes an IOException, so it takes the same
                // cleanup path as a network error; a 404, for example, ends as the toast "Erro ao
                // baixar ROM: HTTP 404".
                if (!response.isSuccessful() || body == null) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                // FileOutputStream truncates any existing file, and both streams are closed before
                // the launch is posted, so launchGame only sees a fully written file.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(this.file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
            activity.runOnUiThread(() -> {
                activity.progressBar.setVisibility(View.GONE);
                activity.launchGame(this.file, this.platform, this.title, this.host, this.port, this.roomId, this.player);
            });
        } catch (Exception e) {
            // Every Exception is caught, including one thrown while opening the output file, so
            // the bar is always hidden.
            if (this.file.exists()) {
                this.file.delete();
            }
            activity.runOnUiThread(() -> {
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, "Erro ao baixar ROM: " + e.getMessage(), Toast.LENGTH_LONG).show();
            });
        }
    }
}
