/*
 * Builds a Compose settings screen for the safe browser and the VPN blocker, with rows for the
 * browser homepage, bookmarks, a home-screen shortcut, the VPN switch and the install-defense
 * switch. Two Compose state fields drive what is drawn: showHomePage shows or hides the homepage
 * dialog, and vpnStatus sets both the VPN switch and the wait dialog. vpnStatus is reloaded from
 * BlockState each time the activity starts and whenever the status-changed broadcast arrives,
 * through a receiver that lives from onCreate to onDestroy. Turning the VPN on goes startVPN, then
 * system consent, then onActivityResult, then BlockService; turning it off calls
 * BlockService.stopVpn. A saved homepage goes to SharedPreferences and is then announced by
 * broadcast.
 */
package jp.velberia.kmsplus.security_monster.setting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ikingsoftjp.mguard.R
import jp.velberia.kmsplus.security_monster.browser.MonsterBrowserActivity
import jp.velberia.kmsplus.vpn.BlockService
import unnamed.AppTheme
import unnamed.AppUtils2
import unnamed.BlockState
import unnamed.CommonUtils
import unnamed.DialogUtil
import unnamed.ItemBackground
import unnamed.PhoneSafePrefs
import unnamed.ScreenBackground
import unnamed.TextPrimary
import unnamed.TextSecondary
import unnamed.ToastUtils
import unnamed.TopBarBackground
import unnamed.WaitDialog
import unnamed.WebBlacklistDb

class FishingSettingActivity : ComponentActivity() {
    /**
     * Compose state: while true, the Scaffold content also emits HomePageSetting, so the dialog
     * sits over the list. Only the show, close and cancel helpers and a successful saveHomePage
     * change it.
     */
    private var showHomePage by mutableStateOf(false)

    /**
     * Compose state holding the last value read from BlockState; it starts at 0 until onStart
     * runs. The UI checks only the values 0 to 3: 1 and 2 show the wait dialog, 2 and 3 draw the
     * VPN switch as on, 0 lets a tap start the VPN, and 3 lets a tap stop it.
     */
    private var vpnStatus by mutableStateOf(0)
    
    // VPN状態変更レシーバー
    private val receiver = object : BroadcastReceiver() {
        // Runs on the main thread. It checks the action again even though the filter already
        // limits it, then re-reads the status, which recomposes the switch and the wait dialog.
        override fun onReceive(context: Context, intent: Intent?) {
            if ("jp.velberia.kmsplus.vpn.status_changed" == intent?.action) {
                checkVpnStatus()
            }
        }
    }
    
    companion object {
        /**
         * Links the consent request made in startVPN to the check in onActivityResult; startVPN
         * also passes it directly when no consent screen is needed.
         */
        private const val VPN_REQUEST_CODE = 15
    }
    
    /**
     * Assigning to the state-backed field is what makes Compose redraw; nothing else in this class
     * refreshes vpnStatus.
     */
    private fun checkVpnStatus() {
        vpnStatus = BlockState.instance.getStatus()
    }
    
    private fun startVPN() {
        // VpnService.prepare returns an intent only when the user still has to grant VPN consent,
        // and returns null once consent is already held.
        val intent = VpnService.prepare(this)
        if (intent != null) {
            startActivityForResult(intent, VPN_REQUEST_CODE)
        } else {
            // Reuses the result handler with a made-up RESULT_OK, so the service is started along
            // a single path whether or not the consent screen was shown.
            onActivityResult(VPN_REQUEST_CODE, RESULT_OK, null)
        }
    }
    
