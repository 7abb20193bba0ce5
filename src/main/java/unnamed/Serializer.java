/*
 * Converts one value type to and from primitive readers and writers, described by a
 * TypeDescriptor.
 */
package unnamed;

public interface Serializer {
    Object deserialize(ValueSource decoder);

    void serialize(PrimitiveWriter encoder, Object value);

    TypeDescriptor getDescriptor();
}
