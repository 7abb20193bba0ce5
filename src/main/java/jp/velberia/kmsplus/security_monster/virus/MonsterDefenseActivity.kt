package jp.velberia.kmsplus.security_monster.virus

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.drarivik.duba.ibattery.dependence.AppContext
import com.ikingsoftjp.mguard.R
import unnamed.Alignments
import unnamed.Arrangements
import unnamed.BarWidgets
import unnamed.BaseModifier
import unnamed.BitmapImage
import unnamed.BlockCache
import unnamed.ClickModifiers
import unnamed.ColorValue
import unnamed.ColumnPolicies
import unnamed.ComposableBlock
import unnamed.ContentPadding
import unnamed.ContentSetter
import unnamed.DbOpenHelper
import unnamed.DrawableUtils
import unnamed.ImageViews
import unnamed.LayoutHelpers
import unnamed.LazyItems
import unnamed.ListContentScope
import unnamed.ListItemScope
import unnamed.ModifierMaterializer
import unnamed.NodeOps
import unnamed.NodeSetup
import unnamed.NodeWidgets
import unnamed.ObservableList
import unnamed.Palette
import unnamed.RememberSlots
import unnamed.ResourceWidgets
import unnamed.RowPolicies
import unnamed.ScreenScaffold
import unnamed.SizeModifiers
import unnamed.StateHelpers
import unnamed.TextUnits
import unnamed.TextViews
import unnamed.ThemeWrapper
import unnamed.ToastUtils
import unnamed.TopBarDefaults
import unnamed.TopBars
import unnamed.UiComposer
import unnamed.UiComposerImpl
import unnamed.WeightModifier

class MonsterDefenseActivity : ComponentActivity() {
    /**
     * Each entry maps "id", "AppName", "PackageName", "Icon", "State", "color" and "InstalledTime"
     * to the values read from one defenselog row.
     */
    private val mDataList = ObservableList<HashMap<String, Any>>()

    private val mShowWaitState = StateHelpers.newState(false)
    private val mShowDeleteState = StateHelpers.newState(false)
    /**
     * mIndex and mTime hold the list position and the raw actiontime of the last clicked entry,
     * for deleteLogEntry.
     */
    private var mIndex = 0
    private var mTime = ""

    private var mShowWait: Boolean
        get() = mShowWaitState.value as Boolean
        set(value) {
            mShowWaitState.value = value
        }

    private var mShowDelete: Boolean
        get() = mShowDeleteState.value as Boolean
        set(value) {
            mShowDeleteState.value = value
        }

