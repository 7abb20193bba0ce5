/*
 * Static table mapping theme roles to color, shape and opacity keys. Most roles are aliases
 * assigned in chains in the static block. Each aliased color role resolves to one of four base
 * colors: OnSurface, OnSurfaceVariant, Primary or Error.
 */
package unnamed;

public abstract class ThemeTokens {
   public static final ColorKey onSurfaceVariantColor = ColorKey.OnSurfaceVariant;
   public static final ColorKey primaryColor = ColorKey.Primary;
   public static final ColorKey surfaceContainerHighestColor = ColorKey.SurfaceContainerHighest;
   public static final ShapeKey cornerExtraSmallTopShape = ShapeKey.CornerExtraSmallTop;
   public static final ColorKey onSurfaceColor = ColorKey.OnSurface;
   /**
    * Every disabled opacity below shares this 0.38 value.
    */
   public static final float disabledContentOpacity = 0.38F;
   public static final ColorKey disabledContentColor;
   public static final float disabledIconOpacity = 0.38F;
   public static final ColorKey disabledIconColor;
   public static final float disabledLeadingOpacity = 0.38F;
   public static final ColorKey disabledLeadingColor;
   public static final float disabledSupportingOpacity = 0.38F;
   public static final ColorKey disabledSupportingColor;
   public static final float disabledTrailingOpacity = 0.38F;
   public static final ColorKey disabledTrailingColor;
   public static final float disabledTextOpacity = 0.38F;
   public static final ColorKey errorColor;
   public static final ColorKey errorContentColor;
   public static final ColorKey disabledTextColor;
   public static final ColorKey errorLabelColor;
   public static final ColorKey inactiveLabelColor;
   public static final ColorKey errorIndicatorColor;
   public static final ColorKey errorSupportingColor;
   public static final ColorKey focusedIndicatorColor;
   public static final ColorKey textColor;
   public static final ColorKey selectedIconColor;
   public static final ColorKey activeIndicatorColor;
   public static final ColorKey hoverIndicatorColor;
   public static final ColorKey pressedIndicatorColor;
   public static final ColorKey unselectedIconColor;
   public static final ColorKey dragIndicatorColor;
   public static final ColorKey trackColor;
   public static final ColorKey thumbColor;
   public static final ColorKey tickColor;
   public static final ColorKey handleColor;
   public static final ColorKey rippleColor;
   public static final ColorKey stateLayerColor;

   static {
      // The block runs after the field initializers above, so the base keys are already set when
      // the chains copy them. Each step reads only a field assigned before it, an order the
      // compiler enforces for these blank finals.
      disabledContentColor = onSurfaceColor;
      disabledIconColor = disabledContentColor;
      disabledLeadingColor = disabledIconColor;
      disabledSupportingColor = disabledLeadingColor;
      disabledTrailingColor = disabledSupportingColor;
      errorColor = ColorKey.Error;
      errorContentColor = errorColor;
      // disabledTextColor, and through it textColor and unselectedIconColor, ends at OnSurface by
      // way of the disabled chain.
      disabledTextColor = disabledTrailingColor;
      // Every error role resolves to ColorKey.Error.
      errorLabelColor = errorContentColor;
      // The inactive label starts the OnSurfaceVariant chain that the indicator, drag, track,
      // thumb, tick, handle, ripple and state-layer roles below inherit.
      inactiveLabelColor = onSurfaceVariantColor;
      errorIndicatorColor = errorLabelColor;
      errorSupportingColor = errorIndicatorColor;
      // The focused indicator and the selected icon are the only aliases that resolve to Primary.
      focusedIndicatorColor = primaryColor;
      textColor = disabledTextColor;
      selectedIconColor = focusedIndicatorColor;
      activeIndicatorColor = inactiveLabelColor;
      hoverIndicatorColor = activeIndicatorColor;
      pressedIndicatorColor = hoverIndicatorColor;
      unselectedIconColor = textColor;
      TypographyKey bodyMediumTypography = TypographyKey.BodyMedium;
      dragIndicatorColor = pressedIndicatorColor;
      trackColor = dragIndicatorColor;
      thumbColor = trackColor;
      tickColor = thumbColor;
      handleColor = tickColor;
      rippleColor = handleColor;
      stateLayerColor = rippleColor;
   }
}
