/*
 * Declares writes of booleans, doubles, ints, longs, strings and serialized objects, along with
 * reset and a conversion from an rc3 descriptor.
 */
package unnamed;

public interface PrimitiveWriter {
    void reset();

    a80 convert(rc3 descriptor);

    void writeBoolean(boolean value);

    void writeDouble(double value);

    void writeInt(int value);

    void writeLong(long value);

    void writeObject(xm1 serializer, Object value);

    void writeString(String value);
}
