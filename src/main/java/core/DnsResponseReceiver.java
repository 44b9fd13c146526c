package core;

import com.lanvefen.DnsVpnService;

import java.io.FileOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Reads the DNS server's replies for one client and writes each back into the tunnel as an IPv4
 * UDP packet from the server (port 53) to the client's address and port. It ends when the VPN
 * stops, the thread is interrupted or the socket is closed.
 */
public final class DnsResponseReceiver implements Runnable {
    public final DatagramSocket socket;
    public final DnsVpnService service;
    public final InetAddress serverAddress;
    public final byte[] clientIp;
    public final int clientPort;

    public DnsResponseReceiver(DatagramSocket socket, DnsVpnService service, InetAddress serverAddress, byte[] clientIp, int clientPort) {
        this.socket = socket;
        this.service = service;
        this.serverAddress = serverAddress;
        this.clientIp = clientIp;
        this.clientPort = clientPort;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        byte[] serverIp = serverAddress.getAddress();
        try {
            while (DnsVpnService.running && !Thread.currentThread().isInterrupted() && !socket.isClosed()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                int length = packet.getLength();
                if (length <= 0) {
                    continue;
                }
                byte[] reply = DnsVpnService.buildIpv4UdpPacket(serverIp, clientIp, clientPort, buffer, length);
                FileOutputStream out = service.tunnelOutput;
                if (out == null) {
                    return;
                }
                // The tunnel is shared by all sessions, so whole packets are written one at a time.
                synchronized (service) {
                    out.write(reply);
                }
            }
        } catch (Exception e) {
            // A closed socket or tunnel ends this session's reader.
        }
    }
}
