/*
 * Single getter that exposes a value as Object.
 */
package unnamed;

public interface ValueHolder5 {
    Object getValue();
}
