/*
 * Keeps float settings per key for a layout built on db1, in four maps for padding, margin, weight
 * and border. It also holds an alignment factor that starts at 0.5 and a spread mode that starts
 * at SPREAD. Each getter returns the stored value, or 0 when the key or its map is absent.
 */
package unnamed;

import java.util.HashMap;

public abstract class AbstractFlowLayout extends db1 {
	public float alignmentFactor;
	public HashMap margins;
	public HashMap paddings;
	public hk3 spreadMode;
	public final HashMap values;
	public final HashMap weights;
	public final HashMap borders;

	public AbstractFlowLayout(jk3 parent, int direction) {
		super(parent, direction);
		this.alignmentFactor = 0.5f;
		this.values = new HashMap();
		this.weights = new HashMap();
		this.borders = new HashMap();
		this.spreadMode = hk3.SPREAD;
	}

	/**
	 * The constructor never creates paddings or margins, so a null map returns 0, the same as a
	 * missing key.
	 */
	public final float getPadding(String key) {
		HashMap paddings = this.paddings;
		if (paddings != null && paddings.containsKey(key)) {
			Float v = (Float) this.paddings.get(key);
			return v.floatValue();
		}
		return 0.0f;
	}

	public final float getBorder(String key) {
		HashMap borders = this.borders;
		if (borders.containsKey(key)) {
			Float v = (Float) borders.get(key);
			return v.floatValue();
		}
		return 0.0f;
	}

	public final float getMargin(String key) {
		HashMap margins = this.margins;
		if (margins != null && margins.containsKey(key)) {
			Float v = (Float) this.margins.get(key);
			return v.floatValue();
		}
		return 0.0f;
	}

	public final float getWeight(String key) {
		HashMap weights = this.weights;
		if (weights.containsKey(key)) {
			Float v = (Float) weights.get(key);
			return v.floatValue();
		}
		return 0.0f;
	}
}
