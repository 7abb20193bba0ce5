/*
 * Runs an app scan screen that chooses a network-backed scanner when the network is available and
 * a local scanner otherwise, then shows scan progress, the number of risky apps and the number of
 * rows in a defense log table. The scanners get work done on the shared thread pool, and
 * cloudScanUpdate and localScanUpdate turn incoming Messages into the Compose state that AntiView
 * reads. Gaining window focus refreshes results and starts a scan only while the scanner
 * statistics report zero files. onStop saves that file count, records the outcome through
 * ExamStateStore and cancels both scanners. A missing overlay permission opens an auth dialog, and
 * the activity finishes if the permission is still missing afterwards.
 */
package jp.velberia.kmsplus.security_monster.virus

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drarivik.duba.ibattery.dependence.AppContext
import com.ikingsoftjp.mguard.R
import java.lang.ref.WeakReference
import unnamed.AntiScanDbHelper
import unnamed.AntiVirusCallback
import unnamed.AntiVirusScanner
import unnamed.AppInfo
import unnamed.AppScanner
import unnamed.AppTheme
import unnamed.AppUtils2
import unnamed.ComposeAlertDialog
import unnamed.DeviceUtils
import unnamed.DividerColor
import unnamed.ExamStateStore
import unnamed.ItemTextColor
import unnamed.OverlayAuthDialog
import unnamed.ScanLogCacheHandler
import unnamed.ToastUtils
import unnamed.TopBarBackground

class MonsterAntiVirusActivity : ComponentActivity() {

    /**
     * Local scanner, created in onCreate; its statistics (fileCount, entries, scanPending) are the
     * source for every result and stop decision below.
     */
    private lateinit var mScanner: AppScanner
    /**
     * Passed to each AntiVirusScanner so the cloud scan can post its Messages back here.
     */
    lateinit var mHandler: Handler
    /**
     * Starts as the app icon and is replaced by the icon from each scan update.
     */
    lateinit var mIcon: Drawable

    var mIsScan by mutableStateOf(false)
        private set
    var mRiskAppCount by mutableStateOf(0)
        private set
    private var mInstallCount by mutableStateOf(0)
    var mScanCount by mutableStateOf(0)
        private set
    var mScanProgress by mutableStateOf("")
        private set
    var mScanName by mutableStateOf("")
        private set
    var mAngle by mutableStateOf(0.0f)
        private set
    var mShowDialog by mutableStateOf(false)
    private var mShowOverlay by mutableStateOf(false)
    /**
     * Read once at construction through the application context; updateScanResult reassigns it.
     */
    var mScanState by mutableStateOf(ExamStateStore.getScore(AppContext.getInstance()))
        private set
    /**
     * Holds only the latest cloud scanner, so that a restart or stop can flag it as cancelled.
     */
    private var mCloudQuery: AntiVirusScanner? = null

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mScanner = AntiVirusCallback(this)
        val handler = ScanLogCacheHandler(2)
        // The handler keeps only a weak reference, so a pending message does not keep a finished
        // activity alive.
        handler.activityRef = WeakReference(this)
        mHandler = handler
        // The non-null assertion throws if the drawable cannot be loaded.
        mIcon = getDrawable(R.drawable.main_icon)!!

