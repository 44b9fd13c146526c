package app.core;

import java.net.DatagramSocket;

/**
 * One forwarded DNS client (keyed by its source port in DnsVpnService.sessions): the protected
 * socket to the real server, the thread reading its replies and the time of its last query.
 */
public final class DnsSession {
    public final DatagramSocket socket;
    public volatile long lastUsed;
    public final Thread thread;

    public DnsSession(DatagramSocket socket, long lastUsed, Thread thread) {
        this.socket = socket;
        this.lastUsed = lastUsed;
        this.thread = thread;
    }
}
