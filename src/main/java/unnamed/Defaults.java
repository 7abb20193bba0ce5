/*
 * Static defaults: a size copied from DimenConstants.baseSize and a gk2 padding built from 12, 0,
 * 12, 0.
 */
package unnamed;

public abstract class Defaults {
   public static final float defaultSize;
   public static final gk2 defaultPadding;

   static {
      defaultSize = DimenConstants.baseSize;
      defaultPadding = new gk2(12.0F, (float)0, 12.0F, (float)0);
   }
}
