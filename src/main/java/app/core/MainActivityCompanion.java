package app.core;

import androidx.media3.common.Player;

import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;

import java.lang.ref.Reference;

/**
 * MainActivity's companion holder: the state the main screen keeps in static fields (the shared
 * live player, the channel it plays and the running instance), read from other screens.
 */
public final class MainActivityCompanion {

    /** The live player shared by every MainActivity instance, or null before the first channel. */
    public Player getPlayer() {
        return MainActivity.player;
    }

    /** The channel last handed to the player, or null. */
    public LiveStream getCurrentLiveStream() {
        return MainActivity.currentLiveStream;
    }

    /** The MainActivity instance still alive, or null once it was destroyed or collected. */
    public MainActivity getActiveInstance() {
        Reference reference = MainActivity.activityRef;
        return reference != null ? (MainActivity) reference.get() : null;
    }
}
