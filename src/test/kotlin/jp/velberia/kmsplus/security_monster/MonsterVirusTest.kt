package jp.velberia.kmsplus.security_monster

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.GradientDrawable
import android.os.Environment
import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.ikingsoftjp.mguard.R
import jp.velberia.kmsplus.anti.AntiBroadcastReceiver
import jp.velberia.kmsplus.anti.PickedFolderDocuments
import jp.velberia.kmsplus.anti.ScanFixtures
import jp.velberia.kmsplus.security_monster.setting.AntiSettingActivity
import jp.velberia.kmsplus.security_monster.virus.MonsterDangerAppDialog
import jp.velberia.kmsplus.security_monster.virus.MonsterAntiVirusActivity
import jp.velberia.kmsplus.security_monster.virus.MonsterDangerActivity
import jp.velberia.kmsplus.security_monster.virus.MonsterDefenseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowSettings
import java.io.File
import unnamed.AntiScanDbHelper
import unnamed.AppInfo
import unnamed.ExamStateStore
import unnamed.FeatureFlags
import unnamed.OffsetLimits
import unnamed.PhoneSafePrefs
import unnamed.ScanLogCache

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MonsterVirusTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        ScanFixtures.reset()
        FeatureFlags.versionCode = 120
        ShadowSettings.setCanDrawOverlays(true)
        ScanFixtures.install(app, "clean")
        ScanFixtures.cloudVerdict(app, ScanFixtures.BAD_MD5, "1")
    }

    @After
    fun tearDown() {
        FeatureFlags.versionCode = 300
    }

    private fun installBad() {
        ScanFixtures.install(app, "bad")
        // A real app icon has a size; the Compose screens draw it as a bitmap.
        shadowOf(app.packageManager).setApplicationIcon("test.bad", GradientDrawable().apply { setSize(48, 48) })
    }

    private fun logDefense(db: SQLiteDatabase, pkg: String, name: String, state: Int) {
        db.insert("defenselog", null, ContentValues().apply {
            put("packagename", pkg); put("actiontype", 1); put("appName", name); put("sate", state)
        })
    }

    /** Scan -> danger list, and the install-time defence log, both reached from the virus screen. */
    @Test
    fun scanListsTheFlaggedAppAndTheDefenceLog() {
        ScanFixtures.install(app, "bad")
        val db = AntiScanDbHelper(app, "anti_scan_db", null, 2, 1).writableDatabase
        logDefense(db, "test.bad", "bad app", 3)
        logDefense(db, "test.gone", "gone app", 2)
        db.close()
        // A real app icon has a size; the Compose list draws it as a bitmap.
        shadowOf(app.packageManager).setApplicationIcon("test.bad", GradientDrawable().apply { setSize(48, 48) })
        val scan = Robolectric.buildActivity(MonsterAntiVirusActivity::class.java).setup().windowFocusChanged(true)
        ScanFixtures.idleUntil { !scan.get().mIsScan }
        assertEquals(1, scan.get().mRiskAppCount)
        assertEquals(2, ExamStateStore.getScore(app))

        compose.onNodeWithText(app.getString(R.string.scan_danger_app)).performClick()
        val danger = shadowOf(scan.get()).nextStartedActivity
        assertEquals(MonsterDangerActivity::class.java.name, danger.component!!.className)
        compose.waitUntil(5000) { compose.onAllNodes(hasText("2")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(app.getString(R.string.app_defense)).performClick()
        val defense = shadowOf(scan.get()).nextStartedActivity
        assertEquals(MonsterDefenseActivity::class.java.name, defense.component!!.className)
        close(scan)

        val log = Robolectric.buildActivity(MonsterDefenseActivity::class.java, defense).setup()
        compose.waitUntil(5000) { compose.onAllNodes(hasText("gone app")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("bad app").assertIsDisplayed()
        compose.onNodeWithText(app.getString(R.string.app_danger)).assertIsDisplayed()
        compose.onNodeWithText(app.getString(R.string.app_uninstalled)).assertIsDisplayed()
        close(log)

        val list = Robolectric.buildActivity(MonsterDangerActivity::class.java, danger).setup()
        compose.waitUntil(5000) { compose.onAllNodes(hasText("bad app")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("clean app")).assertDoesNotExist()
        close(list)
    }

    /** The daily schedule set on the Monster settings screen; its alarm's notification opens the Monster scan. */
    @Test
    fun dailyScheduleAlarmNotifiesWithTheMonsterScan() {
        PhoneSafePrefs.getInstance(app) // the app's start has made the shared prefs before any settings screen
        val settings = Robolectric.buildActivity(AntiSettingActivity::class.java).setup()
        compose.onNodeWithText(app.getString(R.string.schedule_scan)).performClick()
        compose.onAllNodes(isSelectable())[1].performClick()
        compose.onNodeWithText(app.getString(android.R.string.ok)).performClick()
        compose.waitForIdle()
        compose.onNodeWithText(app.resources.getStringArray(R.array.schedule_scan_mode)[1]).assertIsDisplayed()
        close(settings)

        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.intervalMs)
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        val n = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(10)
        assertEquals(MonsterAntiVirusActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component!!.className)
        ScanFixtures.drainPool()
    }

    /** In 120 a new app is scanned only with an accepted serial; the danger warning opens the Monster dialog. */
    @Test
    fun installScanNeedsTheLicenceAndWarnsWithTheMonsterDialog() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
        ShadowEnvironment.addExternalDir("sdcard")
        installBad()
        val receiver = AntiBroadcastReceiver()
        receiver.onReceive(app, Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:test.bad")))
        ScanFixtures.drainPool()
        assertNull(shadowOf(app).nextStartedActivity)

        receiver.onReceive(app, Intent("jp.velberia.kmsplus.install.danger").putExtra("packageName", "test.bad"))
        val warning = shadowOf(app).nextStartedActivity
        assertEquals(MonsterDangerAppDialog::class.java.name, warning.component!!.className)
        val dialog = Robolectric.buildActivity(MonsterDangerAppDialog::class.java, warning).setup()
        compose.onNodeWithText("卸载应用").performClick()
        val uninstall = shadowOf(dialog.get()).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals("package:test.bad", uninstall.dataString)
        close(dialog)
    }

    /** A warning for an app removed before it opens shows no dialog instead of crashing. */
    @Test
    fun warningForARemovedAppShowsNothing() {
        val intent = Intent(app, MonsterDangerAppDialog::class.java).putExtra("packageName", "test.bad")
        val dialog = Robolectric.buildActivity(MonsterDangerAppDialog::class.java, intent).setup()
        compose.onNode(hasText("卸载应用")).assertDoesNotExist()
        close(dialog)
    }

    /** An APK file the scan flagged is deleted through the folder the user picked for it, and leaves the list. */
    @Test
    fun apkFileIsDeletedThroughThePickedFolder() {
        val apk = ScanFixtures.copyApk("bad", File(Environment.getExternalStorageDirectory(), "Download"))
        ScanLogCache.getInstance(app).addEntry(apk.path, AppInfo().apply {
            packageName = "test.bad"; filePath = apk.path
            result = OffsetLimits().apply { anchorOffset = 3; limitOffset = 3 }
        })
        Robolectric.setupContentProvider(PickedFolderDocuments::class.java, PickedFolderDocuments.AUTHORITY)
        PickedFolderDocuments.documents["CARD-1:" + apk.path] = apk
        val list = Robolectric.buildActivity(MonsterDangerActivity::class.java).setup()
        compose.waitUntil(5000) { compose.onAllNodes(hasText("bad app")).fetchSemanticsNodes().isNotEmpty() }

        shadowOf(list.get()).callOnActivityResult(1, Activity.RESULT_OK, Intent().setData(PickedFolderDocuments.tree("CARD-1")))
        compose.waitForIdle()
        assertFalse(apk.exists())
        compose.onNode(hasText("bad app")).assertDoesNotExist()
        close(list)
    }

    private fun close(controller: ActivityController<*>) {
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
