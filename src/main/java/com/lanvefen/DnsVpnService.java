/*
 * Runs a VPN that routes only traffic bound for the chosen DNS server (and its recognized
 * secondary) through a tunnel, and relays each captured DNS query over an ordinary protected UDP
 * socket. onStartCommand starts, restarts or stops the tunnel; startVpn builds the interface and
 * starts a reader thread (run) and a cleanup thread; run hands each packet to handlePacket, which
 * opens or reuses a per-client socket session. The static running flag and currentDns are shared
 * by these threads and by other classes. stopVpn tears everything down once. buildIpv4UdpPacket
 * builds an IPv4/UDP reply that appears to come from port 53.
 */
package com.lanvefen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import core.ChannelHelper;
import core.ChannelOptions;
import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;
import app.core.TaskRunnable2;
import core.DnsResponseReceiver;
import app.core.DnsSession;
import android.content.pm.ServiceInfo;
import app.core.RenewHelper;
import app.core.StringUtils2;

public final class DnsVpnService extends VpnService implements Runnable {

    public Thread cleanupThread;
    private static final int FOREGROUND_NOTIFICATION_ID = 7771;
    private static final int PORT_DNS = 53;
    private static final int packetSize = 16384;

    /**
     * Read by the tunnel loop and by stopVpn from different threads, so it is volatile; stopVpn
     * returns at once while it is false.
     */
    public static volatile boolean running;
    /**
     * Empty whenever no tunnel is up; stopVpn resets it and the notification text shows it.
     */
    public static volatile String currentDns = "";

    public ParcelFileDescriptor tunnelInterface;
    public Thread tunnelThread;

    public FileOutputStream tunnelOutput;

