/*
 * Binary packet made of three small integers and an optional byte array. readFrom and writeTo use
 * the same field order, so each mirrors the other: two u16 values, one u8, a u16 length, then that
 * many bytes.
 */
package unnamed;

public final class ArrayPayload extends BasePacket {
    public int firstValue;
    public int secondValue;
    public int thirdValue;
    public byte[] payload;

    /**
     * A length of zero yields a null payload, so an empty array written by writeTo reads back as
     * null.
     */
    @Override // unnamed.BasePacket
    public final void readFrom(ByteReader byteReader) {
        this.firstValue = byteReader.readU16();
        this.secondValue = byteReader.readU16();
        this.thirdValue = byteReader.readU8();
        int length = byteReader.readU16();
        if (length > 0) {
            this.payload = byteReader.readByteArray(length);
        } else {
            this.payload = null;
        }
    }

    /**
     * Fields are joined with single spaces and a null payload prints as '-'. For example, 1, 2 and
     * 3 with no payload give "1 2 3 -".
     */
    @Override // unnamed.BasePacket
    public final String describe() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.firstValue);
        stringBuilder.append(' ');
        stringBuilder.append(this.secondValue);
        stringBuilder.append(' ');
        stringBuilder.append(this.thirdValue);
        stringBuilder.append(' ');
        if (this.payload == null) {
            stringBuilder.append('-');
        } else {
            byte[] data = this.payload;
            stringBuilder.append(FeatureFlags.bytesToString(data));
        }
        return stringBuilder.toString();
    }

    @Override // unnamed.BasePacket
    public final void writeTo(ByteWriter byteWriter, ExtensionRegistry extensionRegistry, boolean z) {
        byteWriter.writeU16(this.firstValue);
        byteWriter.writeU16(this.secondValue);
        byteWriter.writeU8(this.thirdValue);
        byte[] payload = this.payload;
        // Null is written as length 0 with no bytes after it, which matches the zero-length branch
        // of readFrom.
        if (payload != null) {
            byteWriter.writeU16(payload.length);
            byteWriter.writeByteArray(this.payload);
        } else {
            byteWriter.writeU16(0);
        }
    }
}
