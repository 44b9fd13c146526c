package app.core;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Video output side of a player: which surface the ExoPlayer renders into, the surface this class
 * created itself (from a TextureView, see SurfaceCallbacks) and the current surface size.
 */
public class BasePlayer {
    public final ExoPlayer player;
    /** A Surface made here from a SurfaceTexture; released when it is replaced or cleared. */
    public Surface ownedSurface;
    /** True while the output is a SurfaceHolder, whose surface comes and goes with the view. */
    public boolean surfaceHolderIsOutput;
    public SurfaceHolder surfaceHolder;
    public int surfaceWidth;
    public int surfaceHeight;

    public BasePlayer(ExoPlayer player) {
        this.player = player;
    }

    /** Renders into a SurfaceView's holder; SurfaceCallbacks follows its create/destroy events. */
    public void setVideoSurfaceView(SurfaceView view, SurfaceCallbacks callbacks) {
        surfaceHolderIsOutput = true;
        surfaceHolder = view.getHolder();
        surfaceHolder.addCallback(callbacks);
        Surface surface = surfaceHolder.getSurface();
        if (surface != null && surface.isValid()) {
            setVideoOutput(surface);
            updateSurfaceSize(surfaceHolder.getSurfaceFrame().width(), surfaceHolder.getSurfaceFrame().height());
        } else {
            setVideoOutput(null);
            updateSurfaceSize(0, 0);
        }
    }

    /** Hands the surface (or null to detach) to the player; a surface this class made is released. */
    public void setVideoOutput(Object output) {
        Surface surface = output instanceof Surface ? (Surface) output : null;
        Surface owned = ownedSurface;
        if (owned != null && owned != surface) {
            owned.release();
            ownedSurface = null;
        }
        if (surface == null) {
            player.clearVideoSurface();
        } else {
            player.setVideoSurface(surface);
        }
    }

    /** Records the output size; unchanged sizes are ignored. */
    public void updateSurfaceSize(int width, int height) {
        if (width == surfaceWidth && height == surfaceHeight) {
            return;
        }
        surfaceWidth = width;
        surfaceHeight = height;
    }
}
