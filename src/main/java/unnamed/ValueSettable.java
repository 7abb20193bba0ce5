/*
 * Extends ValueHolder5 with a setter that accepts any object.
 */
package unnamed;

public interface ValueSettable extends ValueHolder5 {
    void setValue(Object data);
}
