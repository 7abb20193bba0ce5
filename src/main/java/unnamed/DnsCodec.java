package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * A start-of-authority record (type 6, class IN) with a ttl and minimum of 5 seconds. Put in the
 * authority section of an empty answer, it tells the asking resolver that the name does not
 * resolve, and to retry after 5 seconds at the earliest.
 */
public final class DnsCodec extends BasePacket {
    public final NestedOption host;
    public final NestedOption admin;
    public final long serial = 0;
    public final long refresh = 0;
    public final long retry = 0;
    public final long expire = 0;
    public final long minimum = 5;

    public DnsCodec(NestedOption name, NestedOption host, NestedOption admin) {
        super(name, 6, 1, 5L);
        this.host = host;
        this.admin = admin;
    }

    @Override
    public void writeData(ByteArrayOutputStream out) {
        host.write(out);
        admin.write(out);
        writeInt(out, (int) serial);
        writeInt(out, (int) refresh);
        writeInt(out, (int) retry);
        writeInt(out, (int) expire);
        writeInt(out, (int) minimum);
    }
}
