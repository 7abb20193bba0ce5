/*
 * Holds composable lambda bodies that each draw one text label for a dialog button. Cases 0 and 2
 * and the default draw the platform "OK" string, and cases 1 and 3 draw "Cancel". Every branch
 * checks the change bits first, then either emits the text or skips its group.
 */
package unnamed;

import kotlin.Unit;

public final class ButtonDialogFunction implements TriFunction {
    /**
     * Picks the branch in invoke; it is fixed at construction and values other than 0 to 3 fall to
     * the default branch.
     */
    public final int variant;

    public ButtonDialogFunction(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                ComposeScope scope = (ComposeScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int intValue = (Integer) changedArg;
                // Forces a NullPointerException if the scope is null; the scope is not otherwise
                // used.
                scope.getClass();
                // Only bits 0 and 4 of the changed flags are tested. For example, 16 gives 16 and
                // false, while 0 or 17 gives true.
                boolean notSkipped = (intValue & 17) != 16;
                UiComposerImpl composerImpl = (UiComposerImpl) composer;
                // When execution is refused, skipToGroupEnd advances the composer past this
                // group's recorded content, so the group structure stays aligned.
                if (composerImpl.shouldExecute(intValue & 1, notSkipped)) {
                    ComposeText.text(HexUtils.getString(composerImpl, android.R.string.ok), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 262142);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Same as case 0, but with the platform "Cancel" label.
            case 1:
                ComposeScope scope2 = (ComposeScope) scopeArg;
                UiComposer composer2 = (UiComposer) composerArg;
                int intValue2 = (Integer) changedArg;
                scope2.getClass();
                boolean notSkipped2 = (intValue2 & 17) != 16;
                UiComposerImpl composerImpl2 = (UiComposerImpl) composer2;
                if (composerImpl2.shouldExecute(intValue2 & 1, notSkipped2)) {
                    ComposeText.text(HexUtils.getString(composerImpl2, android.R.string.cancel), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl2, 0, 262142);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                ComposeScope scope3 = (ComposeScope) scopeArg;
                UiComposer composer3 = (UiComposer) composerArg;
                int intValue3 = (Integer) changedArg;
                scope3.getClass();
                boolean notSkipped3 = (intValue3 & 17) != 16;
                UiComposerImpl composerImpl3 = (UiComposerImpl) composer3;
                if (composerImpl3.shouldExecute(intValue3 & 1, notSkipped3)) {
                    ComposeText.text(HexUtils.getString(composerImpl3, android.R.string.ok), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl3, 0, 262142);
                } else {
                    composerImpl3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                ComposeScope scope4 = (ComposeScope) scopeArg;
                UiComposer composer4 = (UiComposer) composerArg;
                int intValue4 = (Integer) changedArg;
                scope4.getClass();
                boolean notSkipped4 = (intValue4 & 17) != 16;
                UiComposerImpl composerImpl4 = (UiComposerImpl) composer4;
                if (composerImpl4.shouldExecute(intValue4 & 1, notSkipped4)) {
                    ComposeText.text(HexUtils.getString(composerImpl4, android.R.string.cancel), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl4, 0, 262142);
                } else {
                    composerImpl4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Every variant value not listed above, including negative ones, lands here and draws
            // "OK".
            default:
                ComposeScope scope5 = (ComposeScope) scopeArg;
                UiComposer composer5 = (UiComposer) composerArg;
                int intValue5 = (Integer) changedArg;
                scope5.getClass();
                boolean notSkipped5 = (intValue5 & 17) != 16;
                UiComposerImpl composerImpl5 = (UiComposerImpl) composer5;
                if (composerImpl5.shouldExecute(intValue5 & 1, notSkipped5)) {
                    ComposeText.text(HexUtils.getString(composerImpl5, android.R.string.ok), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl5, 0, 262142);
                } else {
                    composerImpl5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
