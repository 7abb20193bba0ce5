/*
 * Exposes a single shared default entry that is set once, when the class is initialized.
 */
package unnamed;

public abstract class Defaults2 {
    public static final DefaultEntry DefaultValue;

    static {
        DefaultValue = DefaultEntry.INSTANCE;
    }
}
