/*
 * Stand-in for the device's VPN tunnel (Robolectric shadows, test side). Builder.establish gives the
 * service a ParcelFileDescriptor on a plain file in place of the tun interface: the service reads the
 * packets a test appends to that file and writes its answers after them, through the one descriptor, as
 * it would through a tun device. The routes, addresses and DNS servers the service asked for are kept.
 * Service adds protect(DatagramSocket), which on a device takes the socket out of the tunnel; here the
 * socket is only recorded (Robolectric's own ShadowVpnService covers prepare() and protect(Socket)).
 */
package stub.device;

import android.net.LinkAddress;
import android.net.RouteInfo;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import com.android.internal.net.VpnConfig;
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
import org.robolectric.util.ReflectionHelpers;

public final class VpnTunnel {
    /** The file standing in for the last tunnel established, and what was asked for it. */
    public static volatile File device;
    public static final List<String> routes = new CopyOnWriteArrayList<>();
    public static final List<String> addresses = new CopyOnWriteArrayList<>();
    public static final List<String> dnsServers = new CopyOnWriteArrayList<>();
    public static final List<DatagramSocket> protectedSockets = new CopyOnWriteArrayList<>();

    private VpnTunnel() {
    }

    @Implements(VpnService.Builder.class)
    public static class Builder {
        @RealObject
        VpnService.Builder real;

        @Implementation
        protected ParcelFileDescriptor establish() throws IOException {
            routes.clear();
            addresses.clear();
            dnsServers.clear();
            for (RouteInfo route : ReflectionHelpers.<List<RouteInfo>>getField(real, "mRoutes")) {
                routes.add(route.getDestination().toString());
            }
            for (LinkAddress address : ReflectionHelpers.<List<LinkAddress>>getField(real, "mAddresses")) {
                addresses.add(address.toString());
            }
            VpnConfig config = ReflectionHelpers.getField(real, "mConfig");
            dnsServers.addAll(config.dnsServers == null ? new ArrayList<>() : config.dnsServers);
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
