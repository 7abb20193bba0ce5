/*
 * Lists the apps and APK files held in the scan cache and lets the user uninstall or delete each
 * one by tapping its row. On create, the cache singleton is fetched, the Compose UI is set, and a
 * pool thread turns every cache entry into a row map through putMap. While doing so it drops cache
 * entries whose archive cannot be read or whose limitOffset is 2 or 4. An entry's limitOffset
 * picks the tap action: 1 starts the system uninstall screen, and 3 deletes the file directly,
 * falling back to a document-tree picker when that fails. mIndex carries the tapped row to
 * onActivityResult, which removes the row and the cache entry once the app or file is gone.
 */
package jp.velberia.kmsplus.security_monster.virus

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import com.drarivik.duba.ibattery.dependence.AppContext
import com.ikingsoftjp.mguard.R
import java.io.File
import unnamed.AppInfo
import unnamed.AppTheme
import unnamed.DangerColor
import unnamed.DividerColor
import unnamed.ItemTextColor
import unnamed.ScanLogCache
import unnamed.ToastUtils
import unnamed.TopBarBackground
import unnamed.WaitDialog

class MonsterDangerActivity : ComponentActivity() {
    /**
     * Row index saved before starting an uninstall or document-picker activity; onActivityResult
     * reads it to find the row the result belongs to.
     */
    private var mIndex = 0
    /**
     * Shared scan cache keyed by file path; its entries are AppInfo values whose
     * result.limitOffset decides how a row is labelled and what a tap does.
     */
    private lateinit var mScanResult: ScanLogCache
    /**
     * One map per displayed row. dangerItem casts "AppIcon" to Drawable and "color" to Color, so
     * every map added must contain both.
     */
    private var mDataList = mutableStateListOf<java.util.HashMap<String, Any?>>()
    /**
     * True while the pool thread builds rows; WaitDialog shows while it is set, and loadDataTask
     * clears it at the end.
     */
    private val mShowWait = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mScanResult = ScanLogCache.getInstance(getApplicationContext())
        // Content is set before loading starts, so the wait dialog can appear and rows fill in as
        // mDataList, a snapshot state list, gains items.
        setContent { appContent() }
        loadData()
    }

    @Composable
    private fun appContent() {
        AppTheme(false) {
            dangerScaffold()
        }
    }

    @Composable
    private fun dangerScaffold() {
        Scaffold(
            topBar = { topBar() },
        ) { padding -> scaffoldContent(padding) }
        // 等待对话框
        WaitDialog(mShowWait.value)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun topBar() {
        TopAppBar(
            title = { Text(stringResource(R.string.scan_danger_app)) },
            navigationIcon = { backButton() },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = TopBarBackground),
        )
    }

    @Composable
    private fun backButton() {
        IconButton(onClick = { finish() }) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
    }

    @Composable
    private fun scaffoldContent(padding: PaddingValues) {
        MainView(padding)
    }

    @Composable
    private fun MainView(padding: PaddingValues) {
        LazyColumn(Modifier.padding(padding).fillMaxSize()) {
            dangerListContent(this)
        }
    }

    /**
     * Reading mDataList.size here ties the item count to the state list, so rows added by the
     * loader or removed after an action recompose the list.
     */
    private fun dangerListContent(scope: LazyListScope) {
        val size = mDataList.size
        scope.items(size) { index -> dangerItem(index) }
    }

    @Composable
    private fun dangerItem(index: Int) {
        val map = mDataList.get(index)
        // 外层列
        // Captures this row's index at composition time, so delete acts on the row that was
        // tapped.
        Column(Modifier.fillMaxWidth().clickable { delete(index) }) {
            // 行：图标 + 文本 + 操作
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // 图标
                val bitmap = (map["AppIcon"] as Drawable).toBitmap()
                // The drawable is turned into a bitmap each time the row is composed, then drawn
                // in a 64 dp box with 8 dp padding.
                Image(bitmap.asImageBitmap(), contentDescription = null, modifier = Modifier.size(64.dp).padding(8.dp))

                // 文本区
                Column(Modifier.weight(1.0f).padding(vertical = 8.dp)) {
                    Text(map["AppName"].toString(), color = ItemTextColor, fontSize = 14.sp)
                    Text(map["state"].toString(), color = ItemTextColor, fontSize = 12.sp)
                }

                // Rows with limitOffset 1 or 3 carry DangerColor; rows with 2 or 4 carry
                // ItemTextColor.
                val operatorColor = map["color"] as Color
                Text(
                    map["AppOperator"].toString(),
                    Modifier.padding(horizontal = 8.dp),
                    color = operatorColor,
                    fontSize = 14.sp,
                )
            }
            HorizontalDivider(color = DividerColor)
        }
    }

    /**
     * Looks up the cache entry by the row's file path and acts on its current limitOffset. If the
     * entry is no longer cached, only a toast is shown. 1 launches the system uninstall for the
     * package and waits for ACTIVITY_RESULT_UNINSTALL_APK. 3 tries File.delete and, on success,
     * removes the cache entry and the row at once. Any other value does nothing.
     */
    private fun delete(index: Int) {

        val path = mDataList.get(index)["filepath"] as String?

        val info = mScanResult.entries.get(path) as AppInfo?
        if (info == null) {
            ToastUtils.show(this, R.string.danger_app_has_uninstalled)
            return
        }
        val type = info.result.limitOffset
        val filepath = info.filePath
        if (type == 1) {
            mIndex = index
            val intent = Intent(Intent.ACTION_DELETE)
            val packageURI = Uri.fromParts("package", info.packageName, null)
            intent.setData(packageURI)
            startActivityForResult(intent, ACTIVITY_RESULT_UNINSTALL_APK)
            return
        }
        try {
            // When direct deletion returns false, the user is asked to pick a document tree, and
            // onActivityResult then deletes the file through it.
            if (type == 3 && !File(filepath).delete()) {
                mIndex = index
                // 打开文档选择器以授予访问权限
                startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), ACTIVITY_RESULT_DELETE_FILE)
                return
            }
            if (type == 3) {
                mScanResult.removeEntry(filepath)
                mDataList.removeAt(index)
            }
        } catch (e: Exception) {
            // Exceptions from the file deletion are only logged, and the row stays in place.
            e.printStackTrace()
        }
    }

    // 获取已安装app的图标
    private fun getInstallAppIcon(pkgName: String): Drawable {
        // Falls back to the platform's default app icon when the package is not found.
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
            // A package that is not found shows its package name as the label.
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
        // pInfo or applicationInfo may be null, and callers treat that as an unreadable archive.
        val appInfo = pInfo?.applicationInfo
        if (appInfo != null) {
            // Pointing both source directories at the archive lets loadIcon and
            // getApplicationLabel read resources from an APK file that is not installed.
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
            // If the label cannot be loaded from the archive, the package name is shown instead.
            appName = appInfo.packageName
        }

        return appName
    }

    private fun isPkgInstalled(pkgName: String): Boolean {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed;
            // flags 0 requests no extra data.
            packageManager.getPackageInfo(pkgName, 0)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    private fun loadData() {
        mShowWait.value = true

        // Row building runs on the shared pool thread, off the main thread; each entry costs
        // PackageManager lookups and, for APK files, archive parsing.
        AppContext.getInstance().threadPool.execute { buildDataList(this) }
    }

    private fun loadDataTask(activity: MonsterDangerActivity) {
        val entries = activity.mScanResult.entries
        // Holds the entries lock across the whole pass, so iteration and removal form one block
        // for any other code that synchronizes on entries.
        synchronized(entries) {
            val delPaths = java.util.ArrayList<String?>()
            val i = entries.keys.iterator()
            while (i.hasNext()) {
                val key = i.next()
                val value = entries.get(key) as AppInfo

                val map = java.util.HashMap<String, Any?>()
                val retVal = activity.putMap(map, value)
                when (retVal) {
                    // Unreadable archive: the row is not shown, and the path is dropped from the
                    // cache.
                    0 -> delPaths.add(value.filePath)
                    // Already uninstalled or deleted: the row is shown once with its final state,
                    // then dropped from the cache so the next load omits it.
                    1 -> {
                        delPaths.add(value.filePath)
                        activity.mDataList.add(map)
                    }
                    else -> activity.mDataList.add(map)
                }
            }
            // Paths are removed only after the key iteration has ended, not while iterating over
            // entries.keys.
            val scanResult = activity.mScanResult
            val j = delPaths.iterator()
            while (j.hasNext()) {
                val s = j.next()
                scanResult.removeEntry(s)
            }
            // Cleared inside the lock, after all rows are added and stale entries removed.
            activity.mShowWait.value = false
        }
    }

    // 返回值：0 不显示并从结果中移除，1 显示并从结果中移除，2 显示
    private fun putMap(map: MutableMap<String, Any?>, info: AppInfo): Int {
        // Every map gets filepath, the key that delete and onActivityResult use to find the cache
        // entry again.
        map["filepath"] = info.filePath
        val type: Int
        if (info.installed) {
            // An entry recorded as installed whose package is no longer present is marked 2 on the
            // cached AppInfo itself, so it shows as uninstalled and is dropped from the cache.
            if (!isPkgInstalled(info.packageName)) {
                info.result.limitOffset = 2
            }
            map["state"] = getString(R.string.installed_process)
            map["AppIcon"] = getInstallAppIcon(info.packageName)
            map["AppName"] = getInstalledAppName(info.packageName)
        } else {
            map["state"] = getString(R.string.apk_file)
            // An archive PackageManager cannot parse ends here with 0, leaving the map without
            // icon or name; the caller discards it.
            val appInfo = getUninstalledAppInfo(info.filePath) ?: return 0
            map["AppIcon"] = getUninstalledAppIcon(appInfo)
            map["AppName"] = getUninstalledAppName(appInfo)
        }

        // Example: an APK file entry with limitOffset 3 gets the delete label in DangerColor and
        // returns 2, so it stays shown and cached.
        type = info.result.limitOffset
        if (type == 1) {
            map["AppOperator"] = getString(R.string.monster_delete_it)
            map["color"] = DangerColor
        } else if (type == 3) {
            map["AppOperator"] = getString(R.string.monster_delete_it)
            map["color"] = DangerColor
        } else if (type == 2) {
            map["AppOperator"] = getString(R.string.uninstalled_danger_app)
            map["color"] = ItemTextColor
            return 1
        } else if (type == 4) {
            map["AppOperator"] = getString(R.string.deleted_danger_app)
            map["color"] = ItemTextColor
            return 1
        }

        return 2
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The file is deleted through the picked volume, whose documents are "<volume id>:<path on
        // the volume>"; a failed delete leaves the row. The cache lookup uses the row's full path,
        // the same key the cache entries are stored under. The row is removed even when no cache
        // entry matches.
        if (RESULT_OK == resultCode && ACTIVITY_RESULT_DELETE_FILE == requestCode) {
            var map = mDataList.get(mIndex)
            val path = map["filepath"] as String?
            val tree = data!!.data!!
            // Example: with tree document id "ABCD-1234:Download" and row path
            // "/storage/ABCD-1234/Download/a.apk", the volume part is "ABCD-1234". The regex
            // strips "/storage/ABCD-1234/", so the document id becomes "ABCD-1234:Download/a.apk".
            val document = DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree)
                .substringBefore(':') + ":" + path!!.replace(Regex("/storage/([A-z0-9]|-)+/"), ""))
            // deleteDocument returning false and deleteDocument throwing both count as failure,
            // and the row is kept.
            if (!runCatching { DocumentsContract.deleteDocument(contentResolver, document) }.getOrDefault(false)) return
            val appInfo = mScanResult.entries.get(path) as AppInfo?
            if (appInfo != null) {
                // The cached entry is marked 4, the deleted state, before it is removed from the
                // cache below.
                appInfo.result.limitOffset = 4
            }
            map["AppOperator"] = getString(R.string.deleted_danger_app)
            map["color"] = ItemTextColor
            if (appInfo != null) {
                mScanResult.removeEntry(appInfo.filePath)
            }
            mDataList.removeAt(mIndex)
        }

        // Handled for any result code, since the outcome is judged by whether the cached entry's
        // file still exists. If it still exists, the row and the cache entry are kept.
        if (requestCode == ACTIVITY_RESULT_UNINSTALL_APK) {
            var map = mDataList.get(mIndex)
            val path = map["filepath"] as String?
            val appInfo = mScanResult.entries.get(path) as AppInfo?

            val file = if (appInfo != null && appInfo.filePath != null) File(appInfo.filePath) else null

            if (file != null && !file.exists()) {
                map["AppOperator"] = getString(R.string.uninstalled_danger_app)
                map["color"] = ItemTextColor
                mScanResult.removeEntry(appInfo!!.filePath)
                mDataList.removeAt(mIndex)
            }
        }
    }

    companion object {
        @JvmStatic
        fun buildDataList(activity: MonsterDangerActivity) {
            activity.loadDataTask(activity)
        }

        /**
         * Request codes matched in onActivityResult: the document-tree picker uses 1 and the
         * uninstall screen uses 0.
         */
        private val ACTIVITY_RESULT_DELETE_FILE = 1
        private val ACTIVITY_RESULT_UNINSTALL_APK = 0
    }
}
