package app.core;

import android.window.SurfaceSyncGroup;

/** Creates the sync group that holds back the player's first frame until the view is drawn (API 34+). */
public final class SurfaceSyncGroupHelper {
    private SurfaceSyncGroupHelper() {
    }

    public static SurfaceSyncGroup create() {
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }
}