    private fun renderTopBar(composer: UiComposer, changed: Int) {
        val impl = composer as UiComposerImpl
        // Bit 0 forces a run. Otherwise the body is skipped when the flags report no change and
        // skipping is allowed.
        if (impl.shouldRun(changed and 1, (changed and 3) != 2)) {
            val title = LayoutHelpers.TITLE_BLOCK
            val navigation = BlockCache.rememberBlock(
                410866027,
                { c: UiComposer, ch: Int -> renderBackButton(c, ch) },
                impl
            )
            TopBars.bar(
                title, null, navigation, null, 0.0f, null,
                TopBarDefaults.colorsFor(Palette.BAR_BACKGROUND, impl), impl, 390, 186
            )
        } else {
            impl.skipGroup()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun renderBackButton(composer: UiComposer, changed: Int) {
        val impl = composer as UiComposerImpl
        if (impl.shouldRun(changed and 1, (changed and 3) != 2)) {
            val changedActivity = impl.instanceChanged(this)
            var onBack = impl.readRemembered()
            // Rebuilt only if this activity instance changed or the slot has never been written.
            if (changedActivity || onBack === RememberSlots.EMPTY) {
                onBack = { finishActivity() }
                impl.writeRemembered(onBack)
            }
            BarWidgets.iconButton(
                1572864, impl, null, null, null, onBack as () -> Unit,
                LayoutHelpers.BACK_ICON_BLOCK, false
            )
        } else {
            impl.skipGroup()
        }
    }

    private fun renderScreen(composer: UiComposer, changed: Int) {
        val impl = composer as UiComposerImpl
        if (impl.shouldRun(changed and 1, (changed and 3) != 2)) {
            ScreenScaffold.layout(
                null,
                BlockCache.rememberBlock(-440018959, { c: UiComposer, ch: Int -> renderTopBar(c, ch) }, impl),
                null, null, null, 0, 0L, 0L, null,
                BlockCache.rememberBlock(
                    -2140532676,
                    { innerPadding: ContentPadding, c: UiComposer, ch: Int -> renderContent(innerPadding, c, ch) },
                    impl
                ),
                impl, 805306416
            )
            NodeWidgets.waitDialog(mShowWait, impl, 0)
            // Each branch opens a group with its own key, so showing or hiding the dialog keeps
            // the groups that follow it aligned.
            if (mShowDelete) {
                impl.beginReplaceGroup(-2050385275)
                showDeleteDialog(impl, 0)
                impl.endGroup(false)
            } else {
                impl.beginReplaceGroup(-2050339147)
                impl.endGroup(false)
            }
        } else {
            impl.skipGroup()
        }
    }

    private fun renderContent(
        innerPadding: ContentPadding,
        composer: UiComposer,
        changed: Int,
    ) {
        val impl = composer as UiComposerImpl
        var flags = changed
        if ((flags and 6) == 0) {
            // Only checked when the caller gave no information for innerPadding. 4 marks it
            // changed and 2 marks it unchanged.
            flags = flags or if (impl.valueChanged(innerPadding)) 4 else 2
        }
        // Only bits 1–3 are passed on, which is the innerPadding state.
        if (impl.shouldRun(flags and 1, (flags and 0x13) != 18)) {
            showMainView(innerPadding, impl, flags and 0xe)
        } else {
            impl.skipGroup()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun showMainView(innerPadding: ContentPadding, composer: UiComposer, changed: Int) {
        val impl = composer as UiComposerImpl
        impl.beginRestartGroup(1207602881)
        // Bits 1–2 describe innerPadding (4 changed, 2 unchanged), and bits 4–5 describe this
        // activity (32 changed, 16 unchanged).
        var flags = if ((changed and 6) == 0) (if (impl.valueChanged(innerPadding)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            flags = flags or if (impl.instanceChanged(this)) 32 else 16
        }
        if (impl.shouldRun(flags and 1, (flags and 0x13) != 18)) {
            val modifier = LayoutHelpers.paddingValues(BaseModifier.NONE, innerPadding).chain(SizeModifiers.FILL_SIZE)
            val changedActivity = impl.instanceChanged(this)
            var listContent = impl.readRemembered()
            // The lambda is rebuilt only when the activity instance changes. It reads
            // mDataList.size each time it runs, not when it is created.
            if (changedActivity || listContent === RememberSlots.EMPTY) {
                listContent = { scope: ListContentScope ->
                    val size = mDataList.size
                    LazyItems.addCount(
                        scope,
                        size,
                        ComposableBlock(
                            375128419,
                            { itemScope: ListItemScope, index: Int, c: UiComposer, ch: Int ->
                                renderListItem(itemScope, index, c, ch)
                            },
                            true
                        )
                    )
                }
                impl.writeRemembered(listContent)
            }
            ResourceWidgets.lazyList(
                modifier, null, null, null, null, null, false, null,
                listContent as (ListContentScope) -> Unit, impl, 0
            )
        } else {
            impl.skipGroup()
        }
        // The restart scope re-invokes this method with bit 0 set, which forces a run whatever the
        // other flags say.
        val scope = impl.endRestartGroup()
        if (scope != null) {
            scope.block = { c: UiComposer, _: Int ->
                showMainView(innerPadding, c, StateHelpers.forceChangedFlags(changed or 1))
            }
        }
    }

    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    private fun renderListItem(itemScope: ListItemScope, index: Int, composer: UiComposer, changed: Int) {
        val impl = composer as UiComposerImpl
        var flags = changed
        // Bits 4–6 carry the index state: 32 means changed, 16 means unchanged. It is only
        // computed here when the caller left those bits at zero.
        if ((flags and 0x30) == 0) {
            flags = flags or if (impl.intChanged(index)) 32 else 16
        }
        if (impl.shouldRun(flags and 1, (flags and 0x91) != 144)) {
            // index is a position in mDataList, which follows the cursor's "id asc" order. mIndex
            // stores the same position for the delete.
            val item = mDataList[index]
            val fillWidth = SizeModifiers.FILL_WIDTH
            // (flags and 0x70) == 32 means the index was reported as changed, which forces a new
            // click lambda.
            val changedState = ((flags and 0x70) == 32) or impl.instanceChanged(this) or impl.instanceChanged(item)
            var onItemClick = impl.readRemembered()
            if (changedState || onItemClick === RememberSlots.EMPTY) {
                // The click lambda captures both index and item, so it is rebuilt when either
                // changes. It recovers the raw actiontime by removing the "<app_installed_time> "
                // prefix that queryDefenseLogs added; the two formats must stay in step or the
                // delete matches nothing.
                onItemClick = {
                    mIndex = index
                    mTime = item["InstalledTime"].toString()
                        .replace(getString(R.string.app_installed_time) + " ", "")
                    mShowDelete = true
                }
                impl.writeRemembered(onItemClick)
            }
            val itemModifier = ClickModifiers.makeClickable(fillWidth, false, null, onItemClick as () -> Unit, 15)

            // Outer column: the row with the entry and a divider below it
            val columnAlign = Alignments.COLUMN_ALIGN
            val columnArrangement = Arrangements.COLUMN_ARRANGEMENT
            val columnPolicy = ColumnPolicies.policyFor(columnArrangement, columnAlign, impl, 0)
            val hash = impl.compositeHash
            // Folds the 64-bit composite hash into an int by XOR-ing its high half into its low
            // half. For example, 0x0000_0001_0000_0002 becomes 1 xor 2 = 3.
            val keyHash = (hash xor (hash ushr 32)).toInt()
            val locals = impl.currentLocals()
            val columnModifier = ModifierMaterializer.materialize(impl, itemModifier)
            val constructor = NodeOps.CONSTRUCTOR
            // Three reusable nodes are opened in this order: the outer column, the row, and the
            // text column. They are closed by the three endGroup(true) calls in reverse order.
            impl.beginReusableNode()
            if (impl.isInserting) {
                impl.insertNode(constructor)
            } else {
                impl.reuseNode()
            }
            val setPolicy = NodeOps.SET_POLICY
            NodeWidgets.applyNodeValue(impl, columnPolicy, setPolicy)
            val setLocals = NodeOps.SET_LOCALS
            NodeWidgets.applyNodeValue(impl, locals, setLocals)
            val setKeyHash = NodeOps.SET_KEY_HASH
            NodeWidgets.applyNodeValue(impl, keyHash, setKeyHash)
            val nodeUpdate = NodeOps.NODE_UPDATE
            NodeWidgets.applyNodeUpdate(impl, nodeUpdate)
            val setModifier = NodeOps.SET_MODIFIER
            NodeWidgets.applyNodeValue(impl, columnModifier, setModifier)

            // Row: app icon, name and time column, state label
            val rowAlign = Alignments.ROW_ALIGN
            val rowPolicy = RowPolicies.policyFor(Arrangements.ROW_ARRANGEMENT, rowAlign, impl, 48)
            val rowHash = impl.compositeHash
            val rowKeyHash = (rowHash xor (rowHash ushr 32)).toInt()
            val rowLocals = impl.currentLocals()
            val rowModifier = ModifierMaterializer.materialize(impl, fillWidth)
            impl.beginReusableNode()
            if (impl.isInserting) {
                impl.insertNode(constructor)
            } else {
                impl.reuseNode()
            }
            NodeWidgets.applyNodeValue(impl, rowPolicy, setPolicy)
            NodeWidgets.applyNodeValue(impl, rowLocals, setLocals)
            NodeSetup.applyHashAndUpdate(rowKeyHash, impl, setKeyHash, impl, nodeUpdate)
            NodeWidgets.applyNodeValue(impl, rowModifier, setModifier)

            val bitmap: Bitmap = DrawableUtils.toBitmap(item["Icon"] as Drawable)
            val image = BitmapImage(bitmap)
            val baseModifier = BaseModifier.NONE
            ImageViews.image(
                image,
                LayoutHelpers.paddingAll(SizeModifiers.sized(baseModifier, 64.0f), 8.0f),
                impl,
                432
            )

            val textColumnModifier = LayoutHelpers.paddingParts(WeightModifier(1.0f, true), 0.0f, 8.0f, 1)
            val textColumnPolicy = ColumnPolicies.policyFor(columnArrangement, columnAlign, impl, 0)
            val textHash = impl.compositeHash
            val textKeyHash = (textHash xor (textHash ushr 32)).toInt()
            val textLocals = impl.currentLocals()
            val textModifier = ModifierMaterializer.materialize(impl, textColumnModifier)
            impl.beginReusableNode()
            if (impl.isInserting) {
                impl.insertNode(constructor)
            } else {
                impl.reuseNode()
            }
            NodeWidgets.applyNodeValue(impl, textColumnPolicy, setPolicy)
            NodeWidgets.applyNodeValue(impl, textLocals, setLocals)
            NodeSetup.applyHashAndUpdate(textKeyHash, impl, setKeyHash, impl, nodeUpdate)
            NodeWidgets.applyNodeValue(impl, textModifier, setModifier)

            val appName = item["AppName"].toString()
            val appNameSize = TextUnits.sp(14)
            val textColor = Palette.TEXT
            TextViews.text(
                appName, null, textColor, appNameSize, null, 0L, null, 0L, 0, false, 0, 0,
                null, impl, 24576, 262122
            )
            TextViews.text(
                item["InstalledTime"].toString(), null, textColor, TextUnits.sp(12), null, 0L, null, 0L, 0, false, 0, 0,
                null, impl, 24576, 262122
            )
            // Closes the text column, so the state label after this line becomes a sibling in the
            // row.
            impl.endGroup(true)

            val state = item["State"].toString()
            val stateSize = TextUnits.sp(14)
            val stateColor = (item["color"] as ColorValue).value
            TextViews.text(
                state, LayoutHelpers.paddingParts(baseModifier, 8.0f, 0.0f, 2), stateColor, stateSize, null, 0L, null,
                0L, 0, false, 0, 0, null, impl, 24624, 262120
            )
            // Closes the row, so the divider below sits under the row inside the outer column.
            impl.endGroup(true)
            BarWidgets.divider(null, 0.0f, Palette.DIVIDER, impl, 0, 3)
            // Closes the outer column opened first in this item.
            impl.endGroup(true)
        } else {
            impl.skipGroup()
        }
    }

    private fun finishActivity() = finish()

    @Suppress("UNCHECKED_CAST")
    private fun showDeleteDialog(composer: UiComposer, changed: Int) {
        val impl = composer as UiComposerImpl
        impl.beginRestartGroup(1849702201)
        val flags = if ((changed and 6) == 0) (if (impl.instanceChanged(this)) 4 else 2) or changed else changed
        if (impl.shouldRun(flags and 1, (flags and 3) != 2)) {
            val filterDialogTitle = ResourceWidgets.stringOf(impl, R.string.delete_defenselog_dialog_msg)
            val changedDismiss = impl.instanceChanged(this)
            var onDismiss = impl.readRemembered()
            // The remembered slots are read in a fixed order, dismiss first and then confirm.
            // Reordering these blocks would hand each lambda the other's slot.
            val empty = RememberSlots.EMPTY
            if (changedDismiss || onDismiss === empty) {
                onDismiss = {
                    mShowDelete = false
                }
                impl.writeRemembered(onDismiss)
            }
            val changedConfirm = impl.instanceChanged(this)
            var onConfirm = impl.readRemembered()
            if (changedConfirm || onConfirm === empty) {
                // The delete runs on the thread pool, and the toast appears right away without
                // waiting for it.
                onConfirm = {
                    val thread = fun() {
                        deleteLogEntry()
                    }
                    AppContext.getInstance().threadPool.execute(thread)
                    ToastUtils.showToast(
                        this,
                        R.string.monster_delete_log
                    )
                }
                impl.writeRemembered(onConfirm)
            }
            NodeWidgets.confirmDialog(filterDialogTitle, onDismiss as () -> Unit, onConfirm as () -> Unit, impl, 0)
        } else {
            impl.skipGroup()
        }
        val scope = impl.endRestartGroup()
        if (scope != null) {
            scope.block = { c: UiComposer, _: Int ->
                showDeleteDialog(c, StateHelpers.forceChangedFlags(changed or 1))
            }
        }
    }

    /**
     * mIndex and mTime come from the last item click. The database row is removed by actiontime,
     * and the list entry is removed by position.
     */
    private fun deleteLogEntry() {
        val helper = DbOpenHelper(this, "anti_scan_db", null, 2, 1)
        val db = helper.readableDatabase
        db.delete(
            "defenselog",
            "actiontime=?",
            arrayOf(mTime)
        )
        db.close()
        // Removing from mDataList also changes the count read by the list content lambda the next
        // time it runs.
        mDataList.removeAt(mIndex)
        mShowDelete = false
    }

    private fun queryDefenseLogs() {
        val helper = DbOpenHelper(this, "anti_scan_db", null, 2, 1)
        val db = helper.readableDatabase
        // Rows come back in ascending id, and that fixes the list order and the meaning of mIndex.
        val cursor = db.query(
            "defenselog",
            null,
            null,
            null,
            null,
            null,
            "id asc"
        )
        val pm = packageManager
        val idIndex = cursor.getColumnIndex("id")
        val packageNameIndex = cursor.getColumnIndex("packagename")
        val stateIndex = cursor.getColumnIndex("sate")
        val actionTimeIndex = cursor.getColumnIndex("actiontime")
        val appNameIndex = cursor.getColumnIndex("appName")
        // On an empty table, isAfterLast is already true, so the loop never runs and only the wait
        // flag is cleared.
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val item = HashMap<String, Any>()
            item["id"] = cursor.getInt(idIndex)
            item["AppName"] = cursor.getString(appNameIndex)
            item["PackageName"] = cursor.getString(packageNameIndex)
            val name = cursor.getString(packageNameIndex)
            // A package name that no longer resolves throws NameNotFoundException. That path
            // ignores the stored state value.
            try {
                item["Icon"] = pm.getApplicationIcon(name)
                val state = cursor.getInt(stateIndex)
                // Only state values 1, 2 and 3 set "State" and "color".
                when (state) {
                    1 -> {
                        item["State"] = getString(R.string.app_unknown)
                        item["color"] = ColorValue(Palette.NEUTRAL)
                    }
                    2 -> {
                        item["State"] = getString(R.string.app_safe)
                        item["color"] = ColorValue(Palette.SAFE)
                    }
                    3 -> {
                        item["State"] = getString(R.string.app_danger)
                        item["color"] = ColorValue(Palette.DANGER)
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // For an uninstalled package, a bundled icon and the uninstalled label replace the
                // package icon and the stored state.
                item["Icon"] = resources.getDrawable(R.drawable.appmgr_installed)
                item["State"] = getString(R.string.app_uninstalled)
                item["color"] = ColorValue(Palette.TEXT)
            }
            // Stored as "<app_installed_time> <actiontime>". The item click strips the prefix back
            // off to get the delete key.
            item["InstalledTime"] = getString(R.string.app_installed_time) + " " + cursor.getString(actionTimeIndex)
            mDataList.add(item)
            cursor.moveToNext()
        }
        cursor.close()
        db.close()
        // Cleared after the whole table is read, so the wait dialog covers the full load.
        mShowWait = false
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ContentSetter.install(
            this,
            ComposableBlock(
                -1221178928,
                { composer: UiComposer, changed: Int ->
                    val impl = composer as UiComposerImpl
                    if (impl.shouldRun(changed and 1, (changed and 3) != 2)) {
                        ThemeWrapper.wrap(
                            false,
                            BlockCache.rememberBlock(672051501, { c: UiComposer, ch: Int -> renderScreen(c, ch) }, impl),
                            impl,
                            48
                        )
                    } else {
                        impl.skipGroup()
                    }
                },
                true
            )
        )

        // Set before the query is queued so the wait dialog is up from the first frame until
        // queryDefenseLogs clears it.
        mShowWait = true
        val thread = fun() {
            queryDefenseLogs()
        }
        // The database read and the icon lookups run off the main thread.
        AppContext.getInstance().threadPool.execute(thread)
    }
}
