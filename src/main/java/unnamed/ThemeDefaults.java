/*
 * Holds the default ColorRole, which is Primary.
 */
package unnamed;

public abstract class ThemeDefaults {
	public static final ColorRole defaultRole = ColorRole.Primary;

	static {
		ShapeToken defaultShape = ShapeToken.CornerExtraLarge;
	}
}
