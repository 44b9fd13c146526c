package app.core;

import okio.Timeout;

/**
 * Destination of bytes that exposes the timeout applied to its writes.
 */
public interface ByteSink {
    Timeout timeout();
}
