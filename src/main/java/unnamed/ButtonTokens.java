/*
 * Fixed design tokens for a button, exposed as static finals: color roles, opacities, sizes and
 * shapes. Only containerColor is set at its declaration. Every other token is assigned in the
 * static block, and several are copied from tokens set earlier in that block, so each copy holds a
 * concrete value once the class is initialized.
 */
package unnamed;

public abstract class ButtonTokens {

    public static final ColorRole containerColor = ColorRole.Surface;

    public static final float containerOpacity;

    public static final float containerHeight;

    public static final ShapeToken containerShape;

    public static final ColorRole disabledContainerColor;

    public static final float disabledContainerOpacity;

    public static final ColorRole disabledLabelTextColor;

    public static final float disabledLabelTextOpacity;

    public static final ColorRole disabledOutlineColor;


    public static final ColorRole focusContainerColor;

    public static final float focusContainerOpacity;

    public static final ColorRole pressedContainerColor;

    public static final ColorRole selectedContainerColor;

    public static final ColorRole hoveredContainerColor;

    public static final float focusOutlineWidth;

    public static final ColorRole disabledIconColor;

    public static final float disabledIconOpacity;

    public static final ColorRole iconColor;

    public static final float iconSize;

    public static final ColorRole outlineColor;

    public static final float horizontalPadding;

    public static final ShapeToken outlineShape;

    public static final ColorRole pressedLabelTextColor;

    public static final ColorRole labelTextColor;

    public static final float minWidth;

    public static final float touchTargetSize;

    public static final float minHeight;

    public static final ColorRole stateLayerColor;

    static {
        // Each blank final must be assigned exactly once in this block. The compiler rejects
        // reading one before it is assigned, so each line that copies another token must come
        // after the line that sets it.
        containerOpacity = 1.0F;
        disabledContainerColor = ColorRole.OnSurface;
        // Opacities are fractions of 1.0: the disabled container and disabled icon use 0.38, and
        // the disabled label text uses 0.12.
        disabledContainerOpacity = 0.38F;
        disabledLabelTextColor = disabledContainerColor;
        disabledLabelTextOpacity = 0.12F;
        // disabledIconColor, and disabledOutlineColor below, trace back through
        // disabledLabelTextColor to disabledContainerColor, so all four are OnSurface.
        disabledIconColor = disabledLabelTextColor;
        disabledIconOpacity = 0.38F;
        focusContainerColor = ColorRole.SurfaceContainerHighest;
        focusContainerOpacity = 0.38F;
        // Starts the chain focus -> pressed -> hovered -> selected, which makes all four container
        // colors SurfaceContainerHighest.
        pressedContainerColor = focusContainerColor;
        disabledOutlineColor = disabledIconColor;
        containerShape = ShapeToken.CornerFull;
        containerHeight = 28.0F;
        iconColor = ColorRole.OnPrimary;
        iconSize = 24.0F;
        labelTextColor = ColorRole.OnPrimaryContainer;
        stateLayerColor = ColorRole.Primary;
        minWidth = 40.0F;
        minHeight = 32.0F;
        focusOutlineWidth = 2.0F;
        // Copies containerShape, so the outline shape is CornerFull as well.
        outlineShape = containerShape;
        touchTargetSize = 52.0F;
        outlineColor = ColorRole.Outline;
        // Copies outlineColor, so pressedLabelTextColor is Outline.
        pressedLabelTextColor = outlineColor;
        horizontalPadding = 16.0F;
        hoveredContainerColor = pressedContainerColor;
        selectedContainerColor = hoveredContainerColor;
    }

}
