package jp.velberia.kmsplus.security_monster

import android.app.AlarmManager
import android.app.Application
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.ikingsoftjp.mguard.R
import jp.velberia.kmsplus.PhoneSafeService
import jp.velberia.kmsplus.anti.ScanFixtures
import jp.velberia.kmsplus.security_monster.support.MonsterAppInfoActivity
import jp.velberia.kmsplus.security_monster.support.MonsterFeedbackActivity
import jp.velberia.kmsplus.security_monster.support.MonsterSupportActivity
import jp.velberia.kmsplus.security_monster.virus.ReportActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowDialog
import unnamed.FeatureFlags
import unnamed.PhoneSafePrefs
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MonsterReportSupportTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        ScanFixtures.reset()
        FeatureFlags.versionCode = 120
    }

    @After
    fun tearDown() {
        FeatureFlags.versionCode = 300
    }

    private fun reportAlarm() = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()

    /** The report interval and time arm the alarm that starts the service's report; off cancels it. */
    @Test
    fun reportIntervalAndTimeArmTheReportAlarm() {
        val report = Robolectric.buildActivity(ReportActivity::class.java).setup()
        compose.onNodeWithText(app.getString(R.string.monster_app_log_day_set)).performClick()
        compose.onNodeWithText("+").performClick()
        compose.onNodeWithText("+").performClick()
        compose.onNodeWithText(app.getString(R.string.plugin_commontool_done)).performClick()
        compose.waitForIdle()
        assertEquals(3L, PhoneSafePrefs.getInstance(app).appLogShowDay)
        assertEquals(3 * AlarmManager.INTERVAL_DAY, reportAlarm()!!.intervalMs)

        compose.onNodeWithText(app.getString(R.string.monster_app_log_time_set)).performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(21, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val at = Calendar.getInstance().apply { timeInMillis = reportAlarm()!!.triggerAtMs }
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY))
        assertEquals(30, at.get(Calendar.MINUTE))
        val service = shadowOf(reportAlarm()!!.operation).savedIntent
        assertEquals(PhoneSafeService::class.java.name, service.component!!.className)
        assertEquals("action_app_log", service.getStringExtra("action"))

        compose.onNode(isToggleable()).performClick()
        compose.waitForIdle()
        assertNull(reportAlarm())
        close(report)
    }

    /** Support -> app info -> terms and privacy pages; the feedback screen shows its text. */
    @Test
    fun supportOpensAppInfoAndItsPages() {
        val support = Robolectric.buildActivity(MonsterSupportActivity::class.java).setup()
        compose.onNodeWithText(app.getString(R.string.monster_support_5)).performClick()
        val info = shadowOf(support.get()).nextStartedActivity
        assertEquals(MonsterAppInfoActivity::class.java.name, info.component!!.className)
        close(support)

        val infoScreen = Robolectric.buildActivity(MonsterAppInfoActivity::class.java, info).setup()
        compose.onNodeWithText(app.getString(R.string.monster_policy_2)).performClick()
        assertEquals("https://app-vendor.example/kiyaku_app.php", shadowOf(infoScreen.get()).nextStartedActivity.dataString)
        compose.onNodeWithText(app.getString(R.string.monster_policy_3)).performClick()
        val privacy = shadowOf(infoScreen.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals("https://app-vendor.example/privacy.php", privacy.dataString)
        close(infoScreen)

        val feedback = Robolectric.buildActivity(MonsterFeedbackActivity::class.java).setup()
        compose.onNodeWithText(app.getString(R.string.monster_feedback_5)).assertIsDisplayed()
        close(feedback)
    }

    private fun close(controller: ActivityController<*>) {
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
