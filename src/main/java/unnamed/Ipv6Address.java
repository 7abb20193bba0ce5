package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * An IPv6 address record (type 28), class IN, ttl 10 seconds, holding the 16 address bytes.
 */
public final class Ipv6Address extends BasePacket {
    public byte[] address;

    public Ipv6Address(NestedOption name, int type) {
        super(name, type, 1, 10L);
    }

    @Override
    public void writeData(ByteArrayOutputStream out) {
        out.write(address, 0, address.length);
    }
}
