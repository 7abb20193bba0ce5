/*
 * Computes shared spacing and size constants once at class load: content padding from the default
 * start and end sizes, fixed text button padding, a button height and an icon button size.
 */
package unnamed;

public abstract class SpacingDefaults {

    public static final float iconButtonSize;
    public static final float buttonHeight;
    public static final PaddingValues textButtonPadding;
    public static final PaddingValues contentPadding;

    static {
        float size = DefaultSizes.startPadding;
        float height = DefaultSizes.endPadding;
        ShapeToken corner = DefaultConfig2.defaultCorner;

        contentPadding = new PaddingValues(size, 8f, height, 8f);

        // Fails when the end padding is negative; the later check compares only constants and so
        // always passes.
        boolean ok = (height >= 0f);
        if (!ok) {
            Preconditions2.fail("Padding must be non-negative");
        }

        textButtonPadding = new PaddingValues(12f, 8f, 12f, 8f);

        ok = (12f >= 0f) & (8f >= 0f);
        if (!ok) {
            Preconditions2.fail("Padding must be non-negative");
        }

        buttonHeight = 58f;
        iconButtonSize = 40f;
    }
}
