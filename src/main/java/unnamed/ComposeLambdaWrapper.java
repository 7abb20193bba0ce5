/*
 * Adapts a Function0 into a two-argument composable body. invoke takes the composer and a
 * changed-flags int and decides whether to run. It then either renders ComposeAlertButton with the
 * stored function and a content chosen by variant, or skips the group. The variants differ only in
 * the ComposeIconButton content they pass: 0, 1 and 2 pick main, secondary and tertiary, and any
 * other value picks the fallback.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaWrapper implements Function2 {
    /**
     * Selects the ComposeIconButton content; values other than 0, 1 and 2 use fallbackContent.
     */
    public final int variant;

    public final Function0 content;

    public ComposeLambdaWrapper(Function0 function, int i) {
        this.variant = i;
        this.content = function;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedArg) {
        int variant = this.variant;
        boolean active = false;
        ComposerHandle composer = (ComposerHandle) obj;
        int intValue = ((Integer) changedArg).intValue();
        ComposerHandleImpl composerImpl = (ComposerHandleImpl) composer;
        switch (variant) {
            case 0:
                // active is false only when the low two bits equal 2. A changed value of 2 gives
                // false, while 0, 1 or 3 give true; bit 0 is passed to shouldRun separately.
                if ((intValue & 3) != 2) {
                    active = true;
                }
                if (composerImpl.shouldRun(intValue & 1, active)) {
                    ComposeAlertButton.render(this.content, null, false, null, null, null, ComposeIconButton.mainContent, composerImpl, 805306368);
                } else {
                    composerImpl.skipGroup();
                }
                return Unit.INSTANCE;
            case 1:
                if ((intValue & 3) != 2) {
                    active = true;
                }
                if (composerImpl.shouldRun(intValue & 1, active)) {
                    ComposeAlertButton.render(this.content, null, false, null, null, null, ComposeIconButton.secondaryContent, composerImpl, 805306368);
                } else {
                    composerImpl.skipGroup();
                }
                return Unit.INSTANCE;
            case 2:
                if ((intValue & 3) != 2) {
                    active = true;
                }
                if (composerImpl.shouldRun(intValue & 1, active)) {
                    ComposeAlertButton.render(this.content, null, false, null, null, null, ComposeIconButton.tertiaryContent, composerImpl, 805306368);
                } else {
                    composerImpl.skipGroup();
                }
                return Unit.INSTANCE;
            default:
                if ((intValue & 3) != 2) {
                    active = true;
                }
                if (composerImpl.shouldRun(intValue & 1, active)) {
                    ComposeAlertButton.render(this.content, null, false, null, null, null, ComposeIconButton.fallbackContent, composerImpl, 805306368);
                } else {
                    composerImpl.skipGroup();
                }
                return Unit.INSTANCE;
        }
    }
}
