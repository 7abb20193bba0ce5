/*
 * Mutable box for a single float that starts at zero, so callers can share and update one value.
 */
package unnamed;

public final class FloatHolder {
    public float value = 0.0f;
}
