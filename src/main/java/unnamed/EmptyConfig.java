/*
 * Stateless base class; its int constructor ignores the argument.
 */
package unnamed;

public class EmptyConfig {
    public EmptyConfig() {
        super();
    }

    public EmptyConfig(int value) {
        this();
    }
}
