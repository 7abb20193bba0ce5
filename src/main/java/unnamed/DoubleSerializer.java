/*
 * Serializer for double values. It reads them from a ValueSource, writes any Number as a double,
 * and reports one shared primitive descriptor named kotlin.Double.
 */
package unnamed;

public final class DoubleSerializer implements Serializer {
    public final static DoubleSerializer instance = new DoubleSerializer();
    public final static PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Double", PrimitiveTypeKind.DOUBLE);

    @Override
    public Object deserialize(ValueSource decoder) {
        return decoder.getDoubleValue();
    }

    @Override
    public void serialize(PrimitiveWriter encoder, Object value) {
        // Any Number is accepted, so an Integer or Float is widened through doubleValue. A
        // non-Number throws ClassCastException.
        Number number = (Number) value;
        encoder.writeDouble(number.doubleValue());
    }

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }
}
