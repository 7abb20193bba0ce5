/*
 * Java serialization proxy for BasePacket. The constructor encodes the packet to bytes with a
 * ByteWriter, and readResolve decodes those bytes with a ByteReader back into a packet during
 * deserialization.
 */
package unnamed;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.Serializable;

public final class SerializedPayload implements Serializable {

    private static final long serialVersionUID = 1434159920070152561L;

    public final byte[] bytes;
    public final boolean isSpecial;

    public SerializedPayload(BasePacket packet) {
        boolean notSpecial = !(packet instanceof SpecialValue);
        this.isSpecial = !notSpecial;

        ByteWriter writer = new ByteWriter(0);
        // The mode flag is 1 for ordinary packets and 0 for SpecialValue instances; readResolve
        // must pass the same flag, which is why isSpecial is stored.
        packet.writeTo(writer, notSpecial ? 1 : 0, null);
        this.bytes = writer.toByteArray();
    }

    public Object readResolve() throws InvalidObjectException {
        try {
            byte[] data = bytes;
            boolean notSpecial = !isSpecial;
            ByteReader reader = new ByteReader(data);
            return BasePacket.read(reader, notSpecial ? 1 : 0, false);
        } catch (Exception e) {
            // The reader may throw IOException without declaring it
            if (e instanceof IOException) {
                // Becomes InvalidObjectException so that decode failures surface as the exception
                // readResolve declares.
                throw new InvalidObjectException(e.getMessage());
            }
            throw e;
        }
    }
}
