package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * One DNS resource record (or, in the question section, one question, which has no ttl and no
 * data). Records read from a message keep their data bytes and write them back unchanged;
 * subclasses build their data from fields.
 */
public class BasePacket {
    /** The owner name. */
    public final NestedOption option;
    public final int type;
    public final int dclass;
    public final long ttl;
    /** Raw record data as read from the wire; null for questions and built records. */
    public byte[] rdata;

    public BasePacket(NestedOption option, int type, int dclass, long ttl) {
        this.option = option;
        this.type = type;
        this.dclass = dclass;
        this.ttl = ttl;
    }

    /**
     * Writes the record data (without its length).
     */
    public void writeData(ByteArrayOutputStream out) {
        if (rdata != null) {
            out.write(rdata, 0, rdata.length);
        }
    }

    /**
     * Writes the record: name, type and class, and for records outside the question section the
     * ttl and the length-prefixed data.
     */
    public final void write(ByteArrayOutputStream out, boolean question) {
        option.write(out);
        writeShort(out, type);
        writeShort(out, dclass);
        if (question) {
            return;
        }
        writeInt(out, (int) ttl);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        writeData(data);
        writeShort(out, data.size());
        out.write(data.toByteArray(), 0, data.size());
    }

    public static void writeShort(ByteArrayOutputStream out, int value) {
        out.write((value >> 8) & 0xFF);
        out.write(value & 0xFF);
    }

    public static void writeInt(ByteArrayOutputStream out, int value) {
        writeShort(out, (value >> 16) & 0xFFFF);
        writeShort(out, value & 0xFFFF);
    }

    @Override
    public String toString() {
        return option + " type " + type + " class " + dclass;
    }
}
