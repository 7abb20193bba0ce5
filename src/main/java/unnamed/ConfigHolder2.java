/*
 * Holds a single ViewConfig, fixed at construction.
 */
package unnamed;

public final class ConfigHolder2 {
    public final ViewConfig config;

    public ConfigHolder2(ViewConfig config) {
        this.config = config;
    }
}
