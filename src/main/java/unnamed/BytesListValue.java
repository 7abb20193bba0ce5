/*
 * Represents a packet value as a list of length-prefixed byte chunks. readFields consumes counted
 * byte arrays until the reader's buffer has nothing left, and writeTo writes them back in the same
 * order. valueToString joins their text forms with single spaces.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class BytesListValue extends BasePacket {
    public ArrayList chunks;

    @Override
    public final String valueToString() {
        // An empty list renders as two double quotes, so an empty value still shows up in the
        // text.
        if (this.chunks.isEmpty()) {
            return "\"\"";
        }
        StringBuilder sb = new StringBuilder();
        Iterator it = this.chunks.iterator();
        while (it.hasNext()) {
            sb.append(BasePacket.bytesToString((byte[]) it.next(), true));
            if (it.hasNext()) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    @Override
    public final void readFields(ByteReader byteReader) {
        this.chunks = new ArrayList(2);
        while (((ByteBuffer) byteReader.buffer).remaining() > 0) {
            byte[] bytes = byteReader.readCountedBytes();
            this.chunks.add(bytes);
        }
    }

    @Override
    public final void writeTo(ByteWriter byteWriter, NameCompressor nameCompressor, boolean flag) {
        Iterator it = this.chunks.iterator();
        while (it.hasNext()) {
            byteWriter.writeCountedBytes((byte[]) it.next());
        }
    }
}
