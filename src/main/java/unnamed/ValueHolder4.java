/*
 * An abstract base that stores one immutable int value for its subclasses.
 */
package unnamed;

public abstract class ValueHolder4 {
    public final int value;

    public ValueHolder4(int i) {
        this.value = i;
    }
}
