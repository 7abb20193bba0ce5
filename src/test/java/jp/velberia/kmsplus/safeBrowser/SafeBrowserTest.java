package jp.velberia.kmsplus.safeBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ikingsoftjp.mguard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import de.mrapp.android.tabswitcher.TabSwitcher;
import example.urlcheck.UrlCheckServer;
import jp.velberia.kmsplus.anti.ScanFixtures;
import unnamed.BookmarkUtils;
import unnamed.StringPairRecord;
import unnamed.WebBlacklistDb;

@RunWith(RobolectricTestRunner.class)
public class SafeBrowserTest {
    static final String BLOCK_PAGE = "http://sp.browser.example/404_override?lang=";

    private final Context context = ApplicationProvider.getApplicationContext();

    private static TabSwitcherWebActivity browse(String url) throws Exception {
        Intent start = new Intent().putExtra("bookmark_page", url);
        TabSwitcherWebActivity web = Robolectric.buildActivity(TabSwitcherWebActivity.class, start).setup().get();
        ScanFixtures.idleUntil(() -> web.webView != null && shadowOf(web.webView).getLastLoadedUrl() != null);
        return web;
    }

    @Test
    public void opensTheAddressItWasStartedFor() throws Exception {
        TabSwitcherWebActivity web = browse("https://www.example.com/news");
        assertEquals("https://www.example.com/news", shadowOf(web.webView).getLastLoadedUrl());

        // The switcher's toolbar menu opens the browser settings.
        TabSwitcher switcher = TabSwitcherWebActivity.getTabSwitcher(web);
        Menu menu = switcher.getToolbarMenu();
        menu.performIdentifierAction(R.id.settings_menu_item, 0);
        assertEquals(SafeBrowserSettingActivity.class.getName(),
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blacklistedAddressGetsTheBlockPage() throws Exception {
        WebBlackListActivity list = Robolectric.buildActivity(WebBlackListActivity.class).setup().get();
        shadowOf(list).clickMenuItem(R.id.blacklist_add);
        Intent add = shadowOf(list).getNextStartedActivity();
        EditBlackListActivity edit = Robolectric.buildActivity(EditBlackListActivity.class, add).setup().get();
        ((EditText) edit.findViewById(R.id.idAddBlackListURL)).setText("http://bad.example/");
        edit.findViewById(R.id.idAddBlackListNameOkButton).performClick();
        assertTrue(edit.isFinishing());
        shadowOf(list).receiveResult(add, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.blacklist_recycler_view)).getAdapter().getItemCount());
        assertEquals(1, WebBlacklistDb.readBlacklist(context).size());

        // The same address again is refused.
        EditBlackListActivity again = Robolectric.buildActivity(EditBlackListActivity.class, add).setup().get();
        ((EditText) again.findViewById(R.id.idAddBlackListURL)).setText("http://bad.example");
        again.findViewById(R.id.idAddBlackListNameOkButton).performClick();
        assertEquals(context.getString(R.string.blacklist_url_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(1, WebBlacklistDb.readBlacklist(context).size());

        TabSwitcherWebActivity web = browse("http://bad.example/some/page");
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().startsWith(BLOCK_PAGE));

        // The entry edited to an address typed with its scheme blocks that address.
        Intent change = new Intent(context, EditBlackListActivity.class).putExtra("mode", "edit")
                .putExtra("item", (StringPairRecord) WebBlacklistDb.readBlacklist(context).get(0));
        EditBlackListActivity changed = Robolectric.buildActivity(EditBlackListActivity.class, change).setup().get();
        ((EditText) changed.findViewById(R.id.idAddBlackListURL)).setText("https://worse.example");
        changed.findViewById(R.id.idAddBlackListNameOkButton).performClick();
        web = browse("https://worse.example/page");
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().startsWith(BLOCK_PAGE));
    }

    @Test
    public void phishingHostGetsTheBlockPage() throws Exception {
        try (UrlCheckServer server = new UrlCheckServer("phish.example", "other.example")) {
            TabSwitcherWebActivity web = browse("https://phish.example/login");
            assertTrue(shadowOf(web.webView).getLastLoadedUrl().startsWith(BLOCK_PAGE));
            assertTrue(ShadowToast.getTextOfLatestToast().contains("phish.example"));
        }
    }

    @Test
    public void newHomepageReloadsTheOpenBrowser() throws Exception {
        TabSwitcherWebActivity web = browse("https://www.example.com/");

        SafeBrowserSettingActivity settings = Robolectric.buildActivity(SafeBrowserSettingActivity.class).setup().get();
        ListView rows = settings.findViewById(R.id.activity_safe_browser_setting_listview);
        rows.performItemClick(null, 0, 0);
        Intent open = shadowOf(settings).getNextStartedActivity();
        EditHomepageActivity home = Robolectric.buildActivity(EditHomepageActivity.class, open).setup().get();
        ((RadioGroup) home.findViewById(R.id.homepageSelection)).check(R.id.homepageGoogle);
        home.findViewById(R.id.idAddHomepageOkButton).performClick();

        assertEquals(WebBlacklistDb.GOOGLE_URL, context.getSharedPreferences("safe_browser_info", 0)
                .getString("safe_browser_homepage", null));
        ScanFixtures.idleUntil(() -> WebBlacklistDb.GOOGLE_URL.equals(shadowOf(web.webView).getLastLoadedUrl()));
        assertEquals(WebBlacklistDb.GOOGLE_URL, shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void addedBookmarkOpensInTheBrowser() throws Exception {
        WebBookmarkListActivity list = Robolectric.buildActivity(WebBookmarkListActivity.class).setup().get();
        shadowOf(list).clickMenuItem(R.id.bookmark_add);
        Intent add = shadowOf(list).getNextStartedActivity();
        EditBookmarkActivity edit = Robolectric.buildActivity(EditBookmarkActivity.class, add).setup().get();
        ((EditText) edit.findViewById(R.id.idAddBookmarkName)).setText("News");
        ((EditText) edit.findViewById(R.id.idAddBookmarkURL)).setText("https://news.example/");
        edit.findViewById(R.id.idAddBookmarkOkButton).performClick();
        shadowOf(list).receiveResult(add, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals(1, BookmarkUtils.readBookmarks(context).size());

        RecyclerView recycler = list.findViewById(R.id.bookmark_recycler_view);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 800);
        recycler.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(TabSwitcherWebActivity.class.getName(), open.getComponent().getClassName());

        TabSwitcherWebActivity web = Robolectric.buildActivity(TabSwitcherWebActivity.class, open).setup().get();
        ScanFixtures.idleUntil(() -> web.webView != null && shadowOf(web.webView).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().equals("http://news.example"));
    }
}
