package jp.velberia.kmsplus.security_monster.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drarivik.duba.ibattery.dependence.AppContext
import com.ikingsoftjp.mguard.R
import jp.velberia.kmsplus.PhoneSafeService
import jp.velberia.kmsplus.anti.AntiBroadcastReceiver
import jp.velberia.kmsplus.security_monster.auth.MonsterAuthActivity
import jp.velberia.kmsplus.security_monster.auth.MonsterSerialActivity
import jp.velberia.kmsplus.security_monster.browser.MonsterBrowserActivity
import jp.velberia.kmsplus.security_monster.setting.SettingActivity
import jp.velberia.kmsplus.security_monster.support.MonsterFeedbackActivity
import jp.velberia.kmsplus.security_monster.support.MonsterSupportActivity
import jp.velberia.kmsplus.security_monster.virus.MonsterAntiVirusActivity
import jp.velberia.kmsplus.vpn.BlockService
import kotlinx.coroutines.CoroutineScope
import unnamed.AccentColor
import unnamed.ActionRunnable
import unnamed.AppTheme
import unnamed.AttentionColor
import unnamed.BlockState
import unnamed.ComposeAlertDialog
import unnamed.DangerColor
import unnamed.ExamStateStore
import unnamed.ItemBackground
import unnamed.MonsterAuthCallback
import unnamed.MonsterMainRunnable
import unnamed.OnlineAuthHelper
import unnamed.PhoneSafePrefs
import unnamed.ReceiverRegistrar
import unnamed.ResourceCompat
import unnamed.SafeColor
import unnamed.ScreenBackground
import unnamed.TextPrimary
import unnamed.TextSecondary
import unnamed.TopBarBackground

/**
 * Home screen of the Compose flavour (variant 120): cards for the virus-scan result, the phishing
 * protection (the filtering VPN, or the ad cleaner app's) and the ad cleaner, four tiles and a
 * drawer that open the other screens. The licence is checked again on every start.
 * The menu button opens the drawer through MainCoroutine (ResourceCompat.startMainCoroutine) in
 * the screen's composition scope; the ad cleaner is read on the thread pool (MonsterMainRunnable 0).
 */
class MonsterMainActivity : ComponentActivity() {

