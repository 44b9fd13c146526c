package app.core;

import android.content.Context;

public abstract class PlaybackCallbacks {
    public void onAttach(Context context, Downloader downloader) {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
