/*
 * Reads and writes a version triple followed by a byte array. readFields and writeFields handle
 * the fields in the same order, two unsigned bytes, a 16-bit value, then the array, so a change to
 * one needs the same change to the other.
 */
package unnamed;

public final class ByteBlockMessage extends BasePacket {
    public int major;
    public int minor;
    public int revision;
    public byte[] payload;

    @Override
    public void readFields(final ByteReader in) {
        this.major = in.readU8();
        this.minor = in.readU8();
        this.revision = in.readU16();
        this.payload = in.readByteArray();
    }

    @Override
    public String fieldsToString() {
        final StringBuilder buf = new StringBuilder();
        buf.append(this.major);
        buf.append(" ");
        buf.append(this.minor);
        buf.append(" ");
        buf.append(this.revision);
        // A null payload prints only the three numbers.
        if (this.payload != null) {
            // With debug on, the payload goes after " (" and a newline through encodeBase64 with
            // true; otherwise it follows a single space through base64Encode.
            if (DebugFlags.isEnabled()) {
                buf.append(" (\n");
                buf.append(CommonUtils2.encodeBase64(this.payload, true));
            } else {
                buf.append(" ");
                buf.append(CommonUtils2.base64Encode(this.payload));
            }
        }
        return buf.toString();
    }

    @Override
    public void writeFields(final ByteWriter out, final ExtensionRegistry registry, boolean isLite) {
        out.writeU8(this.major);
        out.writeU8(this.minor);
        out.writeU16(this.revision);
        out.writeByteArray(this.payload);
    }
}
