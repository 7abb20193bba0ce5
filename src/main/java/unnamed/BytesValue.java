/*
 * Packet holding one byte array that it writes and reads as a single bytes field and renders as
 * Base64 text.
 */
package unnamed;

public final class BytesValue extends BasePacket {

    public byte[] data;

    @Override
    public final void writeTo(ByteWriter byteWriter, ExtensionRegistry extensionRegistry, boolean z) {
        // The extension registry and the boolean flag are not used.
        byteWriter.writeBytes(this.data);
    }

    @Override
    public final void readFrom(ByteReader byteReader) {
        this.data = byteReader.readBytes();
    }

    @Override
    public final String toText() {
        String str;
        StringBuilder stringBuilder = new StringBuilder();
        byte[] bArr = this.data;
        // A null array gives an empty string.
        if (bArr != null) {
            // With debug flags on, the text starts with "(\n" and uses encodeBase64 with true;
            // otherwise base64Encode is used.
            if (DebugFlags.isEnabled()) {
                stringBuilder.append("(\n");
                str = ViewUtilsBase.encodeBase64(bArr, true);
            } else {
                str = ViewUtilsBase.base64Encode(bArr);
            }
            stringBuilder.append(str);
        }
        return stringBuilder.toString();
    }
}
