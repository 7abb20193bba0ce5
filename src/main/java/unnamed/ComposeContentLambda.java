/*
 * Packs two composable bodies into one Function2, picked by variant, which each constructor fixes:
 * variant 0 calls AppHelpers.RootMeasurePolicy again with the captured arguments, and variant 1
 * emits a layout node holding a LambdaWrapper and then makes the FocusEvent calls for a text
 * selection. The Object fields are shared slots whose meaning depends on the variant. invoke casts
 * them back to the types that constructor stored, so a slot's type must match the branch that
 * reads it. Both branches take a Composer and an Integer of changed flags and return Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
    /**
     * 0 from the scaffold constructor, 1 from the text field constructor; invoke sends every value
     * other than 0 to the text field branch.
     */
    public final int variant;
    public final Object receiver;
    public final Object state;
    public final Object callback;
    public final Object value;
    public final Object modifier;
    public final boolean enabled;
    public final Object extra;
    /**
     * Captured changed flags: variant 0 sets bit 0 on them before recomputing, and variant 1
     * passes them unchanged into LambdaWrapper.
     */
    public final int flags;

    public ComposeContentLambda(ScaffoldState scaffoldState, Function0 content, ModifierHolder firstHolder, ModifierHolder secondHolder, ComposeModifier composeModifier, boolean z, InteractionSource interactionSource, int i) {
        this.variant = 0;
        this.receiver = scaffoldState;
        this.state = content;
        this.callback = firstHolder;
        this.value = secondHolder;
        this.modifier = composeModifier;
        this.enabled = z;
        this.extra = interactionSource;
        this.flags = i;
    }

    public ComposeContentLambda(FocusManager focusManager, TextFieldState textFieldState, boolean z, Function1 function1, TextFieldValue textFieldValue, OffsetMapper offsetMapper, Density density, int i) {
        this.variant = 1;
        this.receiver = focusManager;
        this.state = textFieldState;
        this.enabled = z;
        this.callback = function1;
        this.value = textFieldValue;
        this.modifier = offsetMapper;
        this.extra = density;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                ScaffoldState scaffoldState = (ScaffoldState) this.receiver;
                Function0 content = (Function0) this.state;
                ModifierHolder firstHolder = (ModifierHolder) this.callback;
                ModifierHolder secondHolder = (ModifierHolder) this.value;
                ComposeModifier composeModifier = (ComposeModifier) this.modifier;
                InteractionSource interactionSource = (InteractionSource) this.extra;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Bit 0 is forced on before updateChangedFlags, so captured flags 6 become 7; the
                // incoming Integer is only null-checked above and otherwise unused.
                int changed = RecomposeHelpers.updateChangedFlags(1 | this.flags);
                AppHelpers.RootMeasurePolicy(scaffoldState, content, firstHolder, secondHolder, composeModifier, this.enabled, interactionSource, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                FocusManager focusManager = (FocusManager) this.receiver;
                TextFieldState textFieldState = (TextFieldState) this.state;
                Function1 onValueChange = (Function1) this.callback;
                TextFieldValue textFieldValue = (TextFieldValue) this.value;
                OffsetMapper offsetMapper = (OffsetMapper) this.modifier;
                Density density = (Density) this.extra;
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // Only the low bits matter here: shouldRun is false only when bits 0 and 1 read
                // exactly 2. For example, changed 6 (binary 110) gives 2 and false, while 7 gives
                // 3 and true. forceFlag is bit 0 alone; shouldExecute weighs both, and a false
                // answer skips the whole body.
                boolean shouldRun = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
                    LambdaWrapper content = new LambdaWrapper(textFieldState, onValueChange, textFieldValue, offsetMapper, density, this.flags);
                    long key = composerImpl.compositionKey;
                    // Folds the 64-bit composition key into an int by XOR of its two halves, e.g.
                    // key 0x0000000100000002 gives 1 ^ 2 = 3.
                    int keyHash = (int) (key ^ (key >>> 32));
                    EmptyPersistentMap locals = composerImpl.locals();
                    ComposeModifier nodeModifier = DangerCounter.rememberModifier(composerImpl, ModifierCompanion.companion);
                    UiNode.companion.getClass();
                    NodeConstructor constructor = ComposeNodeFactory.applier;
                    composerImpl.startNode();
                    // When inserting, a fresh node is built from the factory's constructor;
                    // otherwise the node already in the slot is reused.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor);
                    } else {
                        composerImpl.useNode();
                    }
                    // Each set call hands one value to its ComposeNodeFactory setter on the
                    // current node; endGroup(true) then closes the node group opened by startNode.
                    ComposeDialogHelper.set(composerImpl, content, ComposeNodeFactory.setContent);
                    ComposeDialogHelper.set(composerImpl, locals, ComposeNodeFactory.setLocals);
                    ComposeDialogHelper.set(composerImpl, keyHash, ComposeNodeFactory.setKey);
                    ComposeDialogHelper.init(composerImpl, ComposeNodeFactory.setExtra);
                    ComposeDialogHelper.set(composerImpl, nodeModifier, ComposeNodeFactory.setModifier);
                    composerImpl.endGroup(true);

                    // the handle is shown only for an active, attached selection while enabled
                    boolean showHandle = true;
                    boolean enabled = this.enabled;
                    if (textFieldState.getSelectionMode() != SelectionMode.None && textFieldState.getLayoutCoordinates() != null) {
                        NodeCoordinates coordinates = textFieldState.getLayoutCoordinates();
                        coordinates.getClass();
                        if (!coordinates.isAttached() || !enabled) {
                            showHandle = false;
                        }
                    } else {
                        showHandle = false;
                    }
                    // rear receives the computed flag on every run, true or false, together with
                    // the composer and changed flags 0.
                    FocusEvent.rear(focusManager, showHandle, composerImpl, 0);

                    // reset runs only in Cursor mode while enabled; the other branch opens and
                    // closes an empty group under a different key, so each run still leaves one
                    // group at this spot.
                    if (textFieldState.getSelectionMode() == SelectionMode.Cursor && enabled) {
                        composerImpl.startReplaceableGroup(-714666198);
                        FocusEvent.reset(focusManager, composerImpl, 0);
                        composerImpl.endGroup(false);
                    } else {
                        composerImpl.startReplaceableGroup(-714589318);
                        composerImpl.endGroup(false);
                    }
                } else {
                    // When shouldExecute says no, the composer jumps past this group and nothing
                    // here is emitted again.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
