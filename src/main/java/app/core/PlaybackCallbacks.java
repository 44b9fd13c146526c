/*
 * A base callback type with empty attach, start and stop hooks, so subclasses override only the
 * ones they need.
 */
package app.core;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public abstract class PlaybackCallbacks {
    public void onAttach(Context context, GlideBuilder downloader) {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
