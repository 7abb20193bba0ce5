/*
 * Exposes BaseDimens.size as defaultSize, read once when this class initializes.
 */
package unnamed;

public abstract class Dimens {
    public static final float defaultSize = BaseDimens.size;
}