    /** Stored scan result: 1 safe, 2 danger, 3 attention (see ExamStateStore). */
    private var mScanState by mutableStateOf(3)
    /** State of the filtering VPN: 0 stopped, 1 starting, 3 running (see BlockState). */
    private var mVpnStatus by mutableStateOf(0)
    /** The ad cleaner app is licensed and protects against phishing sites. */
    private var mAdCleanerOn by mutableStateOf(false)
    private var mShowFileAccess by mutableStateOf(false)
    /** Scope of the composition, in which MainCoroutine runs. */
    lateinit var coroutineScope: CoroutineScope
    lateinit var drawerState: DrawerState

    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "jp.velberia.kmsplus.security_monster.main.virus_state" -> mScanState = ExamStateStore.getScore(context)
                "jp.velberia.kmsplus.vpn.status_changed" -> {
                    mVpnStatus = BlockState.instance.getStatus()
                    AppContext.getInstance().threadPool.execute(MonsterMainRunnable(this@MonsterMainActivity, 0))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val filter = IntentFilter("jp.velberia.kmsplus.security_monster.main.virus_state")
        filter.addAction("jp.velberia.kmsplus.vpn.status_changed")
        ReceiverRegistrar.registerMonsterMainReceiver(this, mReceiver, filter)
        // The scan reads apk files on the storage, which needs all-files access from Android 11 on.
        mShowFileAccess = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()
        setContent {
            AppTheme(false) {
                MainScreen()
                if (mShowFileAccess) {
                    ComposeAlertDialog(stringResource(R.string.monster_file_access), { mShowFileAccess = false }) {
                        MonsterAuthCallback({ mShowFileAccess = false }, this@MonsterMainActivity).invoke()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val prefs = PhoneSafePrefs.getInstance(this)
        if (!prefs.isAuthCodeState || TextUtils.isEmpty(prefs.authCode)) {
            // Only a serial that the licence server accepted opens this screen, as in the splash:
            // any other state goes back to the serial input.
            showAuthErrorAndExit(this)
            return
        }
        if (prefs.isOnlineAuthExpired) {
            AppContext.getInstance().threadPool.execute(ActionRunnable(20, this, prefs))
        }
    }

    override fun onResume() {
        super.onResume()
        mScanState = ExamStateStore.getScore(this)
        mVpnStatus = BlockState.instance.getStatus()
        AppContext.getInstance().threadPool.execute(MonsterMainRunnable(this, 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mReceiver)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == VPN_REQUEST_CODE && resultCode == RESULT_OK) {
            startService(Intent(this, BlockService::class.java))
        } else if (requestCode == SERIAL_REQUEST_CODE && resultCode == MonsterSerialActivity.RESULT_RESET) {
            // The serial was reset, so the app is no longer licensed.
            finish()
        }
    }

    /**
     * The phishing card switches the filtering VPN: on from the stopped state (after the system
     * VPN consent), off from the running state.
     */
    private fun toggleVpn() {
        if (mVpnStatus == 0) {
            val intent = VpnService.prepare(this)
            if (intent != null) {
                startActivityForResult(intent, VPN_REQUEST_CODE)
            } else {
                onActivityResult(VPN_REQUEST_CODE, RESULT_OK, null)
            }
        } else if (mVpnStatus == 3) {
            BlockService.stopVpn(this)
        }
    }

    private fun open(target: Class<*>) {
        startActivity(Intent(this, target))
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun MainScreen() {
        drawerState = rememberDrawerState(DrawerValue.Closed)
        coroutineScope = rememberCoroutineScope()
        ModalNavigationDrawer(drawerState = drawerState, drawerContent = { DrawerContent() }) {
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = { Text(stringResource(R.string.app_name)) },
                        navigationIcon = {
                            IconButton(onClick = { ResourceCompat.startMainCoroutine(this@MonsterMainActivity) }) {
                                Icon(Icons.Filled.Menu, contentDescription = null)
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors(containerColor = TopBarBackground),
                    )
                },
            ) { padding -> MainContent(padding) }
        }
    }

    @Composable
    private fun DrawerContent() {
        ModalDrawerSheet {
            DrawerItem(R.string.monster_virus) { open(MonsterAntiVirusActivity::class.java) }
            DrawerItem(R.string.browser_shortcut_name) { open(MonsterBrowserActivity::class.java) }
            DrawerItem(R.string.monster_setting) { open(SettingActivity::class.java) }
            DrawerItem(R.string.serial_number) {
                startActivityForResult(Intent(this@MonsterMainActivity, MonsterSerialActivity::class.java), SERIAL_REQUEST_CODE)
            }
            DrawerItem(R.string.monster_support) { open(MonsterSupportActivity::class.java) }
            DrawerItem(R.string.app_feedback_title) { open(MonsterFeedbackActivity::class.java) }
        }
    }

    @Composable
    private fun DrawerItem(@StringRes label: Int, onClick: () -> Unit) {
        NavigationDrawerItem(label = { Text(stringResource(label)) }, selected = false, onClick = onClick)
    }

    @Composable
    private fun MainContent(padding: PaddingValues) {
        Column(
            Modifier.padding(padding).fillMaxSize().background(ScreenBackground).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Security status
            Card(
                Modifier.fillMaxWidth().weight(1f),
                colors = CardDefaults.cardColors(containerColor = ItemBackground),
            ) {
                Column(
                    Modifier.fillMaxSize().padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.SpaceEvenly,
                ) {
                    Text(stringResource(R.string.monster_security_check), color = TextPrimary, fontSize = 14.sp)
                    Text(
                        stringResource(
                            when (mScanState) {
                                1 -> R.string.app_safe
                                2 -> R.string.app_danger
                                else -> R.string.exam_attation
                            }
                        ),
                        color = when (mScanState) {
                            1 -> SafeColor
                            2 -> DangerColor
                            else -> AttentionColor
                        },
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Button(onClick = { open(MonsterAntiVirusActivity::class.java) }) {
                        Text(stringResource(R.string.monster_check))
                    }
                }
            }
            // Phishing protection: the filtering VPN, or the ad cleaner app's own filter
            val protectedOn = mVpnStatus == 3 || mAdCleanerOn
            Card(
                Modifier.fillMaxWidth().weight(1f).clickable { toggleVpn() },
                colors = CardDefaults.cardColors(containerColor = ItemBackground),
            ) {
                Column(
                    Modifier.fillMaxSize().padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.SpaceEvenly,
                ) {
                    Text(stringResource(R.string.vpn_request_title), color = TextPrimary, fontSize = 14.sp)
                    Text(
                        stringResource(if (protectedOn) R.string.vpn_status_on else R.string.vpn_status_off),
                        color = if (protectedOn) SafeColor else TextSecondary,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    if (mAdCleanerOn) {
                        Text(stringResource(R.string.monster_ad_cleaner_on), color = AccentColor, fontSize = 14.sp)
                    }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Tile(R.drawable.m_browser, R.string.browser_shortcut_name) { open(MonsterBrowserActivity::class.java) }
                Tile(R.drawable.m_viruscheck, R.string.monster_virus) { open(MonsterAntiVirusActivity::class.java) }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Tile(R.drawable.m_feedback, R.string.app_feedback_title) { open(MonsterFeedbackActivity::class.java) }
                Tile(R.drawable.m_setting, R.string.monster_setting) { open(SettingActivity::class.java) }
            }
        }
    }

    @Composable
    private fun RowScope.Tile(@DrawableRes icon: Int, @StringRes label: Int, onClick: () -> Unit) {
        Card(
            onClick = onClick,
            modifier = Modifier.weight(1f),
            colors = CardDefaults.cardColors(containerColor = ItemBackground),
        ) {
            Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Image(painterResource(icon), contentDescription = null)
                Text(stringResource(label), Modifier.padding(top = 8.dp), color = AccentColor, fontSize = 14.sp)
            }
        }
    }

    companion object {
        private const val TAG = "MonsterMainActivity"
        private const val VPN_REQUEST_CODE = 15
        private const val SERIAL_REQUEST_CODE = 11

        /**
         * Online recheck of the stored serial, run on the thread pool (ActionRunnable 20). A
         * refused serial (codes 2 to 8) is saved as failed, stops the protection service and
         * closes the screen; a network failure leaves the screen open but, as the other rechecks
         * do, stores the serial as unconfirmed.
         */
        @JvmStatic
        fun handleAuthResult(activity: MonsterMainActivity, prefs: PhoneSafePrefs) {
            val code = prefs.authCode
            val result = OnlineAuthHelper.getAuthResult(activity, code)
            Log.d(TAG, "online auth, result: $result")
            when (result) {
                1 -> OnlineAuthHelper.saveAuthState(activity, code, true, result)
                2, 3, 4, 5, 6, 7, 8 -> {
                    prefs.saveAuthResult(result, false)
                    activity.stopService(Intent(activity, PhoneSafeService::class.java))
                    activity.runOnUiThread(MonsterMainRunnable(activity, 1))
                }
                else -> OnlineAuthHelper.saveAuthState(activity, code, false, result)
            }
        }

        /**
         * Runs on the thread pool (MonsterMainRunnable 0). Asks the ad cleaner app
         * (jp.velberia.adblock), if installed, through its provider whether it is licensed (bit 1)
         * and filters phishing sites (bit 2), as NewMainActivity does, and shows that on the card.
         */
        @JvmStatic
        fun scanAdCleaner(activity: MonsterMainActivity) {
            var licensed = false
            var fishingOn = false
            val installed = try {
                activity.packageManager.getPackageInfo("jp.velberia.adblock", 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
            if (installed) {
                activity.contentResolver.query(Uri.parse("content://jp.velberia.adc.share/serial"), null, null, null, null)?.use {
                    if (it.moveToFirst()) {
                        val flags = it.getInt(0)
                        licensed = (flags and 1) == 1
                        fishingOn = (flags and 2) == 2
                    }
                }
            }
            AntiBroadcastReceiver.authChecked = licensed
            AntiBroadcastReceiver.kadFishingOn = fishingOn
            activity.runOnUiThread {
                activity.mAdCleanerOn = AntiBroadcastReceiver.vpnStatus == 3 && licensed && fishingOn
            }
        }

        /** The licence is refused: a toast, then the serial input instead of this screen (MonsterAuthCallback 0). */
        @JvmStatic
        fun showAuthErrorAndExit(activity: MonsterMainActivity) {
            MonsterAuthCallback(activity) {
                activity.startActivity(Intent(activity, MonsterAuthActivity::class.java))
            }.invoke()
        }
    }
}
