package unnamed;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;

/**
 * Address family numbers as DNS uses them: 1 for IPv4, 2 for IPv6.
 */
public final class AddressUtil {
    private AddressUtil() {
    }

    public static int getFamily(InetAddress address) {
        if (address instanceof Inet4Address) {
            return 1;
        }
        if (address instanceof Inet6Address) {
            return 2;
        }
        throw new IllegalArgumentException("unknown address family");
    }
}
