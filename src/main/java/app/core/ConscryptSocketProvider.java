/*
 * Factory for OkHttp's deferred socket adapter that claims an SSL socket only when the Conscrypt
 * platform is supported and the socket is a Conscrypt socket. create ignores its argument and
 * returns a new ConscryptSocketAdapter on each call.
 */
package app.core;

import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.ConscryptPlatform;
import okhttp3.internal.platform.android.ConscryptSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;
import org.conscrypt.Conscrypt;

public final class ConscryptSocketProvider implements DeferredSocketAdapter.Factory {

    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        // Short-circuiting means Conscrypt.isConscrypt is called only after the platform check
        // passes.
        return ConscryptPlatform.Companion.isSupported() && Conscrypt.isConscrypt(socket);
    }

    @Override
    public final SocketAdapter create(SSLSocket socket) {
        return new ConscryptSocketAdapter();
    }
}
