/*
 * An EmptyConfig subclass that always passes 0 to its superclass constructor.
 */
package unnamed;

public class DefaultPriorityWrapper extends EmptyConfig {
    public DefaultPriorityWrapper() {
        super(0);
    }
}
