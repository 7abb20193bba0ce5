/*
 * Static color roles and alpha values for disabled and variant content, set once when the class
 * loads.
 */
package unnamed;

public abstract class MaterialColorTokens {

    public static final ColorRole onSurfaceColor;
    public static final float onSurfaceAlpha;
    public static final ColorRole disabledContentColor;
    public static final float disabledContentAlpha;
    public static final ColorRole disabledIconColor;
    public static final float disabledIconAlpha;
    public static final ColorRole disabledLabelColor;
    public static final ColorRole variantColor;
    public static final ColorRole variantIconColor;

    static {
        ColorRole errorColor = ColorRole.Error;
        ShapeToken cornerShape = ShapeToken.CornerExtraLarge;
        onSurfaceColor = ColorRole.OnSurface;
        // Every disabled alpha here is 0.38.
        onSurfaceAlpha = 0.38f;
        // Disabled content, icon and label colors all share the OnSurface role through this chain
        // of assignments.
        disabledContentColor = onSurfaceColor;
        disabledContentAlpha = 0.38f;
        disabledIconColor = disabledContentColor;
        disabledIconAlpha = 0.38f;
        disabledLabelColor = disabledIconColor;
        TypographyToken bodyMedium = TypographyToken.BodyMedium;
        variantColor = ColorRole.OnSurfaceVariant;
        // The variant icon shares the OnSurfaceVariant role.
        variantIconColor = variantColor;
    }
}