        setContent {
            AppTheme(false) {
                Scaffold(
                    topBar = {
                        TopAppBar(
                            title = { Text(stringResource(R.string.app_name)) },
                            navigationIcon = {
                                IconButton(onClick = { finish() }) {
                                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                                }
                            },
                            colors = TopAppBarDefaults.topAppBarColors(containerColor = TopBarBackground)
                        )
                    }
                ) { paddingValues ->
                    AntiView(paddingValues)
                }
                // Visible while mShowDialog is true; dismissing it clears the flag.
                ComposeAlertDialog(
                    mShowDialog,
                    stringResource(R.string.dialog_no_network_title),
                    stringResource(R.string.dialog_no_network_content)
                ) { mShowDialog = false }
            }
            // The request code passed here is the one onActivityResult checks to re-test the
            // permission.
            if (mShowOverlay) {
                OverlayAuthDialog(this, getString(R.string.splash_overlay_auth), OverlayAuth_RC) {
                    mShowOverlay = false
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the no-network dialog can reappear each time the screen returns.
        if (!DeviceUtils.isNetworkAvailable(this)) {
            mShowDialog = true
        }
        checkOverlay()
    }

    override fun onStop() {
        super.onStop()

        // Saves fileCount before stopScan cancels the scanner, so the value comes from the scan
        // that just ran.
        with(mScanner.statistics) {
            val sp = context.getSharedPreferences("anti_scan", MODE_PRIVATE)
            sp.edit().putInt("anti_scan_file_count", this.fileCount).apply()
        }
        stopScan()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // isInit true only reloads the stored state and does not overwrite it.
            updateScanResult(true)
            // Once any file has been counted, regaining focus does not start a new scan.
            if (mScanner.statistics.fileCount == 0) {
                startScan()
            }
        }
    }

    fun cloudScanUpdate(message: Message) {
        val appInfo = message.obj as AppInfo
        val icon = appInfo.icon!!
        // arg1 is the total and arg2 the current position, so arg2 3 and arg1 10 gives "3/10", the
        // format scanUpdate splits.
        val count = String.format("%d/%d", message.arg2, message.arg1)
        val appName = appInfo.name!!
        scanUpdate(icon, count, appName)
    }

    /**
     * Only counts the rows on a pool thread; the sort order does not change the count, and the
     * result drives the defense row and startDefenseActivity.
     */
    private fun getDefenseLog() {
        AppContext.getInstance().threadPool.execute {
            AntiScanDbHelper(this@MonsterAntiVirusActivity, "anti_scan_db", null, 2, 1).apply {
                val db = this.readableDatabase
                val cursor = db.query("defenselog", null, null, null, null, null, "id asc")
                mInstallCount = cursor.count
                cursor.close()
                db.close()
            }
        }
    }

    @Composable
    private fun AntiView(paddingValues: PaddingValues) {
        Column(Modifier.padding(paddingValues).fillMaxSize()) {
            Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(mScanProgress)
                    Text(mScanName)
                }
            }
            Row(
                Modifier.fillMaxWidth().clickable { startDangerActivity() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(R.string.scan_danger_app),
                    Modifier.padding(16.dp).weight(1f),
                    color = ItemTextColor,
                    fontSize = 14.sp
                )
                Text(mRiskAppCount.toString(), color = ItemTextColor, fontSize = 14.sp)
                Image(
                    painterResource(R.drawable.monster_arrow),
                    contentDescription = null,
                    modifier = Modifier.padding(8.dp)
                )
            }
            HorizontalDivider(color = DividerColor)
            Row(
                Modifier.fillMaxWidth().clickable { startDefenseActivity() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(R.string.app_defense),
                    Modifier.padding(16.dp).weight(1f),
                    color = ItemTextColor,
                    fontSize = 14.sp
                )
                Text(mInstallCount.toString(), color = ItemTextColor, fontSize = 14.sp)
                Image(
                    painterResource(R.drawable.monster_arrow),
                    contentDescription = null,
                    modifier = Modifier.padding(8.dp)
                )
            }
            HorizontalDivider(Modifier.padding(bottom = 16.dp), color = DividerColor)
        }
    }

    fun localScanUpdate(message: Message) {
        // Expects a map whose "Count" entry is already in "current/total" form, for example
        // "5/20".
        val item = message.obj as HashMap<String, Any>
        val icon = item["appIcon"] as Drawable
        val count = item["Count"] as String
        val appName = item["AppName"] as String
        scanUpdate(icon, count, appName)
    }

    private fun checkOverlay() {
        // Sets only the flag that shows the overlay dialog; it never clears it.
        if (!AppUtils2.hasOverlayPermission(this)) {
            Log.d(TAG, "permission denied")
            mShowOverlay = true
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (OverlayAuth_RC == requestCode) {
            // If the user returns without granting the permission, the screen closes; otherwise
            // checkOverlay finds the permission and does nothing.
            if (!AppUtils2.hasOverlayPermission(this)) finish()
            else checkOverlay()
        }
    }

    private fun scanUpdate(icon: Drawable, count: String, appName: String) {
        this.mIcon = icon
        mScanProgress = count
        mScanName = appName
        val ss = count.split("/")
        // "3/10" gives 3 × 360 / 10 = 108 degrees; a string without "/" or with non-numeric parts
        // throws, and a total of 0 gives an infinite or NaN float.
        mAngle = ss[0].toFloat() * 360.0f / ss[1].toFloat()
    }

    private fun startCloudQuery() {
        // The previous cloud scanner is flagged before it is replaced, so only the newest one runs
        // uncancelled.
        mCloudQuery?.cancelled = true
        val cloudQuery = AntiVirusScanner(this, mHandler)
        mCloudQuery = cloudQuery
        AppContext.getInstance().threadPool.execute {
            cloudQuery.startScan()
        }
    }

    private fun startDangerActivity() {
        if (mRiskAppCount == 0) {
            ToastUtils.show(this, R.string.no_finded_danger_app)
            return
        }
        val intent = Intent(this, MonsterDangerActivity::class.java)
        startActivity(intent)
    }

    private fun startDefenseActivity() {
        if (this.mInstallCount == 0) {
            ToastUtils.show(this, R.string.monster_no_defense_app_installed)
            return
        }
        val intent = Intent(this, MonsterDefenseActivity::class.java)
        startActivity(intent)
    }

    private fun startLocalScan() {
        AppContext.getInstance().threadPool.execute {
            // runScan blocks this pool thread until the local scan ends.
            mScanner.runScan()
            runOnUiThread {
            }
        }
    }

    fun startScan() {
        mIsScan = true
        // Network availability is checked again at scan time, not taken from the onStart check.
        if (DeviceUtils.isNetworkAvailable(this)) {
            startCloudQuery()
            return
        }
        startLocalScan()
    }

    private fun stopCloudQuery() {
        mCloudQuery?.cancelled = true
    }

    private fun stopLocalScan() {
        mScanner.cancelled = true
    }

    private fun stopScan() {
        with(mScanner.statistics) {
            // The score is written only when no scan is pending, the stored score is not 2 and a
            // scan was running; it then becomes 3 and the virus-state broadcast is sent.
            if (!this.scanPending) {
                if (ExamStateStore.getScore(this@MonsterAntiVirusActivity) != 2 && mIsScan) {
                    ExamStateStore.saveState(this@MonsterAntiVirusActivity, 3)
                    val intent = Intent("jp.velberia.kmsplus.security_monster.main.virus_state")
                    sendBroadcast(intent)
                }
            }
        }
        // Cleared only after the check above, because that check reads mIsScan.
        mIsScan = false
        stopLocalScan()
        stopCloudQuery()
    }

    fun updateScanResult(isInit: Boolean) {
        // A non-init call marks the end of a scan.
        if (!isInit) mIsScan = false
        mScanCount = mScanner.statistics.fileCount
        if (mScanCount != 0) {
            // With fileCount 0, the previous risky-app count is kept.
            mRiskAppCount = mScanner.statistics.entries.size
        }
        if (isInit) {
            mScanState = ExamStateStore.getScore(this)
        } else {
            // No risky apps gives 1 while a scan is pending or 3 when none is, and any risky app
            // gives 2. For example, 40 files with 2 entries gives a count of 2 and state 2.
            mScanState = if (mRiskAppCount == 0) {
                if (mScanner.statistics.scanPending) 1
                else {
                    3
                }
            } else {
                2
            }
            ExamStateStore.saveState(this, mScanState)
        }
        // Every refresh also recounts the defense log in the background.
        getDefenseLog()
    }

    companion object {
        private const val TAG = "MonsterAntiVirus"

        private const val OverlayAuth_RC = 10000
    }
}
