package jp.velberia.kmsplus.security_monster.virus

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.drarivik.duba.ibattery.dependence.AppContext
import com.ikingsoftjp.mguard.R
import java.io.File
import java.util.regex.Pattern
import unnamed.ActivityHelper
import unnamed.AppInfo
import unnamed.ScanLogCache
import unnamed.ThemeKt
import unnamed.ab
import unnamed.ai0
import unnamed.ai3
import unnamed.bi0
import unnamed.bl2
import unnamed.c60
import unnamed.e6
import unnamed.ek2
import unnamed.et3
import unnamed.fg3
import unnamed.ih4
import unnamed.ke0
import unnamed.l20
import unnamed.l40
import unnamed.le0
import unnamed.m60
import unnamed.mr1
import unnamed.o33
import unnamed.o54
import unnamed.p42
import unnamed.p70
import unnamed.qp1
import unnamed.re0
import unnamed.rh
import unnamed.rt3
import unnamed.tm
import unnamed.u30
import unnamed.up1
import unnamed.us3
import unnamed.v30
import unnamed.v70
import unnamed.vl
import unnamed.vu
import unnamed.w71
import unnamed.x70
import unnamed.y21
import unnamed.yg0
import unnamed.zz3

class MonsterDangerActivity : ComponentActivity() {
    /**
     * Index into mDataList of the row whose delete or uninstall flow is in progress.
     */
    private var mIndex = 0
    private lateinit var mScanResult: ScanLogCache
    /**
     * One map per displayed row. dangerItem casts "AppIcon" to Drawable and "color" to u30, so
     * every map added must contain both.
     */
    private var mDataList = ai3<java.util.HashMap<String, Any?>>()
    /**
     * True from loadData until loadDataTask finishes; drives the waiting dialog.
     */
    private val mShowWait = ke0.R(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before loadData, because the background task reads mScanResult.
        mScanResult = ScanLogCache.getInstance(getApplicationContext())
        c60.a(this, m60(-111213984, { composer: x70, changed: Int -> appContent(composer, changed) }, true))
        loadData()
    }

    private fun appContent(composer: x70, changed: Int) {
        val impl = composer as w71
        if (impl.O(changed and 1, (changed and 3) != 2)) {
            ThemeKt.AppTheme(
                false,
                ih4.B(-51143427, { inner: x70, innerChanged: Int -> dangerScaffold(inner, innerChanged) }, impl),
                impl, 48
            )
        } else {
            impl.R()
        }
    }

    private fun dangerScaffold(composer: x70, changed: Int) {
        val impl = composer as w71
        if (impl.O(changed and 1, (changed and 3) != 2)) {
            ai0.f(
                null,
                ih4.B(1494066369, { inner: x70, innerChanged: Int -> topBar(inner, innerChanged) }, impl),
                null, null, null, 0, 0L, 0L, null,
                ih4.B(459895756, { padding: ek2, inner: x70, innerChanged: Int ->
                    scaffoldContent(padding, inner, innerChanged)
                }, impl),
                impl, 805306416
            )
            // 等待对话框
            et3.f(mShowWait.value as Boolean, impl, 0)
        } else {
            impl.R()
        }
    }

    private fun topBar(composer: x70, changed: Int) {
        val impl = composer as w71
        if (impl.O(changed and 1, (changed and 3) != 2)) {
            val title = bi0.n
            val navigationIcon = ih4.B(-194431813, { inner: x70, innerChanged: Int -> backButton(inner, innerChanged) }, impl)
            rh.b(title, null, navigationIcon, null, 0.0f, null, zz3.a(v30.a, impl), impl, 390, 186)
        } else {
            impl.R()
        }
    }

    private fun backButton(composer: x70, changed: Int) {
        val impl = composer as w71
        if (impl.O(changed and 1, (changed and 3) != 2)) {
            val activityChanged = impl.h(this)
            var onBack = impl.L()
            if (activityChanged || onBack === v70.a) {
                onBack = { finish() }
                impl.h0(onBack)
            }
            bl2.e(1572864, impl, null, null, null, onBack as () -> Unit, bi0.o, false)
        } else {
            impl.R()
        }
    }

    private fun scaffoldContent(padding: ek2, composer: x70, changed: Int) {
        var dirty = changed
        if ((dirty and 6) == 0) {
            dirty = dirty or if ((composer as w71).f(padding)) 4 else 2
        }
        val impl = composer as w71
        if (impl.O(dirty and 1, (dirty and 0x13) != 18)) {
            MainView(padding, impl, dirty and 0xe)
        } else {
            impl.R()
        }
    }

