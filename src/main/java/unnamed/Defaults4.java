/*
 * Holds a single static int constant whose value is 0.
 */
package unnamed;

public abstract class Defaults4 {

	public static final int defaultValue;

	static {
		defaultValue = 0;
		Float.floatToRawIntBits(Float.NaN);
		Float.floatToRawIntBits(Float.NaN);
	}

}
