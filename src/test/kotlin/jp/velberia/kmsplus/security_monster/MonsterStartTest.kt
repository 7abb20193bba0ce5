package jp.velberia.kmsplus.security_monster

import android.Manifest
import android.app.Application
import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasSetTextAction
import androidx.test.core.app.ApplicationProvider
import com.ikingsoftjp.mguard.R
import com.ixvatra.security.main.SplashActivity
import com.ixvatra.security.main.SplashActivityTest
import jp.velberia.kmsplus.anti.ScanFixtures
import jp.velberia.kmsplus.security_monster.auth.MonsterAuthActivity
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
import org.robolectric.shadows.ShadowEnvironment
import unnamed.FeatureFlags
import unnamed.PhoneSafePrefs

@RunWith(RobolectricTestRunner::class)
class MonsterStartTest {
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

    /** 120 without a serial: the Monster splash goes to the Monster serial screen. */
    @Test
    fun launcherWithoutSerialOpensMonsterAuth() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        app.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE).edit().putString("deviceId", "abc").commit()
        ShadowEnvironment.addExternalDir("sdcard")

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = SplashActivityTest.nextStarted(splash)
        assertEquals(MonsterAuthActivity::class.java.name, next!!.component!!.className)
    }

    /** An unknown serial: no auth server answers, so the check refuses and the screen stays. */
    @Test
    fun unknownSerialIsRefused() {
        val controller = Robolectric.buildActivity(MonsterAuthActivity::class.java).setup()
        val auth = controller.get()
        compose.onNode(hasSetTextAction()).performTextInput("ABCD-1234")
        compose.onNodeWithText(app.getString(R.string.register)).performClick()
        ScanFixtures.drainPool()
        compose.waitForIdle()

        compose.onNodeWithText(app.getString(R.string.verify_active_code_network_error)).assertIsDisplayed()
        assertFalse(auth.isFinishing)
        assertNull(shadowOf(auth).nextStartedActivity)
        assertFalse(PhoneSafePrefs.getInstance(app).isAuthCodeState)
        close(controller)
    }

    /** Runs what the closed screen posted: work left queued at a test's end would stall Compose in the next test. */
    private fun close(controller: org.robolectric.android.controller.ActivityController<*>) {
        controller.pause().stop().destroy()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }
}
