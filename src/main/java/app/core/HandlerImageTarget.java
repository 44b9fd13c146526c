/*
 * Glide target that loads an image at its original size, keeps the Bitmap in resource and posts a
 * message with code what to the given Handler after delayMillis. The message object is this
 * target, so the receiver reads the bitmap from resource. onLoadCleared drops that reference, so
 * the receiver should read it before the request is cleared. The request field holds whatever
 * Glide sets and getRequest returns it.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;

public final class HandlerImageTarget implements Target {
    public Request request;
    public Bitmap resource;
    /**
     * Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so getSize asks for the image's own
     * dimensions rather than a view size.
     */
    public final int width = Integer.MIN_VALUE;
    public final int height = Integer.MIN_VALUE;
    public final Handler handler;
    public final int what;
    public final long delayMillis;

    public HandlerImageTarget(Handler handler, int what, long delayMillis) {
        if (!Util.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            Logger2.fail("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648");
            throw null;
        }
        this.handler = handler;
        this.what = what;
        this.delayMillis = delayMillis;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        cb.onSizeReady(this.width, this.height);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public void removeCallback(SizeReadyCallback cb) {
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        this.resource = null;
    }

    @Override
    public void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public Request getRequest() {
        return this.request;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The cast requires the request to load a Bitmap; any other resource type throws
        // ClassCastException here.
        this.resource = (Bitmap) resource;
        Handler handler = this.handler;
        handler.sendMessageDelayed(handler.obtainMessage(this.what, this), this.delayMillis);
    }
}
