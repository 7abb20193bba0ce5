/*
 * Creates decoder input, reads values through a Serializer, and exposes an enabled flag and typed
 * getters.
 */
package unnamed;

public interface ValueSource {
    DecoderInput create(ValueDescriptor vec);

    Object read(Serializer decoder);

    boolean isEnabled();

    int getIntValue();

    String getStringValue();

    long getLongValue();

    boolean getBooleanValue();

    double getDoubleValue();
}
