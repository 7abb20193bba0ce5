/*
 * Composes one of three sections inside a constraint layout, chosen by kind. Kind 0 lays out two
 * status cards and four clickable tiles for MonsterMainActivity, and kind 1 shows the security
 * status text and a security check button for the same activity. Any other kind shows scan
 * progress or scan results for MonsterAntiVirusActivity. Each branch may skip, then writes
 * refreshState, resets layoutScope, opens a replace group and creates all its refs before emitting
 * children. Constraint blocks and callbacks are remembered in composer slots that are read by
 * position, so the order of rememberedValue and changed calls has to stay the same from pass to
 * pass.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.activity.ComponentActivity
import jp.velberia.kmsplus.security_monster.main.MonsterMainActivity
import jp.velberia.kmsplus.security_monster.virus.MonsterAntiVirusActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

/**
 * kind has to match the activity's type: 0 and 1 cast activity to MonsterMainActivity and every
 * other value casts it to MonsterAntiVirusActivity. A mismatch throws ClassCastException on
 * invoke.
 */
class MonsterSectionContent(
    val refreshState: MutableValue,
    val layoutScope: ConstraintLayoutScope,
    val callback: Function0<*>,
    val activity: ComponentActivity,
    val kind: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        val top = Arrangements.TOP
        // empty is the composer's marker for a slot never written, which is how each remember
        // block below detects first composition.
        val empty = ComposerCompanion.EMPTY
        when (kind) {
            0 -> {
                val mainActivity = activity as MonsterMainActivity
                // Skips only when the low two bits of changed equal 2 and the composer reports it
                // is skipping; otherwise the whole section is recomposed.
                if ((changed and 3) == 2 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    refreshState.setValue(Unit)
                    // layoutScope starts each pass with an empty entry list and a helper count of
                    // 0, before any ref below is created.
                    layoutScope.state.entries.clear()
                    layoutScope.helperCount = 0
                    val w = composer as ComposerImpl
                    w.startReplaceGroup(462196922)
                    // The ref factory is made once with RefFactory(layoutScope, 19) and stored on
                    // layoutScope, so later passes and the other branches reuse it.
                    var refs = layoutScope.refFactory
                    if (refs == null) {
                        refs = RefFactory(layoutScope, 19)
                        layoutScope.refFactory = refs
                    }
                    val refScope = refs.owner as ConstraintLayoutScope
                    // All five refs exist before any child is emitted, so a block can name a ref
                    // whose child appears later, as the cards column does with topStartRef.
                    val cardsRef = refScope.createRef()
                    val topStartRef = refScope.createRef()
                    val topEndRef = refScope.createRef()
                    val bottomStartRef = refScope.createRef()
                    val bottomEndRef = refScope.createRef()
                    val topStartChanged = w.changed(topStartRef)
                    var cardsBlock = w.rememberedValue()
                    // The cards block is rebuilt only on first composition or when changed reports
                    // a different topStartRef. Otherwise the remembered block is reused, so the
                    // modifier keeps the same block instance.
                    if (topStartChanged || cardsBlock === empty) {
                        cardsBlock = ConstraintLambda(topStartRef, 4)
                        w.updateRememberedValue(cardsBlock)
                    }
                    val cardsConstraints = cardsBlock as Function1<*, *>
                    // The column fills the space its constraints allow, with 16 on every side. The
                    // second and fourth padding values drop to 0 when mIsOldManScreen is true.
                    val cardsModifier = Paddings.absolutePadding(
                        ConstrainedModifier(cardsRef, cardsConstraints).then(SizeModifiers.FILL_MAX_SIZE),
                        16.0f,
                        if (mainActivity.mIsOldManScreen) 0.0f else 16.0f,
                        16.0f,
                        if (mainActivity.mIsOldManScreen) 0.0f else 16.0f,
                    )
                    val columnPolicy = ColumnMeasure.columnMeasurePolicy(top, LayoutAlignments.START, w, 0)
                    val hash = w.compoundKeyHash
                    // Folds compoundKeyHash to 32 bits by xoring its upper half into the lower
                    // half. Example: 0x0000000100000002 xor 0x1 gives 0x0000000100000003, and
                    // toInt keeps 3.
                    val keyHash = (hash xor (hash ushr 32)).toInt()
                    val localMap = w.currentCompositionLocalMap()
                    val materialized = ComposedModifiers.materializeModifier(w, cardsModifier)
                    val constructor = UiNodeSetters.CONSTRUCTOR
                    // This node is the cards column. createNode runs only while inserting, and on
                    // later passes the existing node is reused and updated by the setters below.
                    // It is closed by end(true) after the second card.
                    w.startReusableNode()
                    if (w.inserting) {
                        w.createNode(constructor)
                    } else {
                        w.useNode()
                    }
                    Updater.set(w, columnPolicy, UiNodeSetters.SET_MEASURE_POLICY)
                    Updater.set(w, localMap, UiNodeSetters.SET_COMPOSITION_LOCAL_MAP)
                    Updater.set(w, keyHash, UiNodeSetters.SET_COMPOSITE_KEY_HASH)
                    Updater.applyNodeAction(w, UiNodeSetters.APPLY_DEFERRED_KEY_HASH)
                    Updater.set(w, materialized, UiNodeSetters.SET_MODIFIER)
                    val fillWidth = SizeModifiers.FILL_MAX_WIDTH
                    // Both cards use weight 1 with fill true, so the column's height is split
                    // equally between them.
                    val firstCardModifier = Paddings.paddingWithDefaults(fillWidth.then(WeightModifier(1.0f, true)), 0.0f, 16.0f, 0.0f, 13)
                    val panel = MonsterColors.PANEL
                    Cards.card(
                        firstCardModifier,
                        null,
                        MaterialDefaults.cardColors(panel, w),
                        null,
                        ComposableLambdas.rememberComposableLambda(-1422936519, StatusCardContent(mainActivity, 0), w),
                        w,
                        196608,
                    )
                    // The second card switches to PANEL_ACTIVE when getMVpnStatus returns 0 or 1
                    // and keeps PANEL for any other value. StatusCardContent gets index 1 here and
                    // 0 for the first card.
                    Cards.card(
                        Paddings.paddingWithDefaults(fillWidth.then(WeightModifier(1.0f, true)), 0.0f, 16.0f, 0.0f, 13),
                        null,
                        MaterialDefaults.cardColors(
                            if (mainActivity.getMVpnStatus() == 0 || mainActivity.getMVpnStatus() == 1) MonsterColors.PANEL_ACTIVE else panel,
                            w,
                        ),
                        null,
                        ComposableLambdas.rememberComposableLambda(-1121976464, StatusCardContent(mainActivity, 1), w),
                        w,
                        196608,
                    )
                    w.end(true)
                    // The top-start tile's block names both bottom refs and is rebuilt when either
                    // changes. The non-short-circuit or makes both changed calls run on every
                    // pass, so the slots they read stay in step.
                    val topStartLinksChanged = w.changed(bottomStartRef) or w.changed(bottomEndRef)
                    var topStartBlock = w.rememberedValue()
                    if (topStartLinksChanged || topStartBlock === empty) {
                        topStartBlock = LinkConstraints(bottomStartRef, bottomEndRef, 0)
                        w.updateRememberedValue(topStartBlock)
                    }
                    val topStartConstraints = topStartBlock as Function1<*, *>
                    // Tile paddings give 16 on the two outer sides and 8 on the two inner sides:
                    // top-start 16,16,8,8, top-end 8,16,16,8, bottom-start 16,8,8,16 and
                    // bottom-end 8,8,16,16. Neighbouring tiles therefore end up 8 + 8 = 16 apart.
                    val topStartModifier = Paddings.padding(ConstrainedModifier(topStartRef, topStartConstraints), 16.0f, 16.0f, 8.0f, 8.0f)
                    val accent = MonsterColors.ACCENT
                    val topStartColors = MaterialDefaults.cardColors(accent, w)
                    // The click handler is remembered and rebuilt only when mainActivity is a
                    // different instance. The tiles pass MainActivityAction codes 1, 2, 3 and 0 in
                    // emission order.
                    val topStartActivityChanged = w.changedInstance(mainActivity)
                    var onTopStartClick = w.rememberedValue()
                    if (topStartActivityChanged || onTopStartClick === empty) {
                        onTopStartClick = MainActivityAction(mainActivity, 1)
                        w.updateRememberedValue(onTopStartClick)
                    }
                    Cards.clickableCard(
                        onTopStartClick as Function0<*>,
                        topStartModifier,
                        false,
                        null,
                        topStartColors,
                        null,
                        ComposeSupport.topStartTileContent,
                        w,
                        100663296,
                    )
                    // The top-end block names bottomEndRef and topStartRef, and again both changed
                    // calls run because or does not short-circuit.
                    val topEndLinksChanged = w.changed(bottomEndRef) or w.changed(topStartRef)
                    var topEndBlock = w.rememberedValue()
                    if (topEndLinksChanged || topEndBlock === empty) {
                        topEndBlock = LinkConstraints(bottomEndRef, topStartRef, 1)
                        w.updateRememberedValue(topEndBlock)
                    }
                    val topEndConstraints = topEndBlock as Function1<*, *>
                    val topEndModifier = Paddings.padding(ConstrainedModifier(topEndRef, topEndConstraints), 8.0f, 16.0f, 16.0f, 8.0f)
                    val topEndColors = MaterialDefaults.cardColors(accent, w)
                    val topEndActivityChanged = w.changedInstance(mainActivity)
                    var onTopEndClick = w.rememberedValue()
                    if (topEndActivityChanged || onTopEndClick === empty) {
                        onTopEndClick = MainActivityAction(mainActivity, 2)
                        w.updateRememberedValue(onTopEndClick)
                    }
                    Cards.clickableCard(
                        onTopEndClick as Function0<*>,
                        topEndModifier,
                        false,
                        null,
                        topEndColors,
                        null,
                        ComposeSupport.topEndTileContent,
                        w,
                        100663296,
                    )
                    // The bottom-start tile's block depends only on bottomEndRef, and the
                    // bottom-end tile's block further down only on bottomStartRef.
                    val bottomEndChanged = w.changed(bottomEndRef)
                    var bottomStartBlock = w.rememberedValue()
                    if (bottomEndChanged || bottomStartBlock === empty) {
                        bottomStartBlock = ConstraintLambda(bottomEndRef, 5)
                        w.updateRememberedValue(bottomStartBlock)
                    }
                    val bottomStartConstraints = bottomStartBlock as Function1<*, *>
                    val bottomStartModifier = Paddings.padding(ConstrainedModifier(bottomStartRef, bottomStartConstraints), 16.0f, 8.0f, 8.0f, 16.0f)
                    val bottomStartColors = MaterialDefaults.cardColors(accent, w)
                    val bottomStartActivityChanged = w.changedInstance(mainActivity)
                    var onBottomStartClick = w.rememberedValue()
                    if (bottomStartActivityChanged || onBottomStartClick === empty) {
                        onBottomStartClick = MainActivityAction(mainActivity, 3)
                        w.updateRememberedValue(onBottomStartClick)
                    }
                    Cards.clickableCard(
                        onBottomStartClick as Function0<*>,
                        bottomStartModifier,
                        false,
                        null,
                        bottomStartColors,
                        null,
                        ComposeSupport.bottomStartTileContent,
                        w,
                        100663296,
                    )
                    // The last tile is bottom-end, whose handler is MainActivityAction code 0.
                    val bottomStartChanged = w.changed(bottomStartRef)
                    var bottomEndBlock = w.rememberedValue()
                    if (bottomStartChanged || bottomEndBlock === empty) {
                        bottomEndBlock = ConstraintLambda(bottomStartRef, 6)
                        w.updateRememberedValue(bottomEndBlock)
                    }
                    val bottomEndConstraints = bottomEndBlock as Function1<*, *>
                    val bottomEndModifier = Paddings.padding(ConstrainedModifier(bottomEndRef, bottomEndConstraints), 8.0f, 8.0f, 16.0f, 16.0f)
                    val bottomEndColors = MaterialDefaults.cardColors(accent, w)
                    val bottomEndActivityChanged = w.changedInstance(mainActivity)
                    var onBottomEndClick = w.rememberedValue()
                    if (bottomEndActivityChanged || onBottomEndClick === empty) {
                        onBottomEndClick = MainActivityAction(mainActivity, 0)
                        w.updateRememberedValue(onBottomEndClick)
                    }
                    Cards.clickableCard(
                        onBottomEndClick as Function0<*>,
                        bottomEndModifier,
                        false,
                        null,
                        bottomEndColors,
                        null,
                        ComposeSupport.bottomEndTileContent,
                        w,
                        100663296,
                    )
                    // Closes this branch's replace group; the cards column node was already closed
                    // by end(true) after the cards.
                    w.end(false)
                }
            }
            1 -> {
                val mainActivity = activity as MonsterMainActivity
                if ((changed and 3) == 2 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    refreshState.setValue(Unit)
                    layoutScope.state.entries.clear()
                    layoutScope.helperCount = 0
                    val w = composer as ComposerImpl
                    // Each kind opens its replace group with its own key, so the three sections
                    // occupy different groups.
                    w.startReplaceGroup(123561320)
                    var refs = layoutScope.refFactory
                    if (refs == null) {
                        refs = RefFactory(layoutScope, 19)
                        layoutScope.refFactory = refs
                    }
                    val refScope = refs.owner as ConstraintLayoutScope
                    // Only two refs are needed here: one for the status box and one for the check
                    // column.
                    val statusRef = refScope.createRef()
                    val checkRef = refScope.createRef()
                    var statusBlock = w.rememberedValue()
                    // STATUS is a constant block, so it is remembered once with no key and never
                    // rebuilt.
                    if (statusBlock === empty) {
                        statusBlock = ConstraintBlocks.STATUS
                        w.updateRememberedValue(statusBlock)
                    }
                    val statusConstraints = statusBlock as Function1<*, *>
                    val statusConstrained = ConstrainedModifier(statusRef, statusConstraints)
                    val statusActivityChanged = w.changedInstance(mainActivity)
                    var statusCallback = w.rememberedValue()
                    if (statusActivityChanged || statusCallback === empty) {
                        statusCallback = MainActivityCallback(mainActivity, 1)
                        w.updateRememberedValue(statusCallback)
                    }
                    // onLayout attaches MainActivityCallback(mainActivity, 1) to the status box;
                    // the callback is rebuilt only when the activity instance changes.
                    val statusModifier = ModifierCallbacks.onLayout(statusConstrained, statusCallback as Function1<*, *>)
                    // The box centres its single child, the status text.
                    val boxPolicy = BoxMeasure.boxMeasurePolicy(LayoutAlignments.CENTER, false)
                    val hash = w.compoundKeyHash
                    val keyHash = (hash xor (hash ushr 32)).toInt()
                    val localMap = w.currentCompositionLocalMap()
                    val materialized = ComposedModifiers.materializeModifier(w, statusModifier)
                    val constructor = UiNodeSetters.CONSTRUCTOR
                    w.startReusableNode()
                    if (w.inserting) {
                        w.createNode(constructor)
                    } else {
                        w.useNode()
                    }
                    val setMeasurePolicy = UiNodeSetters.SET_MEASURE_POLICY
                    Updater.set(w, boxPolicy, setMeasurePolicy)
                    val setLocalMap = UiNodeSetters.SET_COMPOSITION_LOCAL_MAP
                    Updater.set(w, localMap, setLocalMap)
                    val setKeyHash = UiNodeSetters.SET_COMPOSITE_KEY_HASH
                    Updater.set(w, keyHash, setKeyHash)
                    val applyDeferred = UiNodeSetters.APPLY_DEFERRED_KEY_HASH
                    Updater.applyNodeAction(w, applyDeferred)
                    val setModifier = UiNodeSetters.SET_MODIFIER
                    Updater.set(w, materialized, setModifier)
                    // The status string resource and its color both come from mainActivity and are
                    // read on every recomposition of this branch; the text is bold at 18 sp.
                    val securityText = StringResources.get(w, mainActivity.getMSecurityText())
                    val bold = FontWeights.BOLD
                    val titleSize = TextUnits.sp(18)
                    Texts.text(
                        securityText,
                        null,
                        MonsterMainActivity.`_access$getMSecurityColor_0d7_KjU`(mainActivity),
                        titleSize,
                        bold,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        w,
                        1597440,
                        262058,
                    )
                    // Closes the status box node before the check column starts, so the two are
                    // siblings in the constraint layout.
                    w.end(true)
                    var checkBlock = w.rememberedValue()
                    if (checkBlock === empty) {
                        // CHECK_COLUMN is also a constant block remembered once without a key.
                        checkBlock = ConstraintBlocks.CHECK_COLUMN
                        w.updateRememberedValue(checkBlock)
                    }
                    val checkConstraints = checkBlock as Function1<*, *>
                    val checkConstrained = ConstrainedModifier(checkRef, checkConstraints)
                    // The check column centres the title and button horizontally.
                    val columnPolicy = ColumnMeasure.columnMeasurePolicy(top, LayoutAlignments.CENTER_HORIZONTALLY, w, 48)
                    val columnHash = w.compoundKeyHash
                    val columnKeyHash = (columnHash xor (columnHash ushr 32)).toInt()
                    val columnLocalMap = w.currentCompositionLocalMap()
                    val columnMaterialized = ComposedModifiers.materializeModifier(w, checkConstrained)
                    w.startReusableNode()
                    if (w.inserting) {
                        w.createNode(constructor)
                    } else {
                        w.useNode()
                    }
                    Updater.set(w, columnPolicy, setMeasurePolicy)
                    Updater.set(w, columnLocalMap, setLocalMap)
                    // Writes the key hash and runs the deferred key-hash action in one call, the
                    // same effect as the separate set and applyNodeAction calls used for the
                    // status box.
                    NodeOutlines.setKeyHashAndApply(columnKeyHash, w, setKeyHash, w, applyDeferred)
                    Updater.set(w, columnMaterialized, setModifier)
                    val checkTitle = StringResources.get(w, com.ikingsoftjp.mguard.R.string.monster_security_check)
                    val checkTitleSize = TextUnits.sp(14)
                    Texts.text(
                        checkTitle,
                        null,
                        MonsterColors.TITLE_TEXT,
                        checkTitleSize,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        w,
                        24576,
                        262122,
                    )
                    val checkActivityChanged = w.changedInstance(mainActivity)
                    var onCheckClick = w.rememberedValue()
                    if (checkActivityChanged || onCheckClick === empty) {
                        // Code 4 is used only by the security check button; the handler is rebuilt
                        // when mainActivity changes.
                        onCheckClick = MainActivityAction(mainActivity, 4)
                        w.updateRememberedValue(onCheckClick)
                    }
                    MaterialDefaults.button(
                        onCheckClick as Function0<*>,
                        Paddings.paddingWithDefaults(ModifierCompanion.INSTANCE, 0.0f, 8.0f, 0.0f, 13),
                        false,
                        null,
                        null,
                        null,
                        null,
                        ComposeSupport.securityCheckButtonContent,
                        w,
                        805306416,
                    )
                    // end(true) closes the check column node and end(false) closes this branch's
                    // replace group.
                    w.end(true)
                    w.end(false)
                }
            }
            else -> {
                // Any kind other than 0 or 1 lands here, including negative values and values
                // above 1.
                val antiVirusActivity = activity as MonsterAntiVirusActivity
                if ((changed and 3) == 2 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    refreshState.setValue(Unit)
                    layoutScope.state.entries.clear()
                    layoutScope.helperCount = 0
                    val w = composer as ComposerImpl
                    w.startReplaceGroup(420529916)
                    var refs = layoutScope.refFactory
                    if (refs == null) {
                        refs = RefFactory(layoutScope, 19)
                        layoutScope.refFactory = refs
                    }
                    val refScope = refs.owner as ConstraintLayoutScope
                    // All seven refs are created on every pass whichever sub-branch runs. That
                    // lets the scan-over text name resultRef before the result box is emitted.
                    val resultRef = refScope.createRef()
                    val scanOverRef = refScope.createRef()
                    val summaryRef = refScope.createRef()
                    val canvasRef = refScope.createRef()
                    val iconRef = refScope.createRef()
                    val progressRef = refScope.createRef()
                    val scanNameRef = refScope.createRef()
                    // getMIsScan chooses between two replace groups with distinct keys, so
                    // flipping it removes one group's content and inserts the other's.
                    val scanning = antiVirusActivity.getMIsScan()
                    var drawable: Drawable? = null
                    if (scanning) {
                        w.startReplaceGroup(420556730)
                        val icon: Drawable? = antiVirusActivity.mIcon
                        // A null mIcon throws UninitializedPropertyAccessException, so drawable is
                        // non-null when it reaches toBitmap.
                        if (icon == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mIcon")
                        } else {
                            drawable = icon
                        }
                        // A new BitmapImage is built from the drawable on each pass through this
                        // group.
                        val bitmap: Bitmap = DrawableConverter.toBitmap(drawable)
                        val iconImage = BitmapImage(bitmap)
                        var iconBlock = w.rememberedValue()
                        // ICON and CANVAS are constant blocks remembered once without a key.
                        if (iconBlock === empty) {
                            iconBlock = ConstraintBlocks.ICON
                            w.updateRememberedValue(iconBlock)
                        }
                        val iconConstraints = iconBlock as Function1<*, *>
                        Images.image(iconImage, ConstrainedModifier(iconRef, iconConstraints), w, 48)
                        var canvasBlock = w.rememberedValue()
                        if (canvasBlock === empty) {
                            canvasBlock = ConstraintBlocks.CANVAS
                            w.updateRememberedValue(canvasBlock)
                        }
                        val canvasConstraints = canvasBlock as Function1<*, *>
                        val canvasModifier = ConstrainedModifier(canvasRef, canvasConstraints)
                        val canvasActivityChanged = w.changedInstance(antiVirusActivity)
                        var onDraw = w.rememberedValue()
                        // The draw callback AntiVirusCallback(antiVirusActivity, 0) is rebuilt
                        // only when the activity instance changes.
                        if (canvasActivityChanged || onDraw === empty) {
                            onDraw = AntiVirusCallback(antiVirusActivity, 0)
                            w.updateRememberedValue(onDraw)
                        }
                        ComposableLambdas.drawCanvas(canvasModifier, onDraw as Function1<*, *>, w, 0)
                        val progressText = antiVirusActivity.getMScanProgress()
                        val accent = MonsterColors.ACCENT
                        val progressSize = TextUnits.sp(14)
                        // The progress text is placed against canvasRef, and the scan name below
                        // it against progressRef. Each block is rebuilt when the ref it names
                        // changes.
                        val canvasRefChanged = w.changed(canvasRef)
                        var progressBlock = w.rememberedValue()
                        if (canvasRefChanged || progressBlock === empty) {
                            progressBlock = ConstraintLambda(canvasRef, 1)
                            w.updateRememberedValue(progressBlock)
                        }
                        val progressConstraints = progressBlock as Function1<*, *>
                        // The progress text is shown in the accent color at 14 sp, and the scan
                        // name below uses BODY_TEXT at the same size.
                        Texts.text(
                            progressText,
                            ConstrainedModifier(progressRef, progressConstraints),
                            accent,
                            progressSize,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            w,
                            24576,
                            262120,
                        )
                        val scanName = antiVirusActivity.getMScanName()
                        val bodyText = MonsterColors.BODY_TEXT
                        val scanNameSize = TextUnits.sp(14)
                        val progressRefChanged = w.changed(progressRef)
                        var scanNameBlock = w.rememberedValue()
                        if (progressRefChanged || scanNameBlock === empty) {
                            scanNameBlock = ConstraintLambda(progressRef, 2)
                            w.updateRememberedValue(scanNameBlock)
                        }
                        val scanNameConstraints = scanNameBlock as Function1<*, *>
                        Texts.text(
                            scanName,
                            ConstrainedModifier(scanNameRef, scanNameConstraints),
                            bodyText,
                            scanNameSize,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            w,
                            24576,
                            262120,
                        )
                        // Closes the scanning group.
                        w.end(false)
                    } else {
                        w.startReplaceGroup(423025632)
                        val scanOverText = StringResources.get(w, com.ikingsoftjp.mguard.R.string.monster_scan_over)
                        val titleText = MonsterColors.TITLE_TEXT
                        val scanOverSize = TextUnits.sp(14)
                        // The scan-over text is constrained against resultRef, whose clickable box
                        // is emitted just after it.
                        val resultRefChanged = w.changed(resultRef)
                        var scanOverBlock = w.rememberedValue()
                        if (resultRefChanged || scanOverBlock === empty) {
                            scanOverBlock = ConstraintLambda(resultRef, 3)
                            w.updateRememberedValue(scanOverBlock)
                        }
                        val scanOverConstraints = scanOverBlock as Function1<*, *>
                        Texts.text(
                            scanOverText,
                            ConstrainedModifier(scanOverRef, scanOverConstraints),
                            titleText,
                            scanOverSize,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            w,
                            24576,
                            262120,
                        )
                        var resultBlock = w.rememberedValue()
                        if (resultBlock === empty) {
                            // RESULT is a constant block remembered once without a key.
                            resultBlock = ConstraintBlocks.RESULT
                            w.updateRememberedValue(resultBlock)
                        }
                        val resultConstraints = resultBlock as Function1<*, *>
                        val resultConstrained = ConstrainedModifier(resultRef, resultConstraints)
                        val resultActivityChanged = w.changedInstance(antiVirusActivity)
                        var resultCallback = w.rememberedValue()
                        // The result box gets an onLayout callback with index 1 and a click action
                        // with index 2. Each is remembered in its own slot and rebuilt only when
                        // antiVirusActivity is a different instance.
                        if (resultActivityChanged || resultCallback === empty) {
                            resultCallback = AntiVirusCallback(antiVirusActivity, 1)
                            w.updateRememberedValue(resultCallback)
                        }
                        val resultModifier = ModifierCallbacks.onLayout(resultConstrained, resultCallback as Function1<*, *>)
                        val clickActivityChanged = w.changedInstance(antiVirusActivity)
                        var onResultClick = w.rememberedValue()
                        if (clickActivityChanged || onResultClick === empty) {
                            onResultClick = ActivityClickAction(antiVirusActivity, 2)
                            w.updateRememberedValue(onResultClick)
                        }
                        val clickableModifier = Clickables.clickable(resultModifier, false, null, onResultClick as Function0<*>, 15)
                        // The result box centres its single child, the state text.
                        val boxPolicy = BoxMeasure.boxMeasurePolicy(LayoutAlignments.CENTER, false)
                        val hash = w.compoundKeyHash
                        val keyHash = (hash xor (hash ushr 32)).toInt()
                        val localMap = w.currentCompositionLocalMap()
                        val materialized = ComposedModifiers.materializeModifier(w, clickableModifier)
                        val constructor = UiNodeSetters.CONSTRUCTOR
                        w.startReusableNode()
                        if (w.inserting) {
                            w.createNode(constructor)
                        } else {
                            w.useNode()
                        }
                        Updater.set(w, boxPolicy, UiNodeSetters.SET_MEASURE_POLICY)
                        Updater.set(w, localMap, UiNodeSetters.SET_COMPOSITION_LOCAL_MAP)
                        Updater.set(w, keyHash, UiNodeSetters.SET_COMPOSITE_KEY_HASH)
                        Updater.applyNodeAction(w, UiNodeSetters.APPLY_DEFERRED_KEY_HASH)
                        Updater.set(w, materialized, UiNodeSetters.SET_MODIFIER)
                        // State 1 picks app_safe, 2 picks app_danger and any other value
                        // exam_attation. Example: scanState 2 passes the first != 1 test, fails !=
                        // 2, and yields app_danger.
                        val scanState = antiVirusActivity.getMScanState()
                        val stateText = StringResources.get(
                            w,
                            if (scanState != 1) {
                                if (scanState != 2) com.ikingsoftjp.mguard.R.string.exam_attation else com.ikingsoftjp.mguard.R.string.app_danger
                            } else {
                                com.ikingsoftjp.mguard.R.string.app_safe
                            },
                        )
                        val bold = FontWeights.BOLD
                        val stateSize = TextUnits.sp(24)
                        // The color comes from a second getMScanState read with the same mapping:
                        // 1 gives SAFE, 2 gives DANGER, and anything else gives ATTENTION.
                        val colorState = antiVirusActivity.getMScanState()
                        Texts.text(
                            stateText,
                            null,
                            if (colorState != 1) {
                                if (colorState != 2) MonsterColors.ATTENTION else MonsterColors.DANGER
                            } else {
                                MonsterColors.SAFE
                            },
                            stateSize,
                            bold,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            w,
                            1597440,
                            262058,
                        )
                        // Closes the result box node, so the summary text is a sibling in the
                        // constraint layout, not a child of the box.
                        w.end(true)
                        // monster_scan_res is formatted with getMScanCount first and
                        // getMRiskAppCount second.
                        val summaryText = StringResources.format(
                            com.ikingsoftjp.mguard.R.string.monster_scan_res,
                            arrayOf<Any?>(antiVirusActivity.getMScanCount(), antiVirusActivity.getMRiskAppCount()),
                            w,
                        )
                        val bodyText = MonsterColors.BODY_TEXT
                        val summarySize = TextUnits.sp(16)
                        // The summary is placed against resultRef through ConstraintLambda index
                        // 0, rebuilt when resultRef changes.
                        val summaryRefChanged = w.changed(resultRef)
                        var summaryBlock = w.rememberedValue()
                        if (summaryRefChanged || summaryBlock === empty) {
                            summaryBlock = ConstraintLambda(resultRef, 0)
                            w.updateRememberedValue(summaryBlock)
                        }
                        val summaryConstraints = summaryBlock as Function1<*, *>
                        Texts.text(
                            summaryText,
                            ConstrainedModifier(summaryRef, summaryConstraints),
                            bodyText,
                            summarySize,
                            null,
                            0L,
                            TextAlignment(3),
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            w,
                            24576,
                            261096,
                        )
                        // Closes the results group; the end(false) after it closes this branch's
                        // outer replace group.
                        w.end(false)
                    }
                    w.end(false)
                }
            }
        }
    }
}
