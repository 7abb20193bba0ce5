/*
 * Composes a column inset by BarInsets.DEFAULT. The column holds optional leading and trailing
 * slots and then a vertically centred box for bodyContent, and each gets its own content color and
 * typography token. invoke emits the column node, then the two slot groups, then the box node, and
 * closes the box before the column. The whole group is skipped when the changed flags and the
 * composer both allow it.
 */
package unnamed

import kotlin.jvm.functions.Function2

class DualSlotBar(
    val leadingSlot: Function2<*, *, *>?,
    val trailingSlot: Function2<*, *, *>?,
    unusedColor: Long,
    val leadingColor: Long,
    val trailingColor: Long,
    val bodyColor: Long,
    val bodyContent: ComposableLambda,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Low two bits equal to 2 mean no input was reported changed, and any other value makes
        // the body run. Example: changed = 6 gives 6 and 3 = 2, so shouldRun is false and
        // shouldExecute decides with the forced bit 0.
        val shouldRun = (changed and 3) != 2
        val forced = changed and 1
        val composerImpl = composer as ComposerImpl
        if (composerImpl.shouldExecute(forced, shouldRun)) {
            val columnModifier = Paddings.insetsPadding(ModifierCompanion.INSTANCE, BarInsets.DEFAULT)
            val columnPolicy = ColumnMeasure.columnMeasurePolicy(Arrangements.TOP, LayoutAlignments.START, composerImpl, 0)
            val keyHash = ComposeSupport.currentCompositeKeyHash(composerImpl)
            val localMap = composerImpl.currentCompositionLocalMap()
            val materialized = ComposedModifiers.materializeModifier(composerImpl, columnModifier)
            val constructor = UiNodeSetters.CONSTRUCTOR
            // The layout node is created with CONSTRUCTOR only while inserting and reused
            // otherwise. The following setters then give it the measure policy, composition
            // locals, key hash and materialized modifier.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = UiNodeSetters.SET_MEASURE_POLICY
            Updater.set(composerImpl, columnPolicy, setMeasurePolicy)
            val setLocalMap = UiNodeSetters.SET_COMPOSITION_LOCAL_MAP
            Updater.set(composerImpl, localMap, setLocalMap)
            val setKeyHash = UiNodeSetters.SET_COMPOSITE_KEY_HASH
            // The key hash is only written when the node is new or its stored hash differs
            if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                ComposeOutlines.setCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
            }
            val setModifier = UiNodeSetters.SET_MODIFIER
            Updater.set(composerImpl, materialized, setModifier)
            // An empty replace group is opened and closed here, so the same group sequence is
            // written on each pass.
            composerImpl.startReplaceGroup(346092326)
            composerImpl.end(false)
            val leading = leadingSlot
            // A null slot and a present slot use different group keys, so switching between them
            // replaces the group's content instead of reusing it.
            if (leading == null) {
                composerImpl.startReplaceGroup(346396529)
            } else {
                composerImpl.startReplaceGroup(346396530)
                val leadingStyle = TypographyTokens.fromToken(TextStyleKey.LEADING_SLOT, composerImpl)
                // The slot is wrapped in a remembered SlotLambda tagged 0 here and 1 for the
                // trailing slot, then given leadingColor and the leading typography token.
                val leadingContent = ComposableLambdas.rememberComposableLambda(71284337, SlotLambda(0, leading), composerImpl)
                ContentProviders.provideContentColorTextStyle(leadingColor, leadingStyle, leadingContent, composerImpl, 384)
            }
            composerImpl.end(false)
            val trailing = trailingSlot
            if (trailing == null) {
                composerImpl.startReplaceGroup(347174009)
            } else {
                composerImpl.startReplaceGroup(347174010)
                val trailingStyle = TypographyTokens.fromToken(TextStyleKey.TRAILING_SLOT, composerImpl)
                val trailingContent = ComposableLambdas.rememberComposableLambda(705583346, SlotLambda(1, trailing), composerImpl)
                ContentProviders.provideContentColorTextStyle(trailingColor, trailingStyle, trailingContent, composerImpl, 384)
            }
            composerImpl.end(false)
            val verticalAlignment = LayoutAlignments.CENTER_VERTICALLY
            // AlignedModifier centres the box vertically within its parent, while the box's own
            // children align to TOP_START.
            val boxModifier = AlignedModifier(verticalAlignment)
            val boxPolicy = BoxMeasure.boxMeasurePolicy(LayoutAlignments.TOP_START, false)
            val boxKeyHash = ComposeSupport.currentCompositeKeyHash(composerImpl)
            val boxLocalMap = composerImpl.currentCompositionLocalMap()
            val boxMaterialized = ComposedModifiers.materializeModifier(composerImpl, boxModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            Updater.set(composerImpl, boxPolicy, setMeasurePolicy)
            Updater.set(composerImpl, boxLocalMap, setLocalMap)
            if (composerImpl.inserting || composerImpl.rememberedValue() != boxKeyHash) {
                ComposeOutlines.setCompositeKeyHash(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
            }
            Updater.set(composerImpl, boxMaterialized, setModifier)
            val bodyStyle = TypographyTokens.fromToken(TextStyleKey.BODY, composerImpl)
            // The body gets bodyColor and the body token; unlike the slots, bodyContent is passed
            // as given, without rememberComposableLambda.
            ContentProviders.provideContentColorTextStyle(bodyColor, bodyStyle, bodyContent, composerImpl, 0)
            // The first end closes the box node and the second closes the column node opened at
            // the top. Removing either leaves the composer's groups unbalanced.
            composerImpl.end(true)
            composerImpl.end(true)
        } else {
            // When skipping, nothing below is re-emitted and the nodes from the last pass stay in
            // place.
            composerImpl.skipToGroupEnd()
        }
    }
}
