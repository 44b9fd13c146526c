package app.core;

import java.security.MessageDigest;

public final class DigestSink implements ByteSink {
    public final MessageDigest digest;
    public final SinkTimeout result = new SinkTimeout();

    public DigestSink(MessageDigest messageDigest) {
        this.digest = messageDigest;
    }

    @Override
    public final SinkTimeout timeout() {
        return this.result;
    }
}
