/*
 * Final configuration type that adds nothing to what ConfigBase provides.
 */
package unnamed;

public final class AppThemeConfig extends ConfigBase {

}
