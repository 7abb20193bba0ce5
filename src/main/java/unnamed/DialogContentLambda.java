/*
 * Supplies the bodies of many small composable content slots through one TriFunction, with
 * caseIndex picking the branch at call time. Each invoke casts its three arguments to a scope or
 * holder, a Composer and an Integer of change bits. It then lets the composer decide from those
 * bits whether to emit content, and otherwise skips to the group end. Case 0 renders a holder's
 * content in a styled box, and cases 1 to 4 emit an icon-over-label column node. Every other index
 * emits text, sometimes preceded by an image, and every branch returns Unit.INSTANCE.
 */
package unnamed;

import com.ikingsoftjp.mguard.R;

import kotlin.Unit;

/**
 * One class serves every slot. The int given to the constructor fixes, for the life of the
 * instance, which switch branch invoke runs.
 */
public final class DialogContentLambda implements TriFunction
{
    /**
     * Branch selector read by invoke. Values 0 to 28 choose a specific branch. Any other value,
     * negative ones included, falls to the default branch, which renders the platform ok string;
     * the constructor accepts any int without checking.
     */
    public final int caseIndex;

    public DialogContentLambda(int caseIndex)
    {
        this.caseIndex = caseIndex;
    }

    /**
     * The parameters are typed Object, and each branch casts them: the first to its scope or
     * holder type, the second to Composer and then ComposerImpl, the third to Integer. A wrong
     * type throws ClassCastException, and a null third argument throws NullPointerException when
     * it is unboxed.
     */
    @Override // unnamed.TriFunction
    public final Object invoke(Object targetValueByState, Object composerObject, Object changedObject)
    {
        int caseIndex = this.caseIndex;
        // Both values are read on every call, though only some branches use them. The modifier
        // companion starts the modifier chains in cases 0 to 4, 22 and 23.
        ModifierCompanion relationFilter = ModifierCompanion.INSTANCE;
        // The spacing arrangement is consumed only by the column measure policy in cases 1 to 4.
        ArrangementPolicy arrangementPolicy = LayoutUtil.SPACING_2;
        switch (caseIndex) {
            case 0: {
                // Case 0 is the only branch whose first argument is a FlowHolder. It is also the
                // only one that folds a check of that argument into the change bits.
                FlowHolder flowHolder = (FlowHolder)targetValueByState;
                Composer composer = (Composer)composerObject;
                // The Integer is unboxed once here, so a null value fails before anything is
                // composed.
                int intValue = (Integer)changedObject;
                // Record whether the receiver changed unless the caller already did
                if ((intValue & 6) == 0) {
                    // Trace: with intValue 16 and an unchanged holder, bits 2 and 4 are clear,
                    // changedInstance returns false, and 2 is added to give 18. A changed holder
                    // adds 4 instead and gives 20.
                    intValue |= ((ComposerImpl)composer).changedInstance(flowHolder) ? 4 : 2;
                }
                // hasChanges is false only when bits 16 and 2 are set and bit 1 is clear. Thus 18
                // masks to 18 and yields false, while 20 masks to 16 and 19 masks to 19, both
                // yielding true.
                boolean hasChanges = (intValue & 19) != 18;
                // The lowest bit is passed separately, so shouldExecute sees it alongside
                // hasChanges; for 19 in the trace above it is 1.
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                // shouldExecute alone decides the branch. Each call either emits the content or
                // takes the else path to skipToGroupEnd, never both.
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    // The modifier is built inside out. requiredSize is applied to the companion
                    // with 0.0f and ShapeHolder.RECTANGLE, then chained with
                    // ColorPalette.LAYOUT_ELEMENT, then passed to ColorPalette.background with
                    // ShapeHolder.ITEM_SIZE. box joins it with the holder's content and
                    // AppShapes.SURFACE, and render emits the result.
                    ComposeBridge.render(MemoryToastHelper.box(ColorPalette.background(PermissionUtils.requiredSize(relationFilter, 0.0f, ShapeHolder.RECTANGLE, 1).then(ColorPalette.LAYOUT_ELEMENT), ShapeHolder.ITEM_SIZE), flowHolder.content, AppShapes.SURFACE), composerImpl, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                // Every branch returns Unit.INSTANCE, Kotlin's single no-result value, so callers
                // rely only on what was emitted into the composer.
                return Unit.INSTANCE;
            }
            case 1: {
                // Cases 1 to 4 share one body and differ only in the drawable and string
                // resources. A layout or styling change has to be repeated in all four to keep the
                // tiles alike.
                TileScope tileScope = (TileScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                // getClass() only serves to throw NullPointerException when the scope is null. Its
                // result is discarded, and the scope is not used otherwise.
                tileScope.getClass();
                // Without receiver bits, the skip case is a masked value of 16. intValue 16 gives
                // hasChanges false, while 17 or 0 give true.
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    // Emit a column layout node holding the icon and its label
                    MeasurePolicy2 measurePolicy = ColumnMeasure.measure(arrangementPolicy, AlignmentSpec.CENTER, composerImpl, 54);
                    // The 64-bit composite key is folded to an int by XOR of its high and low
                    // halves. For keyHash 0x0000000100000002, the halves 1 and 2 give 3.
                    long keyHash = composerImpl.compositeKeyHashCode;
                    int keyHashCode = (int)(keyHash ^ keyHash >>> 32);
                    // The locals map is read before the node is started, then stored on the node
                    // by the SET_DENSITY setter.
                    LocalValueMap localMap = composerImpl.currentCompositionLocalMap();
                    // rememberNode receives ColorPalette.TITLE_COLOR and returns the modifier that
                    // later becomes the node's SET_MODIFIER value.
                    Modifier modifier = MemoryToastHelper.rememberNode(composerImpl, ColorPalette.TITLE_COLOR);
                    ComposeSnapshot companion = ComposeSnapshot.INSTANCE;
                    // A bare null check on the singleton; nothing else reads it.
                    companion.getClass();
                    // CONSTRUCTOR is used only when a new node has to be created.
                    NodeApplier node = ComposeNodeFactory.CONSTRUCTOR;
                    // startReusableNode opens the node group that end(true) closes after the image
                    // and label, so the two calls must stay paired around the children.
                    composerImpl.startReusableNode();
                    // While inserting, a fresh node is built from CONSTRUCTOR; otherwise the node
                    // already at this position is reused. In both cases the setters below act on
                    // that current node.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(node);
                    } else {
                        composerImpl.useNode();
                    }
                    // The five setters run after createNode or useNode and before any child is
                    // emitted, so the column is configured before its children. They apply the
                    // measure policy, locals map, folded key, config flag and modifier in that
                    // order.
                    ComposeDialogHelper.set(composerImpl, measurePolicy, ComposeNodeFactory.SET_MEASURE_POLICY);
                    ComposeDialogHelper.set(composerImpl, localMap, ComposeNodeFactory.SET_DENSITY);
                    ComposeDialogHelper.set(composerImpl, keyHashCode, ComposeNodeFactory.SET_KEY);
                    ComposeDialogHelper.setFlag(composerImpl, ComposeNodeFactory.SET_CONFIG);
                    ComposeDialogHelper.set(composerImpl, modifier, ComposeNodeFactory.SET_MODIFIER);
                    // The icon comes first and the label second. The column measure policy built
                    // with SPACING_2 and CENTER stacks them in that order.
                    BackgroundTask2.drawImage(BaseManager.painterResource(R.drawable.m_browser, composerImpl, 6), null, null, null, 0.0f, composerImpl, 56, 124);
                    // The label is resolved from a string resource, padded with 8.0f as the second
                    // of the four padding values, and drawn in ColorValue.ACCENT at fontSize(14).
                    ComposeText.text(HexUtils.stringResource(composerImpl, R.string.browser_shortcut_name), PermissionUtils.padding(relationFilter, 0.0f, 8.0f, 0.0f, 13), ColorValue.ACCENT, TextFieldDelegateUtils.fontSize(14), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 25008, 262120);
                    // Closes the group that startReusableNode opened, after both children have
                    // been emitted.
                    composerImpl.end(true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // Same column body as case 1, with R.drawable.m_viruscheck and
                // R.string.monster_virus as the icon and label.
                TileScope tileScope = (TileScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                tileScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    MeasurePolicy2 measurePolicy = ColumnMeasure.measure(arrangementPolicy, AlignmentSpec.CENTER, composerImpl, 54);
                    long keyHash = composerImpl.compositeKeyHashCode;
                    int keyHashCode = (int)(keyHash ^ keyHash >>> 32);
                    LocalValueMap localMap = composerImpl.currentCompositionLocalMap();
                    Modifier modifier = MemoryToastHelper.rememberNode(composerImpl, ColorPalette.TITLE_COLOR);
                    ComposeSnapshot companion = ComposeSnapshot.INSTANCE;
                    companion.getClass();
                    NodeApplier node = ComposeNodeFactory.CONSTRUCTOR;
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(node);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposeDialogHelper.set(composerImpl, measurePolicy, ComposeNodeFactory.SET_MEASURE_POLICY);
                    ComposeDialogHelper.set(composerImpl, localMap, ComposeNodeFactory.SET_DENSITY);
                    ComposeDialogHelper.set(composerImpl, keyHashCode, ComposeNodeFactory.SET_KEY);
                    ComposeDialogHelper.setFlag(composerImpl, ComposeNodeFactory.SET_CONFIG);
                    ComposeDialogHelper.set(composerImpl, modifier, ComposeNodeFactory.SET_MODIFIER);
                    // Only these two resources distinguish this tile from the other three.
                    BackgroundTask2.drawImage(BaseManager.painterResource(R.drawable.m_viruscheck, composerImpl, 6), null, null, null, 0.0f, composerImpl, 56, 124);
                    ComposeText.text(HexUtils.stringResource(composerImpl, R.string.monster_virus), PermissionUtils.padding(relationFilter, 0.0f, 8.0f, 0.0f, 13), ColorValue.ACCENT, TextFieldDelegateUtils.fontSize(14), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 25008, 262120);
                    composerImpl.end(true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                // Same column body as case 1, with R.drawable.m_feedback and
                // R.string.app_feedback_title.
                TileScope tileScope = (TileScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                tileScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    MeasurePolicy2 measurePolicy = ColumnMeasure.measure(arrangementPolicy, AlignmentSpec.CENTER, composerImpl, 54);
                    long keyHash = composerImpl.compositeKeyHashCode;
                    int keyHashCode = (int)(keyHash ^ keyHash >>> 32);
                    LocalValueMap localMap = composerImpl.currentCompositionLocalMap();
                    Modifier modifier = MemoryToastHelper.rememberNode(composerImpl, ColorPalette.TITLE_COLOR);
                    ComposeSnapshot companion = ComposeSnapshot.INSTANCE;
                    companion.getClass();
                    NodeApplier node = ComposeNodeFactory.CONSTRUCTOR;
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(node);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposeDialogHelper.set(composerImpl, measurePolicy, ComposeNodeFactory.SET_MEASURE_POLICY);
                    ComposeDialogHelper.set(composerImpl, localMap, ComposeNodeFactory.SET_DENSITY);
                    ComposeDialogHelper.set(composerImpl, keyHashCode, ComposeNodeFactory.SET_KEY);
                    ComposeDialogHelper.setFlag(composerImpl, ComposeNodeFactory.SET_CONFIG);
                    ComposeDialogHelper.set(composerImpl, modifier, ComposeNodeFactory.SET_MODIFIER);
                    BackgroundTask2.drawImage(BaseManager.painterResource(R.drawable.m_feedback, composerImpl, 6), null, null, null, 0.0f, composerImpl, 56, 124);
                    ComposeText.text(HexUtils.stringResource(composerImpl, R.string.app_feedback_title), PermissionUtils.padding(relationFilter, 0.0f, 8.0f, 0.0f, 13), ColorValue.ACCENT, TextFieldDelegateUtils.fontSize(14), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 25008, 262120);
                    composerImpl.end(true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                // Same column body as case 1, with R.drawable.m_setting and
                // R.string.monster_setting.
                TileScope tileScope = (TileScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                tileScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    MeasurePolicy2 measurePolicy = ColumnMeasure.measure(arrangementPolicy, AlignmentSpec.CENTER, composerImpl, 54);
                    long keyHash = composerImpl.compositeKeyHashCode;
                    int keyHashCode = (int)(keyHash ^ keyHash >>> 32);
                    LocalValueMap localMap = composerImpl.currentCompositionLocalMap();
                    Modifier modifier = MemoryToastHelper.rememberNode(composerImpl, ColorPalette.TITLE_COLOR);
                    ComposeSnapshot companion = ComposeSnapshot.INSTANCE;
                    companion.getClass();
                    NodeApplier node = ComposeNodeFactory.CONSTRUCTOR;
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(node);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposeDialogHelper.set(composerImpl, measurePolicy, ComposeNodeFactory.SET_MEASURE_POLICY);
                    ComposeDialogHelper.set(composerImpl, localMap, ComposeNodeFactory.SET_DENSITY);
                    ComposeDialogHelper.set(composerImpl, keyHashCode, ComposeNodeFactory.SET_KEY);
                    ComposeDialogHelper.setFlag(composerImpl, ComposeNodeFactory.SET_CONFIG);
                    ComposeDialogHelper.set(composerImpl, modifier, ComposeNodeFactory.SET_MODIFIER);
                    // Last of the four tiles; its padding and text style match cases 1 to 3
                    // exactly.
                    BackgroundTask2.drawImage(BaseManager.painterResource(R.drawable.m_setting, composerImpl, 6), null, null, null, 0.0f, composerImpl, 56, 124);
                    ComposeText.text(HexUtils.stringResource(composerImpl, R.string.monster_setting), PermissionUtils.padding(relationFilter, 0.0f, 8.0f, 0.0f, 13), ColorValue.ACCENT, TextFieldDelegateUtils.fontSize(14), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 25008, 262120);
                    composerImpl.end(true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                // Cases 5 to 28 and the default take a ComposeScope and use the same 17/16 gate as
                // cases 1 to 4. They emit text, or an image and text, without opening a node group
                // of their own.
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    // Plain text uses default styling throughout: a null modifier, 0L colors and
                    // sizes, and the trailing pair 0 and 262142. Every unstyled branch passes this
                    // same pair.
                    ComposeText.text(HexUtils.stringResource(composerImpl, android.R.string.ok), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 262142);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    // Indexes 6, 8, 11, 16, 26 and 27 emit android.R.string.cancel. Indexes 5, 7,
                    // 10, 14, 17, 25, 28 and the default emit android.R.string.ok.
                    ComposeText.text(HexUtils.stringResource(composerImpl, android.R.string.cancel), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 262142);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    // Identical to case 5; several indexes share this ok body.
                    ComposeText.text(HexUtils.stringResource(composerImpl, android.R.string.ok), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 262142);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    // Identical to case 6.
                    ComposeText.text(HexUtils.stringResource(composerImpl, android.R.string.cancel), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 262142);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    // Styled text differs from the plain form by passing a color, fontSize(14) and
                    // different trailing ints (24960 and 262122). ColorValue.ACCENT is used this
                    // way here and in cases 12, 20 and 24.
                    ComposeText.text(HexUtils.stringResource(composerImpl, R.string.browser_add_btn), null, ColorValue.ACCENT, TextFieldDelegateUtils.fontSize(14), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 24960, 262122);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    ComposeText.text(HexUtils.stringResource(composerImpl, android.R.string.ok), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 262142);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    // Identical to the other cancel branches.
                    ComposeText.text(HexUtils.stringResource(composerImpl, android.R.string.cancel), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 262142);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 12: {
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    // Same accent styling as case 9, with R.string.online_auth.
                    ComposeText.text(HexUtils.stringResource(composerImpl, R.string.online_auth), null, ColorValue.ACCENT, TextFieldDelegateUtils.fontSize(14), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 24960, 262122);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 13: {
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    // ColorConstants.SECONDARY pairs with 24576 rather than 24960 as the
                    // second-to-last argument. Cases 13, 19 and 21 use this form.
                    ComposeText.text(HexUtils.stringResource(composerImpl, R.string.serial_buy), null, ColorConstants.SECONDARY, TextFieldDelegateUtils.fontSize(14), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 24576, 262122);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 14: {
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    ComposeText.text(HexUtils.stringResource(composerImpl, android.R.string.ok), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 262142);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 15: {
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    // Default styling like the ok and cancel branches, but with
                    // R.string.monster_bookmark_add.
                    ComposeText.text(HexUtils.stringResource(composerImpl, R.string.monster_bookmark_add), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 262142);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 16: {
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    // Identical to the other cancel branches.
                    ComposeText.text(HexUtils.stringResource(composerImpl, android.R.string.cancel), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 262142);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 17: {
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    ComposeText.text(HexUtils.stringResource(composerImpl, android.R.string.ok), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 262142);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 18: {
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    // Default styling, with R.string.monster_dismiss.
                    ComposeText.text(HexUtils.stringResource(composerImpl, R.string.monster_dismiss), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 262142);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 19: {
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    // Cases 19 and 20 mirror each other: button_disagree in SECONDARY and
                    // button_agree in ACCENT, both at fontSize(14).
                    ComposeText.text(HexUtils.stringResource(composerImpl, R.string.button_disagree), null, ColorConstants.SECONDARY, TextFieldDelegateUtils.fontSize(14), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 24576, 262122);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 20: {
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    ComposeText.text(HexUtils.stringResource(composerImpl, R.string.button_agree), null, ColorValue.ACCENT, TextFieldDelegateUtils.fontSize(14), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 24960, 262122);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 21: {
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    // SECONDARY styling, with R.string.monster_check.
                    ComposeText.text(HexUtils.stringResource(composerImpl, R.string.monster_check), null, ColorConstants.SECONDARY, TextFieldDelegateUtils.fontSize(14), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 24576, 262122);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 22: {
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    // Cases 22 and 23 emit an image and then a text with no node or column of
                    // their own. How the two are arranged therefore depends on the scope the
                    // caller provides.
                    BackgroundTask2.drawImage(BaseManager.painterResource(R.drawable.monster_mail, composerImpl, 6), null, null, null, 0.0f, composerImpl, 56, 124);
                    // The padding puts 8.0f in the first of its four values, unlike the tile
                    // labels. The trailing ints here are 24624 and 262120.
                    ComposeText.text(HexUtils.stringResource(composerImpl, R.string.serial_confirm_mail), PermissionUtils.padding(relationFilter, 8.0f, 0.0f, 0.0f, 14), ColorConstants.SECONDARY, TextFieldDelegateUtils.fontSize(14), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 24624, 262120);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 23: {
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    // Same shape as case 22, with R.drawable.monster_camera and
                    // R.string.serial_confirm_screenshot.
                    BackgroundTask2.drawImage(BaseManager.painterResource(R.drawable.monster_camera, composerImpl, 6), null, null, null, 0.0f, composerImpl, 56, 124);
                    ComposeText.text(HexUtils.stringResource(composerImpl, R.string.serial_confirm_screenshot), PermissionUtils.padding(relationFilter, 8.0f, 0.0f, 0.0f, 14), ColorConstants.SECONDARY, TextFieldDelegateUtils.fontSize(14), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 24624, 262120);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 24: {
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    // Accent styling, with R.string.serial_reset.
                    ComposeText.text(HexUtils.stringResource(composerImpl, R.string.serial_reset), null, ColorValue.ACCENT, TextFieldDelegateUtils.fontSize(14), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 24960, 262122);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 25: {
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    ComposeText.text(HexUtils.stringResource(composerImpl, android.R.string.ok), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 262142);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 26: {
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    ComposeText.text(HexUtils.stringResource(composerImpl, android.R.string.cancel), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 262142);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 27: {
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                // Identical to case 26, so both indexes produce the same cancel text.
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    ComposeText.text(HexUtils.stringResource(composerImpl, android.R.string.cancel), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 262142);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 28: {
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    ComposeText.text(HexUtils.stringResource(composerImpl, android.R.string.ok), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 262142);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Reached for any caseIndex outside 0 to 28. It behaves exactly like the ok
                // branches, so an unexpected index still renders text rather than throwing.
                ComposeScope composeScope = (ComposeScope)targetValueByState;
                Composer composer = (Composer)composerObject;
                int intValue = (Integer)changedObject;
                composeScope.getClass();
                boolean hasChanges = (intValue & 17) != 16;
                int forceFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
                    ComposeText.text(HexUtils.stringResource(composerImpl, android.R.string.ok), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 262142);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                // As in every other branch, the result is Unit.INSTANCE whether the text was
                // emitted or skipped.
                return Unit.INSTANCE;
            }
        }
    }
}
