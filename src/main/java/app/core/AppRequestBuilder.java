package app.core;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The app's typed Glide request (what Glide's annotation processor generates as GlideRequest):
 * built by AppRequestManager for every resource class.
 */
public final class AppRequestBuilder extends RequestBuilder {
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