    public String dnsServer = "8.8.8.8";
    /**
     * Raw map from a "clientPort/serverBytes" string to a DnsSession holding the upstream socket,
     * its receiver thread and a last-use time.
     */
    public final ConcurrentHashMap sessions = new ConcurrentHashMap();

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopVpn();
    }

    @Override
    public int onStartCommand(
            android.content.Intent intent,
            int flags,
            int startId) {

        // The notification is shown before anything else so the service is in the foreground on
        // every start command, including the STOP one.
        try { showForegroundNotification(); } catch (Throwable ignored) {}

        // A null intent comes from the system restarting a sticky service; the current state is
        // kept as it is.
        if (intent == null) {

            return START_STICKY;
        }

        String action = intent.getAction();

        if ("com.lanvefen.vpn.STOP".equals(action)) {

            stopVpn();
            return START_NOT_STICKY;
        }

        String requestedDns = intent.getStringExtra("com.lanvefen.vpn.DNS_SERVER");
        if (requestedDns == null) {
            requestedDns = "8.8.8.8";
        }

        // A start for the DNS server already in use changes nothing; any other server tears down
        // the tunnel first so it can be rebuilt.
        if (running) {

            if (StringUtils2.areEqual(dnsServer, requestedDns)) {
                return START_STICKY;
            }

            stopVpn();
        }

        dnsServer = requestedDns;
        // Set before startVpn so the notification built inside startVpn already shows the new
        // server.
        currentDns = requestedDns;

        try {

            startVpn();

        } catch (Throwable e) {
        }

        try {

            RenewHelper.broadcastVpnState(this);

        } catch (Throwable e) {
        }

        return START_STICKY;
    }

    public final void showForegroundNotification() {

        NotificationManager manager = null;

        // From API 23 the typed ContextCompat lookup is used; earlier versions fall back to the
        // string service name with a type check.
        if (Build.VERSION.SDK_INT >= 23) {

            manager = ContextCompat.getSystemService(this, NotificationManager.class);

        } else {

            Object obj = getSystemService(NOTIFICATION_SERVICE);

            if (obj instanceof NotificationManager) {
                manager = (NotificationManager) obj;
            }
        }

        // Notification channels exist only from API 26, so the channel is registered only there
        // and only when a manager was found.
        if (Build.VERSION.SDK_INT >= 26 && manager != null) {

            ChannelHelper.prepare();

            NotificationChannel channel =
                    ChannelHelper.createChannel();

            ChannelHelper.describe(channel);
            ChannelOptions.apply(channel);

            manager.createNotificationChannel(channel);
        }

        Intent openIntent =
                new Intent(this, MobileMainActivity.class);

        openIntent.setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions; UPDATE_CURRENT
        // replaces any earlier intent with this request code.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(
                        this,
                        0,
                        openIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                                | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, "lanvefen_vpn_channel");

        builder.setSmallIcon(android.R.drawable.stat_notify_sync_noanim);
        builder.setContentTitle("UniTv Pro Mobile");
        builder.setContentText(
                "DNS seguro ativo: ".concat(currentDns)
        );

        builder.setContentIntent(pendingIntent);

        builder.setOngoing(true);

        // -1 is NotificationCompat.PRIORITY_LOW, which keeps the ongoing notification unobtrusive
        // on versions before channels.
        builder.setPriority(-1);
        builder.setCategory("service");

        Notification notification = builder.build();

        try {

            // From API 34 a foreground service must declare its type when it calls
            // startForeground, so the system-exempted type is passed here.
            if (Build.VERSION.SDK_INT >= 34) {

                ServiceCompat.startForeground(this, FOREGROUND_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED);

            } else {

                startForeground(
                        FOREGROUND_NOTIFICATION_ID,
                        notification);
            }

        } catch (Exception ignored) {
        }
    }

    public final void startVpn() {

        try {

            showForegroundNotification();

            VpnService.Builder builder =
                    new VpnService.Builder();

            builder.setSession("LanveFen DNS Link");
            // The tunnel gets a single /32 address; only the routes added below send traffic into
            // it.
            builder.addAddress("10.0.0.2", 32);
            builder.addDnsServer(dnsServer);

            // Each of the two recognized servers also gets its paired secondary as a DNS server
            // and as a route, so queries to either one reach the tunnel.
            if (StringUtils2.areEqual(dnsServer, "8.8.8.8")) {

                builder.addDnsServer("8.8.4.4");

            } else if (StringUtils2.areEqual(dnsServer, "1.1.1.1")) {

                builder.addDnsServer("1.0.0.1");
            }

            // Routing only the DNS hosts as /32 keeps all other traffic off the tunnel.
            builder.addRoute(dnsServer, 32);

            if (StringUtils2.areEqual(dnsServer, "8.8.8.8")) {

                builder.addRoute("8.8.4.4", 32);

            } else if (StringUtils2.areEqual(dnsServer, "1.1.1.1")) {

                builder.addRoute("1.0.0.1", 32);
            }

            // The app's own traffic is kept out of the tunnel so its relayed queries are not
            // captured again.
            builder.addDisallowedApplication(getPackageName());

            tunnelInterface = builder.establish();

            // When establish returns null no tunnel exists. running is set first because stopVpn
            // does nothing while it is false, and the full teardown is still needed.
            if (tunnelInterface == null) {

                running = true;
                stopVpn();
                return;
            }

            FileDescriptor fd =
                    tunnelInterface.getFileDescriptor();

            tunnelOutput =
                    new FileOutputStream(fd);

            // Must be true before the reader thread starts, or run would leave its loop at once.
            running = true;

            tunnelThread = new Thread(this, "vpn-dns-tunnel");
            tunnelThread.start();

            cleanupThread = new Thread(new TaskRunnable2(this, 18), "vpn-dns-cleanup");

            cleanupThread.start();

        } catch (Exception e) {

            // Same trick as above: the flag is forced on so that stopVpn performs its cleanup
            // after a failed start.
            running = true;
            stopVpn();
        }
    }

    public final void stopVpn() {

        if (!running) {
            return;
        }

        // Cleared before closing anything so the reader thread's finally block sees false and does
        // not call stopVpn a second time.
        running = false;

        try {

            if (tunnelInterface != null) {

                // Closing the descriptor makes the reader's blocking read fail, which ends the run
                // loop.
                tunnelInterface.close();
            }

        } catch (Exception ignored) {
        }

        tunnelInterface = null;
        tunnelOutput = null;

        if (tunnelThread != null) {

            tunnelThread.interrupt();
        }

        tunnelThread = null;

        if (cleanupThread != null) {

            cleanupThread.interrupt();
        }

        cleanupThread = null;

        // Each session's socket is closed and its receiver thread interrupted, and the entry is
        // removed through the iterator, so the map is empty afterwards.
        Iterator iterator = sessions.entrySet().iterator();

        while (iterator.hasNext()) {

            Map.Entry pair =
                    (Map.Entry) iterator.next();

            DnsSession session =
                    (DnsSession) pair.getValue();

            try {

                session.socket.close();
                session.thread.interrupt();

            } catch (Exception ignored) {
            }

            iterator.remove();
        }

        try {

            if (Build.VERSION.SDK_INT >= 23) {

                NotificationManager manager =
                        ContextCompat.getSystemService(this, NotificationManager.class);

                if (manager != null) {

                    manager.cancel(
                            FOREGROUND_NOTIFICATION_ID);
                }

            } else {

                Object obj =
                        getSystemService(NOTIFICATION_SERVICE);

                NotificationManager manager = null;

                if (obj instanceof NotificationManager) {
                    manager = (NotificationManager) obj;
                }

                if (manager != null) {

                    manager.cancel(
                            FOREGROUND_NOTIFICATION_ID);
                }
            }

            // STOP_FOREGROUND_REMOVE, or stopForeground(true) before API 24, also takes the
            // notification down.
            if (Build.VERSION.SDK_INT >= 24) {

                ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);

            } else {

                stopForeground(true);
            }

        } catch (Exception ignored) {
        }

        currentDns = "";

        try {

            RenewHelper.broadcastVpnState(this);

        } catch (Throwable e) {
        }

        try {

            stopSelf();

        } catch (Throwable e) {
        }
    }

    @Override
    public void run() {

        // A local copy is read because stopVpn can set the field to null at any time.
        ParcelFileDescriptor descriptor = tunnelInterface;
        FileDescriptor fileDescriptor = null;

        if (descriptor != null) {
            fileDescriptor =
                    descriptor.getFileDescriptor();
        }

        if (fileDescriptor == null) {
            return;
        }

        FileInputStream inputStream = null;

        try {

            inputStream =
                    new FileInputStream(fileDescriptor);

            byte[] buffer = new byte[packetSize];

            // read blocks until a packet arrives; the loop ends when running is cleared, the
            // thread is interrupted, or the closed descriptor makes read throw.
            while (running
                    && !Thread.currentThread().isInterrupted()) {

                int length =
                        inputStream.read(buffer);

                if (length > 0) {

                    handlePacket(buffer, length);
                }
            }

        } catch (Exception e) {

        } finally {

            try {

                if (inputStream != null) {

                    inputStream.close();
                }

            } catch (Exception ignored) {
            }

            // Reaching here while still running means the tunnel failed on its own, so the whole
            // service is torn down.
            if (running) {

                stopVpn();
            }
        }
    }

    public final void handlePacket(byte[] buffer, int length) {

        // 28 bytes is the smallest possible IPv4 header (20) plus a UDP header (8).
        if (length < 28) {
            return;
        }

        // The high nibble of the first byte is the IP version and the low nibble is the header
        // length in 32-bit words; for 0x45 that gives version 4 and 5 × 4 = 20 bytes.
        int version =
                (buffer[0] & 0xF0) >> 4;

        if (version != 4) {
            return;
        }

        int ipHeaderLength =
                (buffer[0] & 0x0F) * 4;

        int minimumLength =
                ipHeaderLength + 8;

        if (minimumLength > length) {
            return;
        }

        // Protocol number 17 is UDP; anything else is dropped.
        int proto =
                buffer[9] & 0xFF;

        if (proto != 17) {
            return;
        }

        // Ports are big-endian 16-bit values at the start of the UDP header: the source port at
        // offset 0, the destination port at offset 2.
        int clientPort =
                ((buffer[ipHeaderLength] & 0xFF) << 8)
                        | (buffer[ipHeaderLength + 1] & 0xFF);

        int dstPort =
                ((buffer[ipHeaderLength + 2] & 0xFF) << 8)
                        | (buffer[ipHeaderLength + 3] & 0xFF);

        if (dstPort != PORT_DNS) {
            return;
        }

        // The UDP length field includes the 8-byte header. For a 20-byte IP header and a UDP
        // length of 41, the payload is 33 bytes starting at offset 28, and it is kept only if 28 +
        // 33 fits within the bytes that were read.
        int udpLength =
                ((buffer[ipHeaderLength + 4] & 0xFF) << 8)
                        | (buffer[ipHeaderLength + 5] & 0xFF);

        int payloadLength =
                udpLength - 8;

        int payloadStart =
                ipHeaderLength + 8;

        if (payloadLength <= 0) {
            return;
        }

        if (payloadStart + payloadLength > length) {
            return;
        }

        byte[] payload =
                new byte[payloadLength];

        System.arraycopy(
                buffer,
                payloadStart,
                payload,
                0,
                payloadLength);

        byte[] clientIp =
                new byte[4];

        // Bytes 12–15 are the source address (the querying client) and bytes 16–19 the destination
        // (the DNS server); the reply is later addressed back from one to the other.
        System.arraycopy(
                buffer,
                12,
                clientIp,
                0,
                4);

        byte[] serverIp =
                new byte[4];

        System.arraycopy(
                buffer,
                16,
                serverIp,
                0,
                4);

        try {

            // Sessions are keyed by client source port and server; a later query from the same
            // port to the same server reuses the existing socket and receiver thread.
            Object key =
                    clientPort + "/" + Arrays.toString(serverIp);

            DnsSession session =
                    (DnsSession) sessions.get(key);

            if (session == null) {

                DatagramSocket socket =
                        new DatagramSocket();

                // protect keeps this socket's traffic out of the VPN, so the relayed query goes
                // straight to the real server.
                protect(socket);

                InetAddress serverAddress =
                        InetAddress.getByAddress(serverIp);

                socket.connect(
                        serverAddress,
                        PORT_DNS);

                // One receiver thread per session is given the client's address and port so
                // replies can be turned back into packets for that client.
                Thread responseThread =
                        new Thread(
                                new DnsResponseReceiver(
                                        socket,
                                        this,
                                        serverAddress,
                                        clientIp,
                                        clientPort));

                responseThread.setName(
                        "vpn-dns-recv-" + clientPort);

                responseThread.start();

                session =
                        new DnsSession(
                                socket,
                                System.currentTimeMillis(),
                                responseThread);

                sessions.put(key, session);
            }

            DatagramPacket packet =
                    new DatagramPacket(
                            payload,
                            payload.length);

            session.socket.send(packet);

            // Refreshed on every query sent through the session, new or reused.
            session.lastUsed =
                    System.currentTimeMillis();

        } catch (Exception e) {
        }
    }

    public static byte[] buildIpv4UdpPacket(
            byte[] sourceIp,
            byte[] destinationIp,
            int destinationPort,
            byte[] payload,
            int payloadLength) {

        // Only a fixed 20-byte header without options is built, so sourceIp and destinationIp each
        // need at least 4 bytes and payload at least payloadLength bytes.
        int ipHeaderLength = 20;
        int udpHeaderLength = 8;

        int totalLength =
                ipHeaderLength
                        + udpHeaderLength
                        + payloadLength;

        byte[] output =
                new byte[totalLength];

        // 0x45: version 4 in the high nibble and a header length of 5 words. Total length is
        // written big-endian; a 100-byte payload gives 128 (0x0080).
        output[0] =
                (byte) ((4 << 4) | 5);

        output[1] = 0;

        output[2] =
                (byte) (totalLength >>> 8);

        output[3] =
                (byte) (totalLength & 0xFF);

        // The identification field takes the low 16 bits of the clock.
        int packetId =
                (int) (System.currentTimeMillis()
                        & 0xFFFF);

        output[4] =
                (byte) (packetId >>> 8);

        output[5] =
                (byte) (packetId & 0xFF);

        // 0x40 sets the Don't Fragment flag with fragment offset 0; 64 is the TTL and 17 marks
        // UDP.
        output[6] = 0x40;
        output[7] = 0x00;

        output[8] = 64;

        output[9] = 17;

        // The checksum bytes must be zero while the checksum is computed over the header.
        output[10] = 0;
        output[11] = 0;

        System.arraycopy(
                sourceIp,
                0,
                output,
                12,
                4);

        System.arraycopy(
                destinationIp,
                0,
                output,
                16,
                4);

        // IPv4 header checksum over the 20-byte header
        int checksum = 0;
        int index = 0;
        int remaining = 20;

        while (remaining > 1) {

            int word =
                    ((output[index] & 0xFF) << 8)
                            | (output[index + 1] & 0xFF);

            checksum += word;

            index += 2;
            remaining -= 2;
        }

        if (remaining > 0) {

            checksum +=
                    (output[index] & 0xFF) << 8;
        }

        int carry;

        // Carries above 16 bits are folded back into the low 16 bits, so 0x23456 becomes 0x3456 +
        // 0x2 = 0x3458, and the ones' complement of the result is stored.
        while ((carry = checksum >> 16) != 0) {

            checksum =
                    (checksum & 0xFFFF) + carry;
        }

        short ipChecksum = (short) ~checksum;

        output[10] =
                (byte) (ipChecksum >>> 8);

        output[11] =
                (byte) (ipChecksum & 0xFF);

        // The source port is fixed at 53 so the client sees the packet as a reply from the DNS
        // port; its destination is the client's original source port.
        output[20] = 0;
        output[21] = (byte) PORT_DNS;

        output[22] =
                (byte) (destinationPort >>> 8);

        output[23] =
                (byte) (destinationPort & 0xFF);

        int udpLength =
                udpHeaderLength + payloadLength;

        output[24] =
                (byte) (udpLength >>> 8);

        output[25] =
                (byte) (udpLength & 0xFF);

        // A zero UDP checksum means "no checksum", which IPv4 permits.
        output[26] = 0;
        output[27] = 0;

        System.arraycopy(
                payload,
                0,
                output,
                28,
                payloadLength);

        return output;
    }
}
