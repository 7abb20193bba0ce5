package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * An IPv4 address record (type 1), class IN, ttl 10 seconds. The address is held as an int in
 * network order, e.g. 10.1.10.1 is 0x0A010A01.
 */
public final class ARecord extends BasePacket {
    public int address;

    public ARecord(NestedOption name, int type) {
        super(name, type, 1, 10L);
    }

    /**
     * Packs four address bytes into an int, first byte highest.
     */
    public static int fromBytes(byte[] bytes) {
        return ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
    }

    @Override
    public void writeData(ByteArrayOutputStream out) {
        writeInt(out, address);
    }
}
