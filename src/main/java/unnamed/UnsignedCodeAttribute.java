/*
 * Base for attributes tagged with a code from 0 to 65535, whose subclasses supply reading, writing
 * and a value description. Equality and hashing both go through writeTo. Two attributes are equal
 * when their codes match and their serialized bytes are identical.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public abstract class UnsignedCodeAttribute implements Serializable {
    public final int code;

    public abstract void readFields(ByteReader byteReader);

    public abstract void writeTo(ByteWriter byteWriter);

    public UnsignedCodeAttribute(int i) {
        PacketConfig config = BasePacket.config;
        // Codes outside the unsigned 16-bit range, such as -1 or 65536, are rejected before the
        // field is set.
        if (i < 0 || i > 65535) {
            Checks.failArgument(Texts.wrap(i, "\"code\" ", " must be an unsigned 16 bit value"));
            throw null;
        }
        this.code = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof UnsignedCodeAttribute)) {
            return false;
        }
        UnsignedCodeAttribute unsignedCodeAttribute = (UnsignedCodeAttribute) obj;
        if (this.code != unsignedCodeAttribute.code) {
            return false;
        }
        ByteWriter byteWriter = new ByteWriter(0);
        writeTo(byteWriter);
        byte[] bytes = byteWriter.toByteArray();
        ByteWriter byteWriter2 = new ByteWriter(0);
        unsignedCodeAttribute.writeTo(byteWriter2);
        return Arrays.equals(bytes, byteWriter2.toByteArray());
    }

    @Override
    public final int hashCode() {
        ByteWriter byteWriter = new ByteWriter(0);
        writeTo(byteWriter);
        byte[] bytes = byteWriter.toByteArray();
        // Each step computes 9 times hash plus the unsigned byte, since hash plus hash shifted by
        // 3 is nine times hash; bytes 1 and 2 give 1, then 11. The code is not part of the hash.
        int hash = 0;
        for (byte b : bytes) {
            hash += (hash << 3) + (b & 255);
        }
        return hash;
    }

    public abstract String describeValue();

    @Override
    public final String toString() {
        return "{" + "" + AttributeNames.codes.getText(this.code) + ": " + describeValue() + "}";
    }
}