    private fun MainView(padding: ek2, composer: x70, changed: Int) {
        val impl = composer as w71
        impl.Y(262262673)
        var dirty = if ((changed and 6) == 0) (if (impl.f(padding)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (impl.h(this)) 32 else 16
        }
        if (impl.O(dirty and 1, (dirty and 0x13) != 18)) {
            val modifier = o54.G(p42.a, padding).b(fg3.c)
            val activityChanged = impl.h(this)
            var listContent = impl.L()
            if (activityChanged || listContent === v70.a) {
                listContent = { scope: mr1 -> dangerListContent(scope) }
                impl.h0(listContent)
            }
            re0.c(modifier, null, null, null, null, null, false, null, listContent as (mr1) -> Unit, impl, 0)
        } else {
            impl.R()
        }
        val restartScope = impl.r()
        if (restartScope != null) {
            restartScope.d = { restartComposer: x70, _: Int ->
                MainView(padding, restartComposer, ke0.k0(changed or 1))
            }
        }
    }

    private fun dangerListContent(scope: mr1) {
        val size = mDataList.size
        y21.q(scope, size, m60(-677150029, { itemScope: up1, index: Int, composer: x70, changed: Int ->
            dangerItem(itemScope, index, composer, changed)
        }, true))
    }

    private fun dangerItem(itemScope: up1, index: Int, composer: x70, changed: Int) {
        var dirty = changed
        if ((dirty and 0x30) == 0) {
            dirty = dirty or if ((composer as w71).d(index)) 32 else 16
        }
        val impl = composer as w71
        if (impl.O(dirty and 1, (dirty and 0x91) != 144)) {
            val map = mDataList.get(index)
            val fillWidth = fg3.a
            val itemChanged = ((dirty and 0x70) == 32) or impl.h(this)
            var onClick = impl.L()
            if (itemChanged || onClick === v70.a) {
                // Captures this row's index at composition time, so delete acts on the row that
                // was tapped.
                onClick = { delete(index) }
                impl.h0(onClick)
            }
            val itemModifier = l20.b(fillWidth, false, null, onClick as () -> Unit, 15)

            // 外层列
            val columnAlignment = e6.w
            val columnArrangement = tm.c
            val columnPolicy = l40.a(columnArrangement, columnAlignment, impl, 0)
            val keyHash = impl.T
            // Folds the 64-bit value to 32 bits by xoring the high half into the low half. For
            // example, 0x00000001_00000002 gives 3.
            val columnKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
            val columnLocals = impl.l()
            val columnModifier = vl.Q(impl, itemModifier)
            val nodeFactory = p70.b
            impl.a0()
            if (impl.S) {
                impl.k(nodeFactory)
            } else {
                impl.k0()
            }
            val setMeasurePolicy = p70.f
            et3.o(impl, columnPolicy, setMeasurePolicy)
            val setLocals = p70.e
            et3.o(impl, columnLocals, setLocals)
            val setKeyHash = p70.i
            et3.o(impl, columnKeyHash, setKeyHash)
            val onAttach = p70.j
            et3.n(impl, onAttach)
            val setModifier = p70.c
            et3.o(impl, columnModifier, setModifier)

            // 行：图标 + 文本 + 操作
            val rowAlignment = e6.p
            val rowPolicy = o33.a(tm.a, rowAlignment, impl, 48)
            val rowHash = impl.T
            val rowKeyHash = (rowHash xor (rowHash ushr 32)).toInt()
            val rowLocals = impl.l()
            val rowModifier = vl.Q(impl, fillWidth)
            impl.a0()
            if (impl.S) {
                impl.k(nodeFactory)
            } else {
                impl.k0()
            }
            et3.o(impl, rowPolicy, setMeasurePolicy)
            et3.o(impl, rowLocals, setLocals)
            vu.E(rowKeyHash, impl, setKeyHash, impl, onAttach)
            et3.o(impl, rowModifier, setModifier)

            // 图标
            val bitmap = yg0.K(map["AppIcon"] as Drawable)
            val image = ab(bitmap)
            val base = p42.a
            le0.b(image, o54.H(fg3.f(base, 64.0f), 8.0f), impl, 432)

            // 文本区
            val textModifier = o54.J(qp1(1.0f, true), 0.0f, 8.0f, 1)
            val textPolicy = l40.a(columnArrangement, columnAlignment, impl, 0)
            val textHash = impl.T
            val textKeyHash = (textHash xor (textHash ushr 32)).toInt()
            val textLocals = impl.l()
            val textColumnModifier = vl.Q(impl, textModifier)
            impl.a0()
            if (impl.S) {
                impl.k(nodeFactory)
            } else {
                impl.k0()
            }
            et3.o(impl, textPolicy, setMeasurePolicy)
            et3.o(impl, textLocals, setLocals)
            vu.E(textKeyHash, impl, setKeyHash, impl, onAttach)
            et3.o(impl, textColumnModifier, setModifier)
            // A null name renders as the text "null", because toString is called on a nullable
            // value.
            val appName = map["AppName"].toString()
            val nameSize = us3.f(14)
            val textColor = v30.k
            rt3.b(appName, null, textColor, nameSize, null, 0L, null, 0L, 0, false, 0, 0, null, impl, 24576, 262122)
            rt3.b(map["state"].toString(), null, textColor, us3.f(12), null, 0L, null, 0L, 0, false, 0, 0, null, impl,
                24576, 262122)
            impl.p(true)

            val operator = map["AppOperator"].toString()
            val operatorSize = us3.f(14)
            // The operator text color comes from the row map: one color for rows that can still be
            // acted on, another for rows already uninstalled or deleted.
            val operatorColor = (map["color"] as u30).a
            rt3.b(operator, o54.J(base, 8.0f, 0.0f, 2), operatorColor, operatorSize, null, 0L, null, 0L, 0, false, 0, 0,
                null, impl, 24624, 262120)
            impl.p(true)
            bl2.c(null, 0.0f, v30.m, impl, 0, 3)
            impl.p(true)
        } else {
            impl.R()
        }
    }

    /**
     * Looks the row up in the cache by its path. A missing entry means it was already removed, so
     * only a toast is shown. Type 1 opens the system uninstall dialog. Type 3 first tries a direct
     * file delete and opens the document tree picker only if that fails. Other types do nothing
     * here.
     */
    private fun delete(index: Int) {

        val path = mDataList.get(index)["filepath"] as String?

        val info = mScanResult.entries.get(path) as AppInfo?
        if (info == null) {
            ActivityHelper.showToast(this, R.string.danger_app_has_uninstalled)
            return
        }
        val type = info.deleteType.value
        val filepath = info.filePath
        if (type == 1) {
            // mIndex records the row so onActivityResult can update it when the uninstall dialog
            // returns.
            mIndex = index
            val intent = Intent(Intent.ACTION_DELETE)
            val packageURI = Uri.fromParts("package", info.packageName, null)
            intent.setData(packageURI)
            startActivityForResult(intent, ACTIVITY_RESULT_UNINSTALL_APK)
            return
        }
        try {
            if (type == 3 && !File(filepath).delete()) {
                mIndex = index
                // 打开文档选择器以授予访问权限
                startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), ACTIVITY_RESULT_DELETE_FILE)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 获取已安装app的图标
    private fun getInstallAppIcon(pkgName: String): Drawable {
        var appIcon: Drawable
        try {
            appIcon = this.getPackageManager().getApplicationIcon(pkgName)
        } catch (e: PackageManager.NameNotFoundException) {
            appIcon = this.getDrawable(android.R.drawable.sym_def_app_icon)!!
        }

        return appIcon
    }

    // 获取已安装app的名称
    private fun getInstalledAppName(pkgName: String): String? {
        var appName: String? = null
        try {
            val packageManager = this.getPackageManager()
            val applicationInfo =
                packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
            appName = packageManager.getApplicationLabel(applicationInfo).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            appName = pkgName
        }

        return appName
    }

    // 获取未安装app的图标
    private fun getUninstalledAppIcon(info: ApplicationInfo): Drawable? {
        return info.loadIcon(this.getPackageManager())
    }

    // 获取未安装app的ApplicationInfo
    private fun getUninstalledAppInfo(filepath: String): ApplicationInfo? {
        val pManager = this.getPackageManager()
        val pInfo =
            pManager.getPackageArchiveInfo(filepath, PackageManager.GET_ACTIVITIES)
        // applicationInfo may be null, and callers treat that as an unreadable archive.
        val appInfo = pInfo!!.applicationInfo
        if (appInfo != null) {
            appInfo.sourceDir = filepath
            appInfo.publicSourceDir = filepath
        }

        return appInfo
    }

    // 获取未安装app的名称
    private fun getUninstalledAppName(appInfo: ApplicationInfo): String? {
        var appName: String? = null
        try {
            val pManager = this.getPackageManager()
            appName = pManager.getApplicationLabel(appInfo).toString()
        } catch (e: Exception) {
            appName = appInfo.packageName
        }

        return appName
    }

    /**
     * Flags 0 only checks that the package exists; no extra package data is requested.
     */
    private fun isPkgInstalled(pkgName: String): Boolean {
        try {
            packageManager.getPackageInfo(pkgName, 0)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    private fun loadData() {
        mShowWait.value = true

        // Package manager lookups and archive parsing for every entry run off the main thread.
        AppContext.getInstance().threadPool.execute { loadDataTask(this) }
    }

    /**
     * Runs on a pool thread and holds the lock on entries for the whole pass. Paths to drop are
     * collected in delPaths and removed only after the loop, so entries is not changed while its
     * key iterator is in use.
     */
    private fun loadDataTask(activity: MonsterDangerActivity) {
        val entries = activity.mScanResult.entries
        synchronized(entries) {
            val delPaths = java.util.ArrayList<String?>()
            val i = entries.keys.iterator()
            while (i.hasNext()) {
                val key = i.next()
                val value = entries.get(key) as AppInfo

                val map = java.util.HashMap<String, Any?>()
                val retVal = activity.putMap(map, value)
                when (retVal) {
                    0 -> delPaths.add(value.filePath)
                    1 -> {
                        delPaths.add(value.filePath)
                        activity.mDataList.add(map)
                    }
                    else -> activity.mDataList.add(map)
                }
            }
            val scanResult = activity.mScanResult
            val j = delPaths.iterator()
            while (j.hasNext()) {
                val s = j.next()
                scanResult.removeEntry(s)
            }
            activity.mShowWait.value = false
        }
    }

    // 返回值：0 不显示并从结果中移除，1 显示并从结果中移除，2 显示
    private fun putMap(map: MutableMap<String, Any?>, info: AppInfo): Int {
        map["filepath"] = info.filePath
        val type: Int
        if (info.installed) {
            if (!isPkgInstalled(info.packageName)) {
                info.deleteType.value = 2
            }
            map["state"] = getString(R.string.installed_process)
            map["AppIcon"] = getInstallAppIcon(info.packageName)
            map["AppName"] = getInstalledAppName(info.packageName)
        } else {
            map["state"] = getString(R.string.apk_file)
            // An archive whose ApplicationInfo cannot be read is neither shown nor kept in the
            // cache.
            val appInfo = getUninstalledAppInfo(info.filePath) ?: return 0
            map["AppIcon"] = getUninstalledAppIcon(appInfo)
            map["AppName"] = getUninstalledAppName(appInfo)
        }

        type = info.deleteType.value
        if (type == 1) {
            map["AppOperator"] = getString(R.string.monster_delete_it)
            map["color"] = u30(v30.i)
        } else if (type == 3) {
            map["AppOperator"] = getString(R.string.monster_delete_it)
            map["color"] = u30(v30.i)
        } else if (type == 2) {
            map["AppOperator"] = getString(R.string.uninstalled_danger_app)
            map["color"] = u30(v30.k)
            return 1
        } else if (type == 4) {
            map["AppOperator"] = getString(R.string.deleted_danger_app)
            map["color"] = u30(v30.k)
            return 1
        }

        return 2
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The cache lookup uses the path with its leading "/storage/<volume>/" segment removed.
        // For example, "/storage/emulated/0/Download/x.apk" becomes "0/Download/x.apk". The row is
        // removed even when no cache entry matches.
        if (RESULT_OK == resultCode && ACTIVITY_RESULT_DELETE_FILE == requestCode) {
            var map = mDataList.get(mIndex)
            val path = map["filepath"] as String?
            val pattern = Pattern.compile("/storage/([A-z0-9]|-)+/")
            val filepath = if (path != null) pattern.matcher(path).replaceAll("") else null
            val obj = mScanResult.entries.get(filepath) as AppInfo?
            if (obj != null) {
                obj.deleteType.value = 4
            }
            map["AppOperator"] = getString(R.string.deleted_danger_app)
            map["color"] = u30(v30.k)
            if (obj != null) {
                mScanResult.removeEntry(obj.filePath)
            }
            mDataList.removeAt(mIndex)
        }

        // Handled for any result code. The row and its cache entry are dropped only when the file
        // at the cached filePath no longer exists, so a cancelled uninstall leaves the row in
        // place.
        if (requestCode == ACTIVITY_RESULT_UNINSTALL_APK) {
            var map = mDataList.get(mIndex)
            val path = map["filepath"] as String?
            val obj = mScanResult.entries.get(path) as AppInfo?

            val file = if (obj != null && obj.filePath != null) File(obj.filePath) else null

            if (file != null && !file.exists()) {
                map["AppOperator"] = getString(R.string.uninstalled_danger_app)
                map["color"] = u30(v30.k)
                mScanResult.removeEntry(obj!!.filePath)
                mDataList.removeAt(mIndex)
            }
        }
    }

    companion object {
        /**
         * Request codes that tell onActivityResult which flow finished. Both flows read the row
         * back through mIndex, which is set just before launching.
         */
        private val ACTIVITY_RESULT_DELETE_FILE = 1
        private val ACTIVITY_RESULT_UNINSTALL_APK = 0
    }
}
