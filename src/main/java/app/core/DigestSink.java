/*
 * A ByteSink that holds a MessageDigest and its own okio Timeout, which timeout() returns as the
 * same instance on every call.
 */
package app.core;

import java.security.MessageDigest;

import okio.Timeout;

public final class DigestSink implements ByteSink {
    public final MessageDigest digest;
    public final Timeout result = new Timeout();

    public DigestSink(MessageDigest messageDigest) {
        this.digest = messageDigest;
    }

    @Override
    public final Timeout timeout() {
        return this.result;
    }
}
