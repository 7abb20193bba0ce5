/*
 * A FloatPropertyCompat that reads and writes a float either directly on a FloatHolder or through
 * an Android FloatProperty applied to the given object. The constructor that is used fixes mode: 0
 * for the holder and 1 for the property. getValue and setValue switch on mode, and obj is ignored
 * in mode 0.
 */
package unnamed;

import android.util.FloatProperty;

public final class FloatValueAdapter extends FloatPropertyCompat {
    public final int mode;
    /**
     * Cast according to mode, so its runtime type has to agree with the constructor that set it.
     */
    public final Object target;

    public FloatValueAdapter(FloatHolder floatHolder) {
        super("FloatValueHolder");
        this.mode = 0;
        this.target = floatHolder;
    }

    @Override
    public final float getValue(Object obj) {
        switch (this.mode) {
            case 0:
                return ((FloatHolder) this.target).value;
            default:
                return (Float) FloatPropertyAccessor.get((FloatProperty) this.target, obj);
        }
    }

    @Override
    public final void setValue(Object obj, float f) {
        switch (this.mode) {
            case 0:
                ((FloatHolder) this.target).value = f;
                return;
            default:
                FloatPropertyAccessor.set((FloatProperty) this.target, obj, f);
                return;
        }
    }

    public FloatValueAdapter(String str, FloatProperty floatProperty) {
        super(str);
        this.mode = 1;
        this.target = floatProperty;
    }
}
