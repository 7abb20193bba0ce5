/*
 * Builds a ValueRequest for a given value, with an integer mode fixed at construction choosing
 * what the request carries.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ValueRequestFactory extends KeyWrapper {
    public final int mode;

    public ValueRequestFactory(Function0 function0, int i) {
        super(function0);
        this.mode = i;
    }

    @Override
    public final ValueRequest createRequest(Object obj) {
        boolean isNull = true;
        // Mode 0 adds SelectionAdjustments.DEFAULT and true, and any other mode adds null and
        // false. Both record whether obj is null.
        switch (mode) {
            case 0:
                if (obj != null) {
                    isNull = false;
                }
                return new ValueRequest(this, obj, isNull, SelectionAdjustments.DEFAULT, true);
            default:
                return new ValueRequest(this, obj, obj == null, null, false);
        }
    }
}
