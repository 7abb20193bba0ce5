/*
 * Abstract named float property: subclasses read and write a float on any object, and the factory
 * wraps a platform FloatProperty in a FloatValueAdapter, with FloatPropertyAccessor supplying the
 * name.
 */
package unnamed;

import android.util.FloatProperty;

public abstract class FloatPropertyCompat {
    final String mPropertyName;

    public static <T> FloatPropertyCompat createFloatPropertyCompat(final FloatProperty property) {
        return new FloatValueAdapter(FloatPropertyAccessor.getPropertyName(property), property);
    }

    public FloatPropertyCompat(String name) {
        mPropertyName = name;
    }

    public abstract float getValue(Object object);

    public abstract void setValue(Object object, float value);
}
