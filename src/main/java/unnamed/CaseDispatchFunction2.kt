/*
 * Picks one of many two-argument bodies by caseId, so one class can stand in for many different
 * lambdas. Cases 0 to 17 take a UiComposerImpl and an Int. They test the low bits of the Int
 * through shouldRender, then either emit a toolbar title, icon, dialog text or spinner box, or
 * call skipContent. Cases 18, 20 and 21 combine coroutine contexts. The rest are small value
 * helpers, several of which collect saved state into a map and return null when the map is empty.
 * Most bodies cast p1 and p2 to the types they need, so a mismatched pair throws
 * ClassCastException.
 */
package unnamed

import com.ikingsoftjp.mguard.R
import kotlin.Unit
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * caseId is fixed at construction and picks the branch on every call; a value outside 0 to 28
 * falls into the else branch, which expects a SaveableHolder and a TaggedValue.
 */
class CaseDispatchFunction2(val caseId: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when(this.caseId) {
            0 -> {
                val composer = p1 as UiComposerImpl
                val k = p2 as Int
                // Only the two lowest bits of k matter here: i is false only when they equal
                // binary 10, so k = 2 or k = 6 gives false while k = 0, 1 or 3 gives true; the
                // lowest bit alone is passed as the first argument.
                val i = (k and 3) != 2
                if (composer.shouldRender(k and 1, i)) {
                    // The title string is read through the composer, then drawn in
                    // Palette.contentColor with Weights.titleWeight; the trailing integers are
                    // passed unchanged to TextComponent.render.
                    val title = UiResources.string(composer, R.string.app_defense_log_titile)
                    val weight = Weights.titleWeight
                    TextComponent.render(
                        title, null, Palette.contentColor, 0L, weight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1573248, 262074
                    )
                } else {
                    // Each UI case from 0 to 17 has this same else arm, so a call that
                    // shouldRender rejects emits nothing and still returns Unit.
                    composer.skipContent()
                }
                Unit
            }
            1 -> {
                val composer = p1 as UiComposerImpl
                val k = p2 as Int
                val i = (k and 3) != 2
                if (composer.shouldRender(k and 1, i)) {
                    // Draws the icon returned by ByteTables.navigationIcon() in
                    // Palette.contentColor; cases 3, 7, 9, 11 and 14 repeat this exact body.
                    IconComponent.render(ByteTables.navigationIcon(), null, Palette.contentColor, composer, 3120)
                } else {
                    composer.skipContent()
                }
                Unit
            }
            2 -> {
                val composer = p1 as UiComposerImpl
                val k = p2 as Int
                val i = (k and 3) != 2
                if (composer.shouldRender(k and 1, i)) {
                    // Same title body as case 0, differing only in the string resource; cases 4,
                    // 6, 8, 10 and 13 follow the same pattern.
                    val title = UiResources.string(composer, R.string.app_feedback_title)
                    val weight = Weights.titleWeight
                    TextComponent.render(
                        title, null, Palette.contentColor, 0L, weight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1573248, 262074
                    )
                } else {
                    composer.skipContent()
                }
                Unit
            }
            3 -> {
                val composer = p1 as UiComposerImpl
                val k = p2 as Int
                val i = (k and 3) != 2
                if (composer.shouldRender(k and 1, i)) {
                    IconComponent.render(ByteTables.navigationIcon(), null, Palette.contentColor, composer, 3120)
                } else {
                    composer.skipContent()
                }
                Unit
            }
            4 -> {
                val composer = p1 as UiComposerImpl
                val k = p2 as Int
                val i = (k and 3) != 2
                if (composer.shouldRender(k and 1, i)) {
                    val title = UiResources.string(composer, R.string.app_name)
                    val weight = Weights.titleWeight
                    TextComponent.render(
                        title, null, Palette.contentColor, 0L, weight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1573248, 262074
                    )
                } else {
                    composer.skipContent()
                }
                Unit
            }
            5 -> {
                val composable = p1 as UiComposerImpl
                val k = p2 as Int
                val i = (k and 3) != 2
                if (composable.shouldRender(k and 1, i)) {
                    // The menu icon is built once and cached
                    var icon = UiResources.cachedMenuIcon
                    if (icon == null) {
                        val builder = VectorIconBuilder("Filled.Menu", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val defaultFill = VectorDefaults.fillType
                        val fill = SolidFill(Palette.baseColor)
                        val path = PathCommands(1)
                        // First bar: from (3,18) a horizontal step of 18 reaches (21,18), up 2 to
                        // (21,16), a line back to (3,16) and down 2 before closing, giving an 18
                        // by 2 rectangle.
                        path.moveTo(3.0f, 18.0f)
                        // This segment is built as a HorizontalLineBy and appended straight to
                        // path.nodes rather than through a path helper, so its place in the
                        // outline depends on when add is called.
                        val line = HorizontalLineBy(18.0f)
                        val nodes = path.nodes
                        nodes.add(line)
                        path.verticalLineBy(-2.0f)
                        path.lineTo(3.0f, 16.0f)
                        path.verticalLineBy(2.0f)
                        path.close()
                        // Second bar repeats the same moves 5 units higher, covering y from 11 to
                        // 13.
                        path.moveTo(3.0f, 13.0f)
                        nodes.add(HorizontalLineBy(18.0f))
                        path.verticalLineBy(-2.0f)
                        path.lineTo(3.0f, 11.0f)
                        path.verticalLineBy(2.0f)
                        path.close()
                        // Third bar is traced in the other direction: down 2 to (3,8), across 18
                        // to (21,8), then lines to (21,6) and back to (3,6), covering y from 6 to
                        // 8.
                        path.moveTo(3.0f, 6.0f)
                        path.verticalLineBy(2.0f)
                        nodes.add(HorizontalLineBy(18.0f))
                        path.lineTo(21.0f, 6.0f)
                        path.lineTo(3.0f, 6.0f)
                        path.close()
                        // The three closed sub-paths are added as one node list with a single
                        // SolidFill in Palette.baseColor.
                        VectorIconBuilder.addPath(builder, nodes, fill)
                        icon = builder.build()
                        // The vector is stored in the shared UiResources field, so later renders
                        // of any instance reuse it instead of rebuilding it.
                        UiResources.cachedMenuIcon = icon
                    }
                    IconComponent.render(icon, null, Palette.contentColor, composable, 3120)
                } else {
                    composable.skipContent()
                }
                Unit
            }
            6 -> {
                val composable = p1 as UiComposerImpl
                val k = p2 as Int
                val i = (k and 3) != 2
                if (composable.shouldRender(k and 1, i)) {
                    val title = UiResources.string(composable, R.string.serial_confirm)
                    val weight = Weights.titleWeight
                    TextComponent.render(
                        title, null, Palette.contentColor, 0L, weight, 0L, null, 0L, 0, false, 0, 0, null, composable, 1573248, 262074
                    )
                } else {
                    composable.skipContent()
                }
                Unit
            }
            7 -> {
                val composer = p1 as UiComposerImpl
                val k = p2 as Int
                val i = (k and 3) != 2
                if (composer.shouldRender(k and 1, i)) {
                    IconComponent.render(ByteTables.navigationIcon(), null, Palette.contentColor, composer, 3120)
                } else {
                    composer.skipContent()
                }
                Unit
            }
            8 -> {
                val composer = p1 as UiComposerImpl
                val k = p2 as Int
                val i = (k and 3) != 2
                if (composer.shouldRender(k and 1, i)) {
                    val title = UiResources.string(composer, R.string.monster_support)
                    val weight = Weights.titleWeight
                    TextComponent.render(
                        title, null, Palette.contentColor, 0L, weight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1573248, 262074
                    )
                } else {
                    composer.skipContent()
                }
                Unit
            }
            9 -> {
                val composer = p1 as UiComposerImpl
                val k = p2 as Int
                val i = (k and 3) != 2
                if (composer.shouldRender(k and 1, i)) {
                    IconComponent.render(ByteTables.navigationIcon(), null, Palette.contentColor, composer, 3120)
                } else {
                    composer.skipContent()
                }
                Unit
            }
            10 -> {
                val composer = p1 as UiComposerImpl
                val k = p2 as Int
                val i = (k and 3) != 2
                if (composer.shouldRender(k and 1, i)) {
                    val title = UiResources.string(composer, R.string.monster_report_setting)
                    val weight = Weights.titleWeight
                    TextComponent.render(
                        title, null, Palette.contentColor, 0L, weight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1573248, 262074
                    )
                } else {
                    composer.skipContent()
                }
                Unit
            }
            11 -> {
                val composer = p1 as UiComposerImpl
                val k = p2 as Int
                val i = (k and 3) != 2
                if (composer.shouldRender(k and 1, i)) {
                    IconComponent.render(ByteTables.navigationIcon(), null, Palette.contentColor, composer, 3120)
                } else {
                    composer.skipContent()
                }
                Unit
            }
            12 -> {
                val composer = p1 as UiComposerImpl
                val k = p2 as Int
                val i = (k and 3) != 2
                if (composer.shouldRender(k and 1, i)) {
                    // Unlike the title cases, this text uses ExtraPalette.accentColor and
                    // TextUnits.fontSize(18), and passes null for the weight.
                    TextComponent.render(
                        UiResources.string(composer, R.string.monster_report_dialog), null, ExtraPalette.accentColor, TextUnits.fontSize(18),
                        null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 262122
                    )
                } else {
                    composer.skipContent()
                }
                Unit
            }
            13 -> {
                val composer = p1 as UiComposerImpl
                val k = p2 as Int
                val i = (k and 3) != 2
                if (composer.shouldRender(k and 1, i)) {
                    val title = UiResources.string(composer, R.string.monster_setting)
                    val weight = Weights.titleWeight
                    TextComponent.render(
                        title, null, Palette.contentColor, 0L, weight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1573248, 262074
                    )
                } else {
                    composer.skipContent()
                }
                Unit
            }
            14 -> {
                val composer = p1 as UiComposerImpl
                val k = p2 as Int
                val i = (k and 3) != 2
                if (composer.shouldRender(k and 1, i)) {
                    IconComponent.render(ByteTables.navigationIcon(), null, Palette.contentColor, composer, 3120)
                } else {
                    composer.skipContent()
                }
                Unit
            }
            15 -> {
                val composer = p1 as UiComposerImpl
                val k = p2 as Int
                val i = (k and 3) != 2
                if (composer.shouldRender(k and 1, i)) {
                    // Builds a box node by hand: the modifier paints Palette.contentColor behind a
                    // shape rounded by 8, and the only child is a ProgressSpinner padded by 8 on
                    // each side.
                    val contentAlignment = Alignments.boxAlignment
                    val color = Palette.contentColor
                    val shape = RoundedShapes.rounded(8.0f)
                    val emptyModifier = EmptyModifier.instance
                    val modifier = ModifierOps.background(emptyModifier, color, shape)
                    val policy = BoxLayouts.measurePolicy(contentAlignment, false)
                    val key = composer.groupKey
                    // Folds the 64-bit group key into 32 bits by xoring its high half into its low
                    // half, as Long.hashCode does; for key = 0x100000002 the result is 3.
                    val hashCodeResult = (key xor (key ushr 32)).toInt()
                    val locals = composer.localValues()
                    val composableModifier = ModifierOps.materialize(composer, modifier)
                    val constructor = ComposeNodeFactory.factory
                    // The spinner is rendered between beginNode and finishNode(true), which places
                    // it inside this node.
                    composer.beginNode()
                    // A new node is created from ComposeNodeFactory.factory only while inserting;
                    // otherwise the existing node is reused and only receives the updates below.
                    if (composer.isInserting) {
                        composer.insertNode(constructor)
                    } else {
                        composer.reuseNode()
                    }
                    // These five NodeUpdates calls push the policy, the locals, the key hash, the
                    // composite key and the materialized modifier onto the node, in that order.
                    NodeUpdates.set(composer, policy, ComposeNodeFactory.setPolicy)
                    NodeUpdates.set(composer, locals, ComposeNodeFactory.setLocals)
                    NodeUpdates.set(composer, hashCodeResult, ComposeNodeFactory.setKeyHash)
                    NodeUpdates.apply(composer, ComposeNodeFactory.setCompositeKey)
                    NodeUpdates.set(composer, composableModifier, ComposeNodeFactory.setModifier)
                    ProgressSpinner.render(
                        Paddings.all(emptyModifier, 8.0f),
                        0L,
                        0.0f,
                        0L,
                        0,
                        0.0f,
                        composer,
                        6
                    )
                    composer.finishNode(true)
                } else {
                    composer.skipContent()
                }
                Unit
            }
            16 -> {
                val composer = p1 as UiComposerImpl
                val k = p2 as Int
                val i = (k and 3) != 2
                if (composer.shouldRender(k and 1, i)) {
                    // Cases 16 and 17 differ only in the string resource: both use the accent
                    // color, size 18 and the title weight.
                    TextComponent.render(
                        UiResources.string(composer, R.string.app_permission_title), null, ExtraPalette.accentColor, TextUnits.fontSize(
                            18
                        ), Weights.titleWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 262058
                    )
                } else {
                    composer.skipContent()
                }
                Unit
            }
            17 -> {
                val composer = p1 as UiComposerImpl
                val k = p2 as Int
                val i = (k and 3) != 2
                if (composer.shouldRender(k and 1, i)) {
                    TextComponent.render(
                        UiResources.string(composer, R.string.splash_auth_title), null, ExtraPalette.accentColor, TextUnits.fontSize(
                            18
                        ), Weights.titleWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 262058
                    )
                } else {
                    composer.skipContent()
                }
                Unit
            }
            18 -> {
                // Adds an element to a context, keeping the continuation interceptor outermost
                val u = p1 as CoroutineContext
                // Any element already stored under k's key is removed first, so k replaces it
                // rather than appearing twice; if nothing else remains, k itself is the result.
                val k = p2 as CoroutineContext.Element
                var i: CoroutineContext = k
                val minusKey = u.minusKey(k.key)
                if (minusKey !== EmptyCoroutineContext) {
                    // The interceptor is looked up in the remainder; if there is none, k and the
                    // remainder go to c unchanged.
                    val n = minusKey[ContinuationInterceptor]
                    if (n == null) {
                        i = kotlin.coroutines.c(k, minusKey)
                    } else {
                        val minusInterceptor = minusKey.minusKey(ContinuationInterceptor)
                        if (minusInterceptor === EmptyCoroutineContext) {
                            i = kotlin.coroutines.c(n, k)
                        } else {
                            i = kotlin.coroutines.c(n, kotlin.coroutines.c(k, minusInterceptor))
                        }
                    }
                }
                i
            }
            // Returns p1 as a Boolean and ignores p2.
            19 -> p1 as Boolean
            // Cases 20 and 21 are identical and use the standard CoroutineContext.plus.
            20 -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            21 -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            // p1 is ignored; the result is p2's current anchored value, which may be null.
            22 -> (p2 as AnimatedStateHolder).anchoredState.currentValueState.value as ClosedState?
            23 -> p1 == p2
            24 -> {
                // Captures the scroll position as a two-element list, index first and then offset,
                // each read from its IntCell.
                val rr = p2 as Provider2
                ListFactory.fromArray(
                    arrayOf<Int>(
                        (rr.scrollPosition.indexState as IntCell).readInt(),
                        (rr.scrollPosition.offsetState as IntCell).readInt()
                    )
                )
            }
            25 -> {
                // An empty save result becomes null, so callers never receive an empty map; case
                // 27 applies the same rule.
                val map = (p2 as StateRegistry).saveAll()
                if (!map.isEmpty()) {
                    map
                } else {
                    null
                }
            }
            // Adds one to p1; Int.MAX_VALUE wraps to Int.MIN_VALUE.
            26 -> (p1 as Int) + 1
            27 -> {
                // Refreshes savedStates from each occupied slot of store.registries, then returns
                // the whole map, or null if it ends up empty.
                val store = p2 as SaveableStateStore
                val map = store.savedStates
                val table = store.registries
                val keys = table.keys
                val states = table.values
                val groups = table.metadata
                // groups holds one Long per group of eight slots; the walk runs from 0 up to
                // groups.size - 2, so the last Long is never read, and an array shorter than two
                // skips the walk entirely.
                val lastGroup = groups.size - 2
                if (lastGroup >= 0) {
                    var group = 0
                    // Walks the control bytes of the hash table and visits every occupied slot
                    while (true) {
                        var control = groups[group]
                        // The mask keeps the top bit of each byte. A byte counts as holding no
                        // entry when its top bit is set and its lowest bit clear, and a group
                        // whose eight bytes are all like that is skipped whole.
                        if ((((control.inv() shl 7) and control) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // For every group before the last, group - lastGroup is negative, its
                            // inverse is non-negative and the shift gives 0, so all 8 slots are
                            // checked. At the last group the difference is 0, the inverse is -1,
                            // the shift gives 1, and only 7 slots are checked.
                            val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                // A control byte below 128 has its top bit clear and marks an
                                // occupied slot; its position gives the index into keys and
                                // values, so group 2, slot 5 is index 21.
                                if ((control and 0xFFL) < 128L) {
                                    val index = (group shl 3) + slot
                                    val key = keys[index]
                                    val saved = (states[index] as RegistryEntry).saveState()
                                    // A registry whose saveState is empty has its key removed, so
                                    // an earlier saved entry for it does not remain in the map.
                                    if (saved.isEmpty()) {
                                        map.remove(key)
                                    } else {
                                        map[key] = saved
                                    }
                                }
                                // Shifting right by 8 brings the next slot's control byte into the
                                // low byte for the test above.
                                control = control shr 8
                            }
                            // Fewer than 8 slots means this was the last group, so the walk ends
                            // here.
                            if (slotCount != 8) {
                                break
                            }
                        }
                        // Reached when a group was skipped whole by the mask test; the walk still
                        // stops at lastGroup.
                        if (group == lastGroup) {
                            break
                        }
                        group++
                    }
                }
                if (!map.isEmpty()) {
                    map
                } else {
                    null
                }
            }
            // Returns p2 unchanged and ignores p1.
            28 -> p2
            else -> {
                // Any caseId outside 0 to 28 saves entry.value with Savers.defaultSaver in the
                // given scope and returns a two-item list of the tag and that saved value.
                val scope = p1 as SaveableHolder
                val entry = p2 as TaggedValue
                ListFactory.of(entry.tag, Savers.save(entry.value, Savers.defaultSaver, scope))
            }
        }
    }
}
