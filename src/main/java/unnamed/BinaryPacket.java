/*
 * Packet with three ints and a byte array, written and read in the same order (kind, flags, count,
 * data), so readFrom and writeTo must change together.
 */
package unnamed;

public class BinaryPacket extends BasePacket {
    public int kind;
    public int flags;
    public int count;
    public byte[] data;

    @Override
    public final String describe() {
        return this.kind + " " + this.flags + " " + this.count + " " + FeatureFlags.format(this.data);
    }

    @Override
    public final void readFrom(ByteReader reader) {
        this.kind = reader.readInt();
        this.flags = reader.readInt();
        this.count = reader.readInt();
        this.data = reader.readBytes();
        // An empty byte array is reported through Preconditions3.fail as end of input; a non-empty
        // one returns normally.
        if (this.data.length != 0) {
            return;
        }
        Preconditions3.fail("end of input");
    }

    @Override
    public final void writeTo(ByteWriter writer, ExtensionRegistry registry, boolean flag) {
        writer.writeInt(this.kind);
        writer.writeInt(this.flags);
        writer.writeInt(this.count);
        writer.writeBytes(this.data);
    }
}
