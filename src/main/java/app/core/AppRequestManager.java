package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class AppRequestManager extends CacheLock {
    public AppRequestManager(com.bumptech.glide.a glide, LifecycleHost lifecycleHost, RequestTreeNode treeNode, Context context) {
        super(glide, lifecycleHost, treeNode, context);
    }

    @Override
    public final ImageRequestBuilder requestFor(Class cls) {
        return new AppRequestBuilder(this.glide, this, cls, this.context);
    }

    @Override
    public final ImageRequestBuilder baseRequest() {
        return (AppRequestBuilder) super.baseRequest();
    }

    @Override
    public final ImageRequestBuilder drawableRequest() {
        return (AppRequestBuilder) requestFor(Drawable.class);
    }

    @Override
    public final ImageRequestBuilder loadPath(String path) {
        return (AppRequestBuilder) super.loadPath(path);
    }

    @Override
    public final void applyOptions(RequestOptionsBase options) {
        if (options instanceof AppRequestOptions) {
            super.applyOptions(options);
        } else {
            super.applyOptions(new AppRequestOptions().apply(options));
        }
    }
}
