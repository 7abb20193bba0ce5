/*
 * Supplies a new ColorValue on each invoke, chosen by the kind code of one of three shared
 * instances.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ColorProvider implements Function0 {
    public static final ColorProvider primary = new ColorProvider(0);
    public static final ColorProvider secondary = new ColorProvider(1);
    public static final ColorProvider tertiary = new ColorProvider(2);
    public final int kind;

    public ColorProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        // Kinds 1 and 2 both yield ColorValue.DEFAULT. Only kind 0 builds a color from the fixed
        // constant.
        if (i != 0) {
            return new ColorValue(i == 1 ? ColorValue.DEFAULT : ColorValue.DEFAULT);
        }
        return new ColorValue(MemoryToastHelper.toColorLong(1308617531));
    }
}
