/*
 * Holds the alpha value 0.38 for disabled content, assigned in the static initializer.
 */
package unnamed;

public abstract class ThemeAlpha {
    
    static {
        
        ColorRole role = ColorRole.Error;
        DISABLED_ALPHA = 0.38F;
        
    }

    public static final float DISABLED_ALPHA;
}
