/*
 * When the class loads, it registers DNSSEC digest algorithm numbers 1 to 6 and their names in one
 * shared CodeNames table.
 */
package unnamed;

import java.util.HashMap;

public abstract class DnssecDigestAlgorithms {
    public static final CodeNames DIGEST_ALGORITHMS = new CodeNames("DNSSEC Digest Algorithm", 2);

    static {
        final HashMap map = new HashMap(4);
        // The maximum of 255 is set before any add, so the bound is in place when the six codes
        // are registered.
        DnssecDigestAlgorithms.DIGEST_ALGORITHMS.maximum = 255;
        DnssecDigestAlgorithms.DIGEST_ALGORITHMS.add(1, "SHA-1");
        map.put(1, 20);
        DnssecDigestAlgorithms.DIGEST_ALGORITHMS.add(2, "SHA-256");
        map.put(2, 32);
        DnssecDigestAlgorithms.DIGEST_ALGORITHMS.add(3, "GOST R 34.11-94");
        map.put(3, 32);
        DnssecDigestAlgorithms.DIGEST_ALGORITHMS.add(4, "SHA-384");
        map.put(4, 48);
        DnssecDigestAlgorithms.DIGEST_ALGORITHMS.add(5, "GOST12");
        map.put(5, 64);
        DnssecDigestAlgorithms.DIGEST_ALGORITHMS.add(6, "SM3");
        map.put(6, 32);
    }
}
