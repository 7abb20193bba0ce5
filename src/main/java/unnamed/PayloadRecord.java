/*
 * Packet with three ints and an optional byte array, read and written in the same order and
 * printed as space-separated text.
 */
package unnamed;

public class PayloadRecord extends BasePacket {
	
	public int ordinal;
	public int count;
	public int flags;
	public byte[] payload;
	
	
    @Override
	public final void writeTo(ByteWriter out, ExtensionRegistry extensions, boolean z) {
    	// ordinal is written with writeInt but count and flags as varints, so readFrom must use
    	// the matching reads in the same order.
    	out.writeInt(ordinal);
    	out.writeVarint(count);
    	out.writeVarint(flags);
    	byte[] payload = this.payload;
    	// A null payload writes nothing.
    	if (payload != null) {
    		out.writeBytes(payload, 0, payload.length);
    	}
    }
	
    @Override
	public final void readFrom(ByteReader in) {
    	ordinal = in.readInt();
    	count = in.readVarint();
    	flags = in.readVarint();
    	payload = in.readBytes();
    }
	
    @Override
	public final String toText() {
    	StringBuilder sb = new StringBuilder();
    	sb.append(ordinal);
    	sb.append(" ");
    	sb.append(count);
    	sb.append(" ");
    	sb.append(flags);
    	if (payload != null) {
    		sb.append(" ");
    		// The payload is shown as hex after a space; a record with values 1, 2 and 3 and no
    		// payload prints as "1 2 3".
    		sb.append(FeatureFlags.bytesToHex(payload));
    	}
    	return sb.toString();
    }

	
}