    /**
     * onActivityResult is deprecated in ComponentActivity, and the override carries the same
     * marker.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A denied consent or any other request code starts nothing, so vpnStatus stays as it was
        // and the switch stays off.
        if (requestCode == VPN_REQUEST_CODE && resultCode == RESULT_OK) {
            // Only starts BlockService. The switch and wait dialog change later, when the
            // status-changed broadcast reports the new state.
            val intentService: Intent = Intent(this, BlockService::class.java)
            startService(intentService)
        }
    }
    
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The whole screen is drawn inside AppTheme; the top bar uses TopBarBackground and the
            // list uses ScreenBackground.
            AppTheme(false) {
                Scaffold(
                    topBar = {
                        TopAppBar(
                            title = { Text(stringResource(R.string.app_name)) },
                            navigationIcon = {
                                IconButton(
                                    onClick = { finishActivity() },
                                ) {
                                    Icon(
                                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                        contentDescription = "Back"
                                    )
                                }
                            },
                            colors = TopAppBarDefaults.topAppBarColors(containerColor = TopBarBackground)
                        )
                    }
                ) { paddingValues ->
                    SettingView(paddingValues)
                    // Emitted after SettingView so the dialog draws above it; when the flag drops,
                    // it leaves the composition along with its remembered state.
                    if (showHomePage) {
                        HomePageSetting()
                    }
                    // VPNの状態切替中に表示
                    WaitDialog(vpnStatus == 2 || vpnStatus == 1)
                }
            }
        }
        
        // VPN状態変更通知の登録
        val filter = IntentFilter("jp.velberia.kmsplus.vpn.status_changed")
        // The flag-taking overload exists from API 33 (TIRAMISU); RECEIVER_NOT_EXPORTED stops
        // other apps from sending this action to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, filter)
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreate; both happen once per activity instance, so the
        // receiver is never unregistered twice.
        unregisterReceiver(receiver)
    }
    
    override fun onStart() {
        super.onStart()
        // Runs on the first show and on every return to the foreground, replacing the initial 0
        // and catching any status change made while the screen was not visible.
        checkVpnStatus()
    }
    
    @Composable
    private fun SettingView(paddingValues: PaddingValues) {
        // Five stacked rows, each 16dp below the one before. In most of them a weighted Spacer
        // pushes the trailing arrow, button or switch to the right edge.
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(ScreenBackground)
        ) {
            // Read from PhoneSafePrefs once and then kept in local state, so later changes made
            // elsewhere are not reflected while this composition lives.
            var installDefense by remember {
                mutableStateOf(
                    PhoneSafePrefs.getInstance(this@FishingSettingActivity).getBooleanPref("app_install_defense", true)
                )
            }
            // The whole row is clickable and only raises showHomePage; the homepage is read and
            // saved inside the dialog.
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .background(ItemBackground)
                    .clickable { showHomePageSetting() },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.browser_homepage_setting),
                    modifier = Modifier.padding(16.dp),
                    color = TextPrimary,
                    fontSize = 16.sp
                )
                Spacer(Modifier.weight(1f))
                Image(
                    painter = painterResource(R.drawable.monster_arrow),
                    contentDescription = null,
                    modifier = Modifier.padding(8.dp)
                )
            }
            // Opens MonsterBookmarkActivity on top of this screen.
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .background(ItemBackground)
                    .clickable { openBookmarks() },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.browser_bookmark_setting),
                    modifier = Modifier.padding(16.dp),
                    color = TextPrimary,
                    fontSize = 16.sp
                )
                Spacer(Modifier.weight(1f))
                Image(
                    painter = painterResource(R.drawable.monster_arrow),
                    contentDescription = null,
                    modifier = Modifier.padding(8.dp)
                )
            }
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .background(ItemBackground),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.browser_add_shortcut),
                    modifier = Modifier.padding(16.dp),
                    color = TextPrimary,
                    fontSize = 16.sp
                )
                Spacer(Modifier.weight(1f))
                // A single tap both creates the shortcut and, on older platforms, removes the old
                // one first; see addHomeShortcut.
                Button(
                    onClick = { addHomeShortcut() },
                    modifier = Modifier.padding(8.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = null
                    )
                }
            }
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .background(ItemBackground),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the two-line label take the free width, so the switch keeps its
                // size when the text is long.
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .weight(1f)
                ) {
                    Text(
                        text = stringResource(R.string.vpn_request_title),
                        color = TextPrimary,
                        fontSize = 16.sp
                    )
                    Text(
                        text = stringResource(R.string.vpn_switch_subtitle),
                        color = TextSecondary,
                        fontSize = 12.sp
                    )
                }
                // The position comes only from vpnStatus and not from the tap itself, so the
                // switch moves only after BlockState reports a new status. A tap while the status
                // is 1 or 2 does nothing visible.
                Switch(
                    checked = vpnStatus == 3 || vpnStatus == 2,
                    onCheckedChange = { onVpnSwitchChanged(it) },
                    modifier = Modifier.padding(8.dp)
                )
            }
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .background(ItemBackground),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.vpn_toast_title),
                    modifier = Modifier.padding(16.dp),
                    color = TextPrimary,
                    fontSize = 16.sp
                )
                Spacer(Modifier.weight(1f))
                // The local value is flipped first and then passed on, so toggleInstallDefense
                // receives the new state. Because checked is bound to installDefense, this matches
                // the value onCheckedChange delivers.
                Switch(
                    checked = installDefense,
                    onCheckedChange = {
                        installDefense = !installDefense
                        toggleInstallDefense(installDefense)
                    },
                    modifier = Modifier.padding(8.dp)
                )
            }
        }
    }
    
    @Composable
    private fun HomePageSetting() {
        // Read once when the dialog enters composition, and read again on every reopen because
        // closing the dialog drops this state.
        var homePageUrl by remember { 
            mutableStateOf(
                DialogUtil.getHomepageUrl(this@FishingSettingActivity)
            )
        }
        // Tapping outside the dialog and pressing Cancel both just hide it, so any edited text is
        // thrown away.
        AlertDialog(
            onDismissRequest = { closeHomePageSetting() },
            confirmButton = {
                TextButton(
                    onClick = { saveHomePage(homePageUrl) }
                ) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { cancelHomePageSetting() }
                ) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.browser_homepage_setting)) },
            text = {
                var mode by remember { mutableStateOf(0) }
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Free text is allowed here; it is checked only when OK is pressed, in
                    // saveHomePage.
                    TextField(
                        value = homePageUrl,
                        onValueChange = { homePageUrl = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(stringResource(R.string.input_url)) },
                        singleLine = true,
                        maxLines = 1
                    )
                    // mode starts at 0, so no preset is selected on open. Each radio button
                    // overwrites the text field with its WebBlacklistDb URL, and editing the text
                    // afterwards leaves the last preset still marked.
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(
                            selected = mode == 1,
                            onClick = {
                                mode = 1
                                homePageUrl = WebBlacklistDb.HOME_URL
                            }
                        )
                        Text(text = "StartHome", color = TextPrimary, fontSize = 14.sp)
                    }
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(
                            selected = mode == 2,
                            onClick = {
                                mode = 2
                                homePageUrl = WebBlacklistDb.YAHOO_URL
                            }
                        )
                        Text(text = "Yahoo", color = TextPrimary, fontSize = 14.sp)
                    }
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(
                            selected = mode == 3,
                            onClick = {
                                mode = 3
                                homePageUrl = WebBlacklistDb.GOOGLE_URL
                            }
                        )
                        Text(text = "Google", color = TextPrimary, fontSize = 14.sp)
                    }
                }
            }
        )
    }
    
    /**
     * Called from onDismissRequest. It does the same thing as cancelHomePageSetting but is kept as
     * a separate entry point.
     */
    private fun closeHomePageSetting() {
        showHomePage = false
    }
    
