package unnamed;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.util.Log;

import java.net.InetAddress;

import jp.velberia.kmsplus.vpn.BlockService;

/**
 * Follows the device's networks for BlockService: the VPN is bound to the network in use, and a
 * change of that network's DNS servers schedules a rebuild of the tunnel, whose routes name the
 * DNS servers.
 */
public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final BlockService service;

    public NetworkChangeCallback(BlockService service) {
        this.service = service;
    }

    @Override
    public void onAvailable(Network network) {
        Log.d("BlockService", "Network available: " + network);
        service.updateUnderlyingNetwork();
    }

    @Override
    public void onLost(Network network) {
        Log.d("BlockService", "Network lost: " + network);
        service.updateUnderlyingNetwork();
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        // Only a change of DNS servers matters; the addresses are compared as text with those the
        // tunnel was built for.
        for (InetAddress dns : linkProperties.getDnsServers()) {
            String address = dns.getHostAddress();
            if (address.startsWith("192.168")) {
                continue;
            }
            if (!service.dnsAddresses.contains(address)) {
                Log.d("BlockService", "DNS servers changed: " + linkProperties.getDnsServers());
                service.scheduleStatusCheck();
                return;
            }
        }
    }
}
