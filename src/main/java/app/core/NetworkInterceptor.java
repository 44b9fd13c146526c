package app.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor tied to the app's network manager. Kind 0 (outgoing) drops the headers that mark
 * a request as coming from an Android app; kind 1 (incoming) moves the session to its next DNS
 * server when the current one answers with a server error.
 */
public final class NetworkInterceptor implements Interceptor {
    private final IptvSyncManager manager;
    private final int kind;

    public NetworkInterceptor(IptvSyncManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (kind == 0) {
            return chain.proceed(request.newBuilder().removeHeader("X-Requested-With").build());
        }
        Response response = chain.proceed(request);
        Object store = manager.paint;
        if (response.code() >= 500 && store instanceof SessionStore) {
            SessionStore session = (SessionStore) store;
            String current = session.currentDns;
            if (current != null && request.url().toString().startsWith(current)) {
                session.advance();
            }
        }
        return response;
    }
}
