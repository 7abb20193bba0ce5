/*
 * A serializer for plain strings, shared as one instance with a STRING primitive descriptor. It
 * reads and writes values directly through the primitive reader and writer.
 */
package unnamed;

public final class StringSerializer implements Serializer {
    public static final StringSerializer INSTANCE = new StringSerializer();
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.String", PrimitiveKind.STRING);

    @Override
    public final Object deserialize(PrimitiveReader primitiveReader) {
        return primitiveReader.readString();
    }

    @Override
    public final Descriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(PrimitiveWriter primitiveWriter, Object obj) {
        String str = (String) obj;
        // Throws if obj is null, before anything is written.
        str.getClass();
        primitiveWriter.writeString(str);
    }
}
