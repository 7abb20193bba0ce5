/*
 * FloatProducer whose invoke returns 0.0f on every call.
 */
package unnamed;

public final class ZeroFloatSupplier implements FloatProducer {
    @Override
    public final float invoke() {
        return 0.0f;
    }
}
