/*
 * Holds a one-element array naming Android's orientation attribute.
 */
package unnamed;

public abstract class AttributeIds {

    public static final int[] orientationAttrs = {
            android.R.attr.orientation
    };
}
