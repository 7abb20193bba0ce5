/*
 * Exposes LogTag.DEFAULT as DEFAULT_STYLE, and reads IntConstants.VALUE into a local during class
 * initialization.
 */
package unnamed;

public abstract class Defaults5 {

	public static final LogTag DEFAULT_STYLE = LogTag.DEFAULT;

	static {
		int value = IntConstants.VALUE;
	}
}
