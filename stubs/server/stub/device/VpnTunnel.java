/*
 * Stand-in for the device's VPN tunnel (Robolectric shadows, test side). Builder.establish gives the
 * service a ParcelFileDescriptor on a plain file in place of the tun interface: the service reads the
 * packets a test appends to that file and writes its answers after them, through the one descriptor, as
 * it would through a tun device. The routes, addresses, DNS servers and excluded apps the service asks the builder for
 * are noted, not parsed (the platform parses them with libcore's parseNumericAddress, which the JVM lacks).
 * Service adds protect(DatagramSocket), which on a device takes the socket out of the tunnel; here the
 * socket is only recorded (Robolectric's own ShadowVpnService covers prepare() and protect(Socket)).
 */
package stub.device;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.IOException;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowVpnService;

public final class VpnTunnel {
    /** The file standing in for the last tunnel established, and what was asked for it. */
    public static volatile File device;
    public static final List<String> routes = new CopyOnWriteArrayList<>();
    public static final List<String> addresses = new CopyOnWriteArrayList<>();
    public static final List<String> dnsServers = new CopyOnWriteArrayList<>();
    public static final List<String> disallowedApps = new CopyOnWriteArrayList<>();
    public static final List<DatagramSocket> protectedSockets = new CopyOnWriteArrayList<>();

    private VpnTunnel() {
    }

    @Implements(VpnService.Builder.class)
    public static class Builder {
        @RealObject
        VpnService.Builder real;
        private final List<String> asked = new ArrayList<>();

        // The addresses are only noted (the platform parses them with libcore's parseNumericAddress).
        @Implementation
        protected VpnService.Builder addAddress(String address, int prefixLength) {
            asked.add("address " + address + "/" + prefixLength);
            return real;
        }

        @Implementation
        protected VpnService.Builder addRoute(String address, int prefixLength) {
            asked.add("route " + address + "/" + prefixLength);
            return real;
        }

        @Implementation
        protected VpnService.Builder addDnsServer(String address) {
            asked.add("dns " + address);
            return real;
        }

        // Noted too: the platform checks the package through the system's package service.
        @Implementation
        protected VpnService.Builder addDisallowedApplication(String packageName) {
            asked.add("disallowed " + packageName);
            return real;
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws IOException {
            routes.clear();
            addresses.clear();
            dnsServers.clear();
            disallowedApps.clear();
            for (String item : asked) {
                String value = item.substring(item.indexOf(' ') + 1);
                (item.startsWith("route") ? routes : item.startsWith("dns") ? dnsServers
                        : item.startsWith("disallowed") ? disallowedApps : addresses).add(value);
            }
            device = File.createTempFile("tun", ".dev");
            return ParcelFileDescriptor.open(device, ParcelFileDescriptor.MODE_READ_WRITE);
        }
    }

    @Implements(VpnService.class)
    public static class Service extends ShadowVpnService {
        @Implementation
        protected boolean protect(DatagramSocket socket) {
            protectedSockets.add(socket);
            return true;
        }
    }
}
