/*
 * Bridges both Android surface callback styles to one BasePlayer. A TextureView surface is wrapped
 * in a new Surface, made the video output and remembered on the player. A SurfaceHolder surface
 * becomes the output only when the player's surfaceHolderIsOutput flag is set. Every size change
 * is forwarded, and destroying either kind of surface reports a size of zero.
 */
package app.core;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

public final class SurfaceCallbacks implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    public final BasePlayer player;

    public SurfaceCallbacks(BasePlayer basePlayer) {
        this.player = basePlayer;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A new Surface is created for each available texture, so the player receives a distinct
        // object every time.
        Surface surface = new Surface(surfaceTexture);
        BasePlayer player = this.player;
        player.setVideoOutput(surface);
        // The surface is stored after it becomes the output, and before the size update, so the
        // player already holds the surface when the size arrives.
        player.ownedSurface = surface;
        player.updateSurfaceSize(width, height);
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        BasePlayer player = this.player;
        // Output is cleared first, then the size is reset to 0x0. Returning true tells TextureView
        // that the SurfaceTexture may be released now.
        player.setVideoOutput(null);
        player.updateSurfaceSize(0, 0);
        return true;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        this.player.updateSurfaceSize(width, height);
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Size changes are forwarded even when the holder's surface is not the output.
        this.player.updateSurfaceSize(width, height);
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        BasePlayer player = this.player;
        // Without the flag, a newly created holder surface is ignored.
        if (player.surfaceHolderIsOutput) {
            player.setVideoOutput(surfaceHolder.getSurface());
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        BasePlayer player = this.player;
        if (player.surfaceHolderIsOutput) {
            player.setVideoOutput(null);
        }
        // The size reset happens whether or not the holder's surface was the output.
        player.updateSurfaceSize(0, 0);
    }
}
