/*
 * Animates a color through a converter that matches the color's color space. The converter is kept
 * in the composer and rebuilt only when that color space changes.
 */
package unnamed;

public abstract class ColorAnimationKt {
	static {
		// Builds a spec once when the class loads; the result is discarded.
		MemoryToastHelper.createSpec(0.0f, 0.0f, null, 7);
	}

	public static final ValueHolder5 animateColor(long color, AnimationConfig animationConfig, ComposerHandle composer) {
		ValueHolder5 transition;
		ColorSpaceBase colorSpace = ColorValue.colorSpaceOf(color);
		ComposerRuntime composerImpl = (ComposerRuntime) composer;
		boolean changed = composerImpl.changed(colorSpace);
		Object cached = composerImpl.rememberedValue();
		// The converter is rebuilt when the color space differs from the last call or nothing has
		// been remembered yet.
		if (changed || cached == ComposerEmpty.EMPTY) {
			cached = (ValueConverter) ColorConverters.FACTORY.invoke(ColorValue.colorSpaceOf(color));
			composerImpl.updateRememberedValue(cached);
		}
		transition = AnimationStates.animateValue(new ColorValue(color), (ValueConverter) cached, animationConfig, "ColorAnimation", composerImpl, 0);
		return transition;
	}
}
