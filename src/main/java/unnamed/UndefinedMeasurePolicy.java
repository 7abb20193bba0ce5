/*
 * Measure policy that always fails: any measure call throws IllegalStateException, so it fits only
 * where no measurement is ever requested.
 */
package unnamed;

import java.util.List;

public final class UndefinedMeasurePolicy extends ThrowingMeasurePolicy {
    public UndefinedMeasurePolicy(String str) {
        super(str);
    }

    @Override
    public final SizedSurface measure(p02 measureScope, List list, long j) {
        throw new IllegalStateException("Undefined measure and it is required");
    }
}
