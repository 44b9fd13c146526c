/*
 * Stand-in for the netplay relay the panel names as a room's host and port: a UDP server on this machine.
 * A player's hello ('H', player number, room id) enters it into that room; every datagram from a player is
 * then passed on to the other players of the same room, so the two NetplaySessions of a room find each other
 * and exchange their inputs, state chunks and acknowledgements. A room takes at most two players.
 */
package stub.server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class NetplayRelay {
    private final DatagramSocket socket;
    private final Map<SocketAddress, String> roomOf = new ConcurrentHashMap<>();
    private final Map<String, Set<SocketAddress>> players = new ConcurrentHashMap<>();

    NetplayRelay() throws IOException {
        socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::run, "netplay-relay");
        thread.setDaemon(true);
        thread.start();
    }

    public String host() {
        return socket.getLocalAddress().getHostAddress();
    }

    public int port() {
        return socket.getLocalPort();
    }

    private void run() {
        byte[] data = new byte[65536];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(data, data.length);
            try {
                socket.receive(packet);
                SocketAddress from = packet.getSocketAddress();
                if (packet.getLength() >= 2 && data[0] == 'H' && !roomOf.containsKey(from)) {
                    String room = new String(data, 2, packet.getLength() - 2, StandardCharsets.UTF_8);
                    Set<SocketAddress> members = players.computeIfAbsent(room, r -> ConcurrentHashMap.newKeySet());
                    if (members.size() >= 2) {
                        continue;
                    }
                    members.add(from);
                    roomOf.put(from, room);
                }
                String room = roomOf.get(from);
                if (room == null) {
                    continue;
                }
                byte[] copy = Arrays.copyOf(data, packet.getLength());
                for (SocketAddress other : players.get(room)) {
                    if (!other.equals(from)) {
                        socket.send(new DatagramPacket(copy, copy.length, other));
                    }
                }
            } catch (IOException e) {
                // A closed socket ends the loop; a failed send is like a lost datagram.
            }
        }
    }

    void close() {
        socket.close();
    }
}
