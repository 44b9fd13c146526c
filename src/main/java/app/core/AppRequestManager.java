/*
 * Glide request manager that makes request builders come out as AppRequestBuilder and stores its
 * options as AppRequestOptions. The casts in asBitmap, asDrawable and load hold only while the
 * base-class builder methods create their builders through the overridden as().
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, Lifecycle lifecycleHost, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycleHost, treeNode, context);
    }

    @Override
    public final RequestBuilder as(Class cls) {
        // Every builder type, including Bitmap and Drawable, is created here, which is what makes
        // the casts in the other overrides succeed.
        return new AppRequestBuilder(this.glide, this, cls, this.context);
    }

    @Override
    public final RequestBuilder asBitmap() {
        return (AppRequestBuilder) super.asBitmap();
    }

    @Override
    public final RequestBuilder asDrawable() {
        return (AppRequestBuilder) as(Drawable.class);
    }

    @Override
    public final RequestBuilder load(String path) {
        return (AppRequestBuilder) super.load(path);
    }

    @Override
    public final void setRequestOptions(RequestOptions options) {
        if (options instanceof AppRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // Plain options are applied onto a fresh AppRequestOptions before being stored, so the
            // base class receives the app subclass in both branches.
            super.setRequestOptions(new AppRequestOptions().apply(options));
        }
    }
}
