/*
 * Abstract measure policy whose four intrinsic width and height queries all throw
 * IllegalStateException with the message given at construction. Any other MeasurePolicy methods
 * are left to subclasses.
 */
package unnamed;

import java.util.List;

public abstract class ThrowingMeasurePolicy implements MeasurePolicy {
    public final String message;

    public ThrowingMeasurePolicy(String message) {
        this.message = message;
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, List list, int i) {
        // The scope, list and size arguments are ignored, so any intrinsic query on a layout using
        // this policy fails.
        throw new IllegalStateException(this.message.toString());
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, List list, int i) {
        throw new IllegalStateException(this.message.toString());
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, List list, int i) {
        throw new IllegalStateException(this.message.toString());
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, List list, int i) {
        throw new IllegalStateException(this.message.toString());
    }
}
