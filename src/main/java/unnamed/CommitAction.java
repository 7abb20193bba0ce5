/*
 * Function2 that renders the owner's content: invoke takes the composer as its first argument,
 * ignores the second, and calls renderContent with the stored block and flags computed from 7,
 * returning Unit. Every kind value leads to that same call.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CommitAction implements Function2 {
    public final int kind;
    public final Function0 block;
    public final ComposeStateHost owner;

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.kind;
        ComposerHandle composer = (ComposerHandle) object;
        switch (n) {
            case 0: {
                int flags = FlagHelpers.computeFlags(7);
                this.owner.renderContent(this.block, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = FlagHelpers.computeFlags(7);
                this.owner.renderContent(this.block, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }

    public CommitAction(ComposeStateHost composeStateHost, Function0 function0, int changed, int kind) {
        this.kind = kind;
        this.owner = composeStateHost;
        this.block = function0;
    }
}
