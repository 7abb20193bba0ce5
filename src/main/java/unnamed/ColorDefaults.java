/*
 * Builds the shared default SelectionColors from one converted color, pairing it with that same
 * color at 0.4 alpha.
 */
package unnamed;

public abstract class ColorDefaults {
    public static final SelectionColors defaultColor;

    static {
        long color = MemoryToastHelper.toColor(4282550004L);
        defaultColor = new SelectionColors(color, ColorValue.withAlpha(0.4f, color));
    }
}
