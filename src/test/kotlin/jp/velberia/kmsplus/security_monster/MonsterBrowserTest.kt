package jp.velberia.kmsplus.security_monster

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.ikingsoftjp.mguard.R
import example.urlcheck.UrlCheckServer
import jp.velberia.kmsplus.anti.ScanFixtures
import jp.velberia.kmsplus.security_monster.browser.MonsterBrowserActivity
import jp.velberia.kmsplus.security_monster.browser.MonsterWebActivity
import jp.velberia.kmsplus.security_monster.setting.FishingSettingActivity
import jp.velberia.kmsplus.security_monster.setting.MonsterBookmarkActivity
import jp.velberia.kmsplus.security_monster.setting.SettingActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import unnamed.DialogUtil
import unnamed.FeatureFlags
import unnamed.OnlineAuthHelper
import unnamed.WebBlacklistDb

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MonsterBrowserTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        ScanFixtures.reset()
        FeatureFlags.versionCode = 120
        // What the app stores when the licence server accepts a serial: the browser opens behind its gate.
        OnlineAuthHelper.saveAuthState(app, "ABCD-1234", true, 1)
    }

    @After
    fun tearDown() {
        FeatureFlags.versionCode = 300
    }

    /** The first tab opens the homepage; a host that the URL-check service calls phishing gets the block page. */
    @Test
    fun homepageLoadsAndPhishingHostIsBlocked() = UrlCheckServer("phish.example").use {
        val browser = Robolectric.buildActivity(MonsterBrowserActivity::class.java).setup()
        ScanFixtures.idleUntil { browser.get().webView != null && shadowOf(browser.get().webView).lastLoadedUrl != null }
        val web: WebView = browser.get().webView
        assertEquals(WebBlacklistDb.HOME_URL, shadowOf(web).lastLoadedUrl)

        val url = MonsterWebActivity.getTextUrl(browser.get())
        url.requestFocus()
        url.setText("phish.example/login")
        browser.get().btnStart.performClick()
        ScanFixtures.idleUntil { shadowOf(web).lastLoadedUrl.contains("404_override") }
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("http://sp.home.vendor.example/404_override?lang="))
        assertFalse(browser.get().isFinishing)
        close(browser)
    }

    /** Settings -> phishing settings: a homepage choice is saved; bookmarks -> a new bookmark opens in the browser. */
    // On narrower screens Robolectric never settles the size of a Compose dialog that holds a text field.
    @Config(qualifiers = "w600dp-h960dp")
    @Test
    fun fishingSettingsSaveHomepageAndBookmarkOpensInBrowser() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup()
        compose.onNodeWithText(app.getString(R.string.monster_setting_2)).performClick()
        val fishingIntent = shadowOf(settings.get()).nextStartedActivity
        assertEquals(FishingSettingActivity::class.java.name, fishingIntent.component!!.className)
        close(settings)

        val fishing = Robolectric.buildActivity(FishingSettingActivity::class.java, fishingIntent).setup()
        compose.onNodeWithText(app.getString(R.string.browser_homepage_setting)).performClick()
        compose.onAllNodes(isSelectable())[1].performClick() // Yahoo
        compose.onNodeWithText(app.getString(android.R.string.ok)).performClick()
        compose.waitForIdle()
        assertEquals(WebBlacklistDb.YAHOO_URL, DialogUtil.getHomepageUrl(app))
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "jp.velberia.kmsplus.safeBrowser.changed_homepage" })
        compose.onNodeWithText(app.getString(R.string.browser_bookmark_setting)).performClick()
        val bookmarksIntent = shadowOf(fishing.get()).nextStartedActivity
        assertEquals(MonsterBookmarkActivity::class.java.name, bookmarksIntent.component!!.className)
        close(fishing)

        val bookmarks = Robolectric.buildActivity(MonsterBookmarkActivity::class.java, bookmarksIntent).setup()
        compose.waitUntil(5000) {
            compose.onAllNodes(hasText(app.getString(R.string.monster_add_bookmark)) and hasClickAction()).fetchSemanticsNodes().size == 1
        }
        compose.onAllNodes(hasText(app.getString(R.string.monster_add_bookmark)) and hasClickAction())[0].performClick()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("News")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("http://news.example/")
        compose.onNodeWithText(app.getString(android.R.string.ok)).performClick()
        compose.onNodeWithText("http://news.example/").performClick()
        val open = shadowOf(bookmarks.get()).nextStartedActivity
        assertEquals(MonsterBrowserActivity::class.java.name, open.component!!.className)
        close(bookmarks)

        val browser = Robolectric.buildActivity(MonsterBrowserActivity::class.java, open).setup()
        ScanFixtures.idleUntil { browser.get().webView != null && shadowOf(browser.get().webView).lastLoadedUrl != null }
        assertEquals("http://news.example/", shadowOf(browser.get().webView).lastLoadedUrl)
        close(browser)
    }

    private fun close(controller: ActivityController<*>) {
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
