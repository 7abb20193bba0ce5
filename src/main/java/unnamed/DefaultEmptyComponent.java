/*
 * A concrete EmptyComponentBase that adds no state or behaviour beyond its no-argument
 * constructor.
 */
package unnamed;

public final class DefaultEmptyComponent extends EmptyComponentBase {
    public DefaultEmptyComponent() {
    }
}
