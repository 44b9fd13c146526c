package app.core;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One lockstep netplay link between two players of a room, carried over UDP through the room's
 * relay (host:port). Every packet starts with a type byte:
 * 'H' hello (player, room id), 'I' input (player, frame count, then frame/mask pairs, newest first),
 * 'S' state chunk (total length, offset, bytes), 'A' state received, 'G' go (both sides synced).
 * {@link #connect()} opens the socket and greets the relay until the other player answers; then
 * {@link #active} is set and inputs flow. The input map keeps, per frame, the mask of each player.
 */
public final class NetplaySession {
    private static final int STATE_CHUNK = 1200;
    private static final int REDUNDANT_FRAMES = 6;
    /** Largest save state taken from the other player, well above any of the app's consoles. */
    private static final int MAX_STATE = 64 << 20;

    public final int port;
    public final int playerNumber;
    public final String host;
    public final String roomId;

    /** Set once both players have greeted each other; cleared by {@link #close()}. */
    public final AtomicBoolean active = new AtomicBoolean(false);
    /** True while the receive loop runs. */
    public final AtomicBoolean running = new AtomicBoolean(false);
    /** Input packets received from the other player. */
    public final AtomicLong framesReceived = new AtomicLong(0L);
    /** Frame -> (player -> button mask). */
    public final ConcurrentHashMap<Long, ConcurrentHashMap<Integer, Integer>> inputs = new ConcurrentHashMap<>();
    /** Counted down when the initial state has been taken over by both sides. */
    public final CountDownLatch syncLatch = new CountDownLatch(1);
    /** Counted down when the whole initial state from the host has arrived. */
    public final CountDownLatch stateLatch = new CountDownLatch(1);

    public volatile SocketAddress peer;
    public volatile byte[] receivedState;
    public volatile boolean waitingForPeer;
    public volatile boolean paused;

    private volatile DatagramSocket socket;
    private volatile long lastHelloReply;
    private byte[] stateBuffer;
    private int stateReceivedBytes;
    private java.util.BitSet receivedChunks;

    public NetplaySession(int port, int playerNumber, String host, String roomId) {
        this.port = port;
        this.playerNumber = playerNumber;
        this.host = host;
        this.roomId = roomId;
    }

    /**
     * Resolves the relay, starts the receive loop and greets until the other player answers or
     * 30 s pass. Blocking: call it off the main thread. Returns whether the session became active.
     */
    public boolean connect() {
        try {
            this.peer = new InetSocketAddress(this.host, this.port);
            DatagramSocket datagramSocket = new DatagramSocket();
            datagramSocket.setSoTimeout(500);
            this.socket = datagramSocket;
        } catch (IOException e) {
            return false;
        }
        this.running.set(true);
        Thread receiver = new Thread(this::receiveLoop, "netplay-recv");
        receiver.setDaemon(true);
        receiver.start();
        long deadline = System.currentTimeMillis() + 30000L;
        while (this.running.get() && !this.active.get() && System.currentTimeMillis() < deadline) {
            sendHello();
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return this.active.get();
    }

    /** Sends the local mask for {@code frame}, plus the last few recorded ones in case a packet was lost. */
    public void sendInput(SocketAddress to, int mask, long frame) {
        ByteBuffer buffer = ByteBuffer.allocate(6 + (REDUNDANT_FRAMES + 1) * 12);
        buffer.put((byte) 'I').put((byte) this.playerNumber);
        int countPos = buffer.position();
        buffer.putInt(0);
        int count = 0;
        buffer.putLong(frame).putInt(mask);
        count++;
        for (long f = frame - 1; f >= 0 && f > frame - 1 - REDUNDANT_FRAMES; f--) {
            ConcurrentHashMap<Integer, Integer> players = this.inputs.get(f);
            Integer old = players != null ? players.get(this.playerNumber) : null;
            if (old != null) {
                buffer.putLong(f).putInt(old);
                count++;
            }
        }
        buffer.putInt(countPos, count);
        send(to, buffer.array(), buffer.position());
    }

    /** Stores the local mask for a frame under this player's number. */
    public void recordLocalInput(int mask, long frame) {
        playersOf(frame).put(this.playerNumber, mask);
    }

    /**
     * Sends a save state to the other player in chunks. The chunks are sent again every second
     * until the receiver confirms or 12 s pass, since UDP may drop some of them.
     */
    public void sendState(byte[] state) {
        Thread sender = new Thread(() -> {
            long deadline = System.currentTimeMillis() + 12000L;
            do {
                for (int offset = 0; offset < state.length; offset += STATE_CHUNK) {
                    int length = Math.min(STATE_CHUNK, state.length - offset);
                    ByteBuffer buffer = ByteBuffer.allocate(9 + length);
                    buffer.put((byte) 'S').putInt(state.length).putInt(offset).put(state, offset, length);
                    send(this.peer, buffer.array(), buffer.position());
                }
                try {
                    if (this.syncLatch.await(1L, TimeUnit.SECONDS)) {
                        return;
                    }
                } catch (InterruptedException e) {
                    return;
                }
            } while (this.active.get() && System.currentTimeMillis() < deadline);
        }, "netplay-state");
        sender.setDaemon(true);
        sender.start();
    }

    /** Stops the receive loop and closes the socket; the latches are released so no one waits on a dead link. */
    public void close() {
        this.active.set(false);
        this.running.set(false);
        this.stateLatch.countDown();
        this.syncLatch.countDown();
        DatagramSocket datagramSocket = this.socket;
        if (datagramSocket != null) {
            datagramSocket.close();
        }
    }

    private ConcurrentHashMap<Integer, Integer> playersOf(long frame) {
        ConcurrentHashMap<Integer, Integer> players = this.inputs.get(frame);
        if (players == null) {
            ConcurrentHashMap<Integer, Integer> created = new ConcurrentHashMap<>();
            players = this.inputs.putIfAbsent(frame, created);
            if (players == null) {
                players = created;
            }
        }
        return players;
    }

    private void sendHello() {
        byte[] room = this.roomId.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(2 + room.length);
        buffer.put((byte) 'H').put((byte) this.playerNumber).put(room);
        send(this.peer, buffer.array(), buffer.position());
    }

    private void send(SocketAddress to, byte[] data, int length) {
        DatagramSocket datagramSocket = this.socket;
        if (datagramSocket == null || to == null) {
            return;
        }
        try {
            datagramSocket.send(new DatagramPacket(data, length, to));
        } catch (IOException e) {
            // A dropped packet is covered by the redundancy and resends.
        }
    }

    private void receiveLoop() {
        byte[] data = new byte[65536];
        while (this.running.get()) {
            DatagramSocket datagramSocket = this.socket;
            if (datagramSocket == null) {
                break;
            }
            DatagramPacket packet = new DatagramPacket(data, data.length);
            try {
                datagramSocket.receive(packet);
            } catch (java.net.SocketTimeoutException e) {
                continue;
            } catch (SocketException e) {
                break;
            } catch (IOException e) {
                continue;
            }
            try {
                handle(ByteBuffer.wrap(packet.getData(), 0, packet.getLength()));
            } catch (RuntimeException e) {
                // A malformed packet is ignored.
            }
        }
        this.running.set(false);
        this.active.set(false);
    }

    private void handle(ByteBuffer buffer) {
        byte type = buffer.get();
        switch (type) {
            case 'H': {
                int player = buffer.get();
                byte[] room = new byte[buffer.remaining()];
                buffer.get(room);
                if (player != this.playerNumber && this.roomId.equals(new String(room, StandardCharsets.UTF_8))) {
                    // Answer so the other side also sees us, and again at most once per greeting
                    // interval, in case an answer was lost.
                    long now = System.currentTimeMillis();
                    if (this.active.compareAndSet(false, true) || now - this.lastHelloReply >= 500L) {
                        this.lastHelloReply = now;
                        sendHello();
                    }
                }
                break;
            }
            case 'I': {
                int player = buffer.get();
                int count = buffer.getInt();
                for (int i = 0; i < count; i++) {
                    long frame = buffer.getLong();
                    int mask = buffer.getInt();
                    playersOf(frame).put(player, mask);
                }
                this.framesReceived.incrementAndGet();
                break;
            }
            case 'S': {
                int total = buffer.getInt();
                int offset = buffer.getInt();
                if (total > MAX_STATE) {
                    break;
                }
                synchronized (this) {
                    if (this.stateLatch.getCount() == 0) {
                        send(this.peer, new byte[]{'A'}, 1);
                        break;
                    }
                    if (this.stateBuffer == null || this.stateBuffer.length != total) {
                        this.stateBuffer = new byte[total];
                        this.stateReceivedBytes = 0;
                        this.receivedChunks = new java.util.BitSet();
                    }
                    int chunk = offset / STATE_CHUNK;
                    if (!this.receivedChunks.get(chunk)) {
                        int length = buffer.remaining();
                        buffer.get(this.stateBuffer, offset, length);
                        this.receivedChunks.set(chunk);
                        this.stateReceivedBytes += length;
                    }
                    if (this.stateReceivedBytes >= total) {
                        this.receivedState = this.stateBuffer;
                        this.stateLatch.countDown();
                        send(this.peer, new byte[]{'A'}, 1);
                    }
                }
                break;
            }
            case 'A':
                // The guest has the state: both sides may start.
                this.syncLatch.countDown();
                send(this.peer, new byte[]{'G'}, 1);
                break;
            case 'G':
                this.syncLatch.countDown();
                break;
            default:
                break;
        }
    }

}
