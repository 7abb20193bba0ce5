/*
 * Reads and writes an option made of a prefix length byte, the trailing bytes of a 16-byte address
 * and an optional nested option. readFrom fills the fields from a ByteReader, and writeTo emits
 * them in the same order; describe prints them separated by spaces.
 */
package unnamed;

import java.net.InetAddress;
import java.nio.ByteBuffer;

public final class MeshAddress extends BasePacket {
    public int prefix;
    public NestedOption nested;
    public InetAddress address;

    @Override
    public final void readFrom(ByteReader reader) {
        try {
            this.prefix = reader.readUnsignedByte();
            // only the bytes past the prefix are carried; they fill the end of a 16-byte address
            int entryCount = (135 - this.prefix) / 8;
            int prefix = this.prefix;
            // A prefix of 128 or more reads no address bytes and leaves address null; the nested
            // option is read whenever the prefix is positive.
            if (prefix < 128) {
                byte[] module = new byte[16];
                reader.ensureRemaining(entryCount);
                ByteBuffer buf = (ByteBuffer) reader.buffer;
                buf.get(module, 16 - entryCount, entryCount);
                this.address = InetAddress.getByAddress(module);
            }
            if (this.prefix > 0) {
                this.nested = new NestedOption(reader);
            }
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    @Override
    public final String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.prefix);
        if (this.address != null) {
            sb.append(" ");
            InetAddress address = this.address;
            sb.append(address.getHostAddress());
        }
        if (this.nested != null) {
            sb.append(" ");
            NestedOption opt = this.nested;
            sb.append(opt);
        }
        return sb.toString();
    }

    @Override
    public final void writeTo(ByteWriter writer, ExtensionRegistry registry, boolean state) {
        writer.writeUnsignedByte(this.prefix);
        InetAddress address = this.address;
        // Writes the same trailing slice that readFrom consumed, so the leading bytes of the
        // stored address are dropped.
        if (address != null) {
            int entryCount = (135 - this.prefix) / 8;
            byte[] module = address.getAddress();
            writer.writeBytes(module, 16 - entryCount, entryCount);
        }
        NestedOption opt = this.nested;
        if (opt != null) {
            opt.write(writer, null, state);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable t) throws T {
        throw (T) t;
    }
}