    private fun cancelHomePageSetting() {
        showHomePage = false
    }
    
    private fun showHomePageSetting() {
        showHomePage = true
    }
    
    private fun openBookmarks() {
        val intent: Intent = Intent(this, MonsterBookmarkActivity::class.java)
        startActivity(intent)
    }
    
    /**
     * Both calls use the same shortcut label, read from R.string.browser_shortcut_name.
     */
    private fun addHomeShortcut() {
        // Below API 26 (O), removeShortcut with the same name runs first, and then the create call
        // runs on every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
          AppUtils2.removeShortcut(this,  this.getString(R.string.browser_shortcut_name))
        }
      // The shortcut targets MonsterBrowserActivity and not this settings screen.
      AppUtils2.createShortcut(this,  MonsterBrowserActivity::class.java, this.getString(R.string.browser_shortcut_name))
    }
    
    /**
     * Acts only on the current status and not on the checked argument: 3 stops the VPN, 0 starts
     * it, and 1 or 2 are ignored.
     */
    private fun onVpnSwitchChanged(checked: Boolean) {
        if (vpnStatus == 3) {
            BlockService.stopVpn(this)
        } else if (vpnStatus == 0) {
            this.startVPN()
        }
    }
    
    private fun toggleInstallDefense(checked: Boolean) {
        // Key "app_install_defense"; the switch reads it back from PhoneSafePrefs when
        // the screen is composed again.
        PhoneSafePrefs.getInstance(this).putBooleanPref("app_install_defense", checked)
    }
    
    private fun saveHomePage(url: String) {
        // An empty or null-free blank string gets the input prompt toast, and anything
        // CommonUtils.isUrl rejects gets the URL-check toast. In both cases the dialog stays open
        // with the text as typed.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(
                this,
                R.string.input_url
            )
        } else if (!CommonUtils.isUrl(url)) {
            ToastUtils.show(
                this,
                R.string.blacklist_check_url
            )
        } else {
            // apply writes asynchronously, but the in-memory preferences
            // already hold the new value when the broadcast below is sent.
            val share = this@FishingSettingActivity.getSharedPreferences("safe_browser_info", Context.MODE_PRIVATE)
            share.edit().putString("safe_browser_homepage", url).apply()
            ToastUtils.show(
                this,
                R.string.browser_homepage_set_finish
            )
            // Sent only after a valid save. Any receiver for this action is told only that the
            // homepage changed and must read the new value from preferences.
            this.sendBroadcast(Intent("jp.velberia.kmsplus.safeBrowser.changed_homepage"))
            // Closing happens only on this success branch, so a rejected URL keeps the dialog up
            // for correction.
            showHomePage = false
        }
    }
    
    /**
     * Used by the top bar's back arrow, which finishes the activity. The receiver is then
     * unregistered in onDestroy.
     */
    private fun finishActivity() {
        finish()
    }
}
