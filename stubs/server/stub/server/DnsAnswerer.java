/*
 * Stand-in for a public DNS resolver (the 8.8.8.8 / 1.1.1.1 the VPN forwards to): a small UDP DNS server
 * on this machine that answers A queries from stubs/data/dns.json ("a": name -> addresses). A name it does
 * not hold gets NXDOMAIN, another record type of a known name an empty answer, a packet that is not one
 * standard query FORMERR. The data file is read again for each query.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DnsAnswerer implements AutoCloseable {
    private final File dataDir;
    private final DatagramSocket socket;
    /** Every query answered, as "name type rcode", in order. */
    public final List<String> log = new CopyOnWriteArrayList<>();

    private DnsAnswerer(File dataDir, DatagramSocket socket) {
        this.dataDir = dataDir;
        this.socket = socket;
    }

    /** Listens on address:53 (a loopback address such as 127.53.0.1) until closed. */
    public static DnsAnswerer start(File dataDir, String address) throws IOException {
        DnsAnswerer answerer = new DnsAnswerer(dataDir, new DatagramSocket(new InetSocketAddress(InetAddress.getByName(address), 53)));
        Thread thread = new Thread(answerer::serve, "stub-dns-" + address);
        thread.setDaemon(true);
        thread.start();
        return answerer;
    }

    private void serve() {
        byte[] buffer = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket query = new DatagramPacket(buffer, buffer.length);
                socket.receive(query);
                byte[] reply = answer(buffer, query.getLength());
                socket.send(new DatagramPacket(reply, reply.length, query.getSocketAddress()));
            } catch (IOException | RuntimeException e) {
                // A closed socket ends the loop; a bad packet is dropped.
            }
        }
    }

    byte[] answer(byte[] q, int length) throws IOException {
        // Header: id, flags, counts; one question of labels, type and class must follow.
        int end = 12;
        StringBuilder name = new StringBuilder();
        boolean ok = length >= 17 && (q[2] & 0x80) == 0 && ((q[2] >> 3) & 0x0F) == 0 && u16(q, 4) == 1;
        while (ok && end < length && q[end] != 0) {
            int label = q[end] & 0xFF;
            ok = label < 64 && end + 1 + label < length;
            if (ok) {
                name.append(name.length() > 0 ? "." : "").append(new String(q, end + 1, label, StandardCharsets.US_ASCII));
                end += 1 + label;
            }
        }
        ok = ok && end + 5 <= length;
        int type = ok ? u16(q, end + 1) : 0;
        int questionEnd = ok ? end + 5 : 12;
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, "dns.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        String key = name.toString().toLowerCase(Locale.ROOT);
        JsonArray addresses = ok && data.getAsJsonObject("a").has(key) ? data.getAsJsonObject("a").getAsJsonArray(key) : null;
        int rcode = !ok ? 1 : addresses == null ? 3 : 0;
        int answers = rcode == 0 && type == 1 ? addresses.size() : 0;
        log.add(key + " " + type + " " + rcode);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(q, 0, 2);
        out.write(0x80 | (q[2] & 0x79)); // response, same opcode 0 and RD bit
        out.write(0x80 | rcode); // recursion available
        out.write(new byte[] {0, (byte) (ok ? 1 : 0), 0, (byte) answers, 0, 0, 0, 0});
        if (ok) {
            out.write(q, 12, questionEnd - 12);
        }
        for (int i = 0; i < answers; i++) {
            int ttl = data.get("ttl").getAsInt();
            out.write(new byte[] {(byte) 0xC0, 12, 0, 1, 0, 1, (byte) (ttl >>> 24), (byte) (ttl >>> 16), (byte) (ttl >>> 8), (byte) ttl, 0, 4});
            out.write(InetAddress.getByName(addresses.get(i).getAsString()).getAddress());
        }
        return out.toByteArray();
    }

    private static int u16(byte[] b, int at) {
        return ((b[at] & 0xFF) << 8) | (b[at + 1] & 0xFF);
    }

    @Override
    public void close() {
        socket.close();
    }
}
