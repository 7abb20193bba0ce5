package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Open relay sessions of the VPN, keyed by their remote "address:port". BlockService empties it
 * whenever blocking stops, so no session outlives the tunnel it belongs to.
 */
public final class SessionTable {
    public static final ConcurrentHashMap<String, UdpTunnelSession> entries = new ConcurrentHashMap<>();

    private SessionTable() {
    }
}
