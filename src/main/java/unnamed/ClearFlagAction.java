/*
 * Kotlin no-argument function that sets the owner's active flag to false and returns Unit; both
 * switch branches do the same thing, so the constructor's kind does not change the outcome.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearFlagAction implements Function0 {
    public final int kind;
    public final FlagHolder owner;

    public ClearFlagAction(FlagHolder owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.owner.active = false;
                return Unit.INSTANCE;
            default:
                this.owner.active = false;
                return Unit.INSTANCE;
        }
    }
}
