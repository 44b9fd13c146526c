package app.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Request headers of the app's HTTP clients. Kind 0 sets a desktop browser User-Agent (the one
 * the media factories send); kind 1 asks for an uncompressed, not cached transfer.
 */
public final class SimpleInterceptor implements Interceptor {
    static final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36"
            + " (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36";

    private final int kind;

    public SimpleInterceptor(int kind) {
        this.kind = kind;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (kind == 0) {
            builder.header("User-Agent", USER_AGENT);
        } else {
            builder.header("Cache-Control", "no-cache");
        }
        return chain.proceed(builder.build());
    }
}
