/*
 * Constants for a surface style, set once when the class loads: two a40 color roles, a medium qe3
 * corner shape, a disabled alpha of 0.38, elevation 6 and border width 1.
 */
package unnamed;

public abstract class SurfaceTokens {
   public static final float elevationDp;
   public static final a40 surfaceVariant;
   public static final float disabledAlpha;
   public static final qe3 cornerMediumShape;
   public static final a40 surfaceContainerHighest;
   public static final float borderWidth;

   static {
      surfaceContainerHighest = a40.SurfaceContainerHighest;
      cornerMediumShape = qe3.CornerMedium;
      surfaceVariant = a40.SurfaceVariant;
      disabledAlpha = 0.38F;
      elevationDp = 6.0F;
      borderWidth = 1.0F;
   }
}
