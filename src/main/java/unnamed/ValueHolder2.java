package unnamed;

/**
 * Declares reading a current float, checking a float value, and resetting.
 */
public interface ValueHolder2 {
    float getCurrentValue();

    boolean isValid(float value);

    void reset();
}
