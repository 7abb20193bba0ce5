/*
 * A callback that receives an int parameter and a long value when a value changes.
 */
package unnamed;

public interface IndexedValueListener {
    void onValueChanged(int param, long value);
}
