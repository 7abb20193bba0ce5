package jp.velberia.kmsplus.security_monster

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Process
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.ikingsoftjp.mguard.R
import jp.velberia.kmsplus.anti.AntiBroadcastReceiver
import jp.velberia.kmsplus.anti.ScanFixtures
import jp.velberia.kmsplus.security_monster.auth.MonsterAuthActivity
import jp.velberia.kmsplus.security_monster.auth.MonsterSerialActivity
import jp.velberia.kmsplus.security_monster.browser.MonsterBrowserActivity
import jp.velberia.kmsplus.security_monster.main.MonsterMainActivity
import jp.velberia.kmsplus.security_monster.setting.SettingActivity
import jp.velberia.kmsplus.security_monster.support.MonsterFeedbackActivity
import jp.velberia.kmsplus.security_monster.support.MonsterSupportActivity
import jp.velberia.kmsplus.security_monster.virus.MonsterAntiVirusActivity
import jp.velberia.kmsplus.vpn.BlockService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import unnamed.BlockState
import unnamed.ExamStateStore
import unnamed.FeatureFlags
import unnamed.OnlineAuthHelper
import unnamed.PhoneSafePrefs

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MonsterMainTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The ad cleaner app's share provider: bit 0 licensed, bit 1 phishing filter on. */
    class AdCleanerProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("flags")).apply { addRow(arrayOf(3)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Before
    fun setUp() {
        ScanFixtures.reset()
        FeatureFlags.versionCode = 120
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        FeatureFlags.versionCode = 300
        BlockState.instance.setState(0)
        AntiBroadcastReceiver.vpnStatus = 0
    }

    private fun label(id: Int) = app.getString(id)

    /** What MonsterAuthActivity stores when the licence server accepts a serial. */
    private fun storeAcceptedSerial() = OnlineAuthHelper.saveAuthState(app, "ABCD-1234", true, 1)

    @Test
    fun withoutSerialMainGoesBackToAuth() {
        val controller = Robolectric.buildActivity(MonsterMainActivity::class.java).setup()
        val main = controller.get()
        assertEquals(MonsterAuthActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
        close(controller)
    }

    /** A serial kept after the licence server refused it opens neither the browser nor the main screen. */
    @Test
    fun refusedSerialOpensTheSerialScreenFromBrowserShortcutAndMain() {
        OnlineAuthHelper.saveAuthState(app, "ABCD-1234", false, 3)
        PhoneSafePrefs.getInstance(app).putStringPref("auth_code", "ABCD-1234")
        val shortcut = Intent(app, MonsterBrowserActivity::class.java).setAction(Intent.ACTION_VIEW)
        val browser = Robolectric.buildActivity(MonsterBrowserActivity::class.java, shortcut).setup()
        assertEquals(MonsterAuthActivity::class.java.name, shadowOf(browser.get()).nextStartedActivity.component!!.className)
        assertTrue(browser.get().isFinishing)
        close(browser)

        val main = Robolectric.buildActivity(MonsterMainActivity::class.java).setup()
        assertEquals(MonsterAuthActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
        assertTrue(main.get().isFinishing)
        assertEquals(label(R.string.splash_auth_failed), ShadowToast.getTextOfLatestToast())
        close(main)
    }

    /** An accepted serial due for its online check stays usable while the licence server cannot be reached. */
    @Test
    fun acceptedSerialStaysOpenWhenTheRecheckFindsNoServer() {
        storeAcceptedSerial()
        PhoneSafePrefs.getInstance(app).putLongPref(0, "online_auth_time")
        val controller = Robolectric.buildActivity(MonsterMainActivity::class.java).setup()
        ScanFixtures.drainPool()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(controller.get().isFinishing)
        assertEquals(null, shadowOf(controller.get()).nextStartedActivity)
        close(controller)
    }

    /** The all-files-access question opens the system setting for this app. */
    @Test
    fun fileAccessDialogOpensTheSetting() {
        storeAcceptedSerial()
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        val controller = Robolectric.buildActivity(MonsterMainActivity::class.java).setup()
        compose.onNodeWithText(label(android.R.string.ok)).performClick()
        compose.waitForIdle()
        val setting = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, setting.action)
        assertEquals(Uri.fromParts("package", app.packageName, null), setting.data)
        assertTrue(compose.onAllNodesWithText(label(R.string.monster_file_access)).fetchSemanticsNodes().isEmpty())
        close(controller)
    }

    @Test
    fun cardsShowScanVpnAndAdCleanerAndDrawerOpensScreens() {
        storeAcceptedSerial()
        ExamStateStore.saveState(app, 2)
        val controller = Robolectric.buildActivity(MonsterMainActivity::class.java).setup()
        val main = controller.get()
        assertFalse(main.isFinishing)
        compose.onNodeWithText(label(R.string.monster_security_check)).assertIsDisplayed()
        compose.onNodeWithText(label(R.string.app_danger)).assertIsDisplayed()

        // A finished scan reports a safe phone through the virus_state broadcast.
        ExamStateStore.saveState(app, 1)
        app.sendBroadcast(Intent("jp.velberia.kmsplus.security_monster.main.virus_state"))
        compose.onNodeWithText(label(R.string.app_safe)).assertIsDisplayed()

        // The phishing card starts the filtering VPN; its status broadcast turns the card on.
        ShadowVpnService.setPrepareResult(Intent("vpn.consent"))
        compose.onNodeWithText(label(R.string.vpn_request_title)).performClick()
        compose.waitForIdle()
        val consent = shadowOf(main).nextStartedActivity
        assertEquals("vpn.consent", consent.action)
        shadowOf(main).receiveResult(consent, Activity.RESULT_OK, null)
        assertEquals(BlockService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        BlockState.instance.setState(3)
        app.sendBroadcast(Intent("jp.velberia.kmsplus.vpn.status_changed"))
        compose.onNodeWithText(label(R.string.vpn_status_on)).assertIsDisplayed()

        // The ad cleaner app, licensed with its phishing filter on and its VPN running.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "jp.velberia.adblock" })
        Robolectric.setupContentProvider(AdCleanerProvider::class.java, "jp.velberia.adc.share")
        AntiBroadcastReceiver().onReceive(app, Intent("jp.velberia.adblock.adc_status_share").putExtra("vpn_status", 3))
        app.sendBroadcast(Intent("jp.velberia.kmsplus.vpn.status_changed"))
        compose.waitUntil(5000) {
            compose.onAllNodesWithText(label(R.string.monster_ad_cleaner_on)).fetchSemanticsNodes().isNotEmpty()
        }

        val targets = linkedMapOf(
            R.string.monster_virus to MonsterAntiVirusActivity::class.java,
            R.string.browser_shortcut_name to MonsterBrowserActivity::class.java,
            R.string.monster_setting to SettingActivity::class.java,
            R.string.serial_number to MonsterSerialActivity::class.java,
            R.string.monster_support to MonsterSupportActivity::class.java,
            R.string.app_feedback_title to MonsterFeedbackActivity::class.java,
        )
        // The menu button, the one clickable without text, opens the drawer.
        compose.onNode(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)).performClick()
        compose.waitForIdle()
        for ((text, target) in targets) {
            compose.onAllNodesWithText(label(text)).onLast().assertIsDisplayed().performClick()
            compose.waitForIdle()
            assertEquals(target.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        close(controller)
    }

    /** Runs what the closed screen posted: work left queued at a test's end would stall Compose in the next test. */
    private fun close(controller: org.robolectric.android.controller.ActivityController<*>) {
        controller.pause().stop().destroy()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }
}
