package app.core;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's Glide options type (GlideOptions in generated code); AppRequestManager converts any
 * other RequestOptions into it before applying them.
 */
public final class AppRequestOptions extends RequestOptions {
}
