/*
 * Abstract ConfigBase subtype with a static int defaultFlags fixed at 0.
 */
package unnamed;

public abstract class DefaultsBase extends ConfigBase {

	public static final int defaultFlags;

	static {
		defaultFlags = 0;
	}

}
