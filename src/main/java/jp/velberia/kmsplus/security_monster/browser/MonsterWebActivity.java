package jp.velberia.kmsplus.security_monster.browser;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import de.mrapp.android.tabswitcher.Tab;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionRunnable;
import unnamed.AppUtils2;
import unnamed.BookmarkEntity;
import unnamed.BookmarkUtils;
import unnamed.DeferredWebLaunch;
import unnamed.DialogUtil;
import unnamed.DispatchingReceiver;
import unnamed.PollTask;
import unnamed.ReceiverRegistrar;
import unnamed.ToastUtils;
import unnamed.WebChromeClientAdapter;

/**
 * Base of the Compose flavour's browser (MonsterBrowserActivity). Each tab page
 * (tab_webpage_view) has a URL field, a WebView and back/forward/home/bookmark buttons;
 * initView binds the fields below to the page of the tab being shown.
 * <p>
 * Every address is checked before it is loaded: runCheckAccessUrl hands it to the thread pool
 * (ActionRunnable 21 → checkFishingUrl), which asks the URL-check service about it
 * (DeferredWebLaunch 0 → sendSignedGetRequest). The verdict comes back as JSON in acceptData
 * through handler (message 1, parseJsonResponse); a phishing site gets the block page (message 2),
 * any other is loaded.
 */
public class MonsterWebActivity extends ComponentActivity implements View.OnClickListener {
    private static final String TAG = "MonsterWebActivity";

    public WebView webView;
    private ProgressBar progressBar;
    private EditText textUrl;
    public ImageView webIcon;
    public ImageButton btnStart;
    public ImageButton btnDeleteUrl;
    private ImageButton btnBack;
    private ImageButton btnForward;
    private ImageButton btnBookmark;
    public TextView tabCount;

    /** The tab whose page the fields above belong to; page titles are written to it. */
    public Tab currentTab;
    /** Address a new tab opens: the bookmark it was started for, else the homepage. */
    public String loadPage;
    /** Address of the page being loaded or last loaded. */
    public String preLoadPage;
    /** Set when a tab was added and its page has not been loaded yet. */
    public boolean newTabFlag;
    /** Time of the last back press that found no page history (see onBackPressed). */
    public long exitTime;

    /** Verdict of the last address check, as JSON. */
    public String acceptData = "";
    public final WebMessageHandler handler = new WebMessageHandler(this);

    /** Number of a tel: link waiting for the CALL_PHONE permission. */
    private String mobile = "";
    /** Bookmark entry of the page shown, as last checked by updateBookmarkButton. */
    private BookmarkEntity pageBookmark;

    /** Reloads the homepage when it was changed in FishingSettingActivity. */
    private final BroadcastReceiver homepageReceiver = new DispatchingReceiver(this, 6);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String bookmarkPage = getIntent().getStringExtra("bookmark_page");
        loadPage = TextUtils.isEmpty(bookmarkPage) ? DialogUtil.getHomepageUrl(getBaseContext()) : bookmarkPage;
        ReceiverRegistrar.registerMonsterWebReceiver(this, homepageReceiver,
                new IntentFilter("jp.velberia.kmsplus.safeBrowser.changed_homepage"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(homepageReceiver);
    }

    /**
     * Binds the fields to the views of a tab page and sets up its WebView and buttons.
     */
    public void initView(View view) {
        webView = view.findViewById(R.id.web_view);
        progressBar = view.findViewById(R.id.web_progress);
        textUrl = view.findViewById(R.id.web_url);
        webIcon = view.findViewById(R.id.web_icon);
        btnStart = view.findViewById(R.id.web_start);
        btnDeleteUrl = view.findViewById(R.id.web_delete_url);
        btnBack = view.findViewById(R.id.web_back);
        btnForward = view.findViewById(R.id.web_forward);
        btnBookmark = view.findViewById(R.id.web_bookmark);
        tabCount = view.findViewById(R.id.web_tab_count);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClientAdapter(this, 0));
        textUrl.setOnKeyListener(new EnterKeyListener(this));
        textUrl.setOnFocusChangeListener(new UrlFocusListener(this));
        btnStart.setOnClickListener(this);
        btnDeleteUrl.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnForward.setOnClickListener(this);
        btnBookmark.setOnClickListener(this);
        view.findViewById(R.id.web_home).setOnClickListener(this);
    }

    /**
     * Opens an address in the current tab, after the phishing check.
     */
    public void initWeb(String url) {
        Log.d(TAG, "initWeb: " + url);
        textUrl.setText(url);
        runCheckAccessUrl(this, url);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.web_start) {
            // While the address is edited the button opens it; otherwise it reloads the page.
            if (textUrl.hasFocus()) {
                String url = textUrl.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.show(this, R.string.input_url);
                    return;
                }
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
                textUrl.clearFocus();
                runCheckAccessUrl(this, url);
            } else {
                webView.reload();
            }
        } else if (id == R.id.web_delete_url) {
            textUrl.setText("");
        } else if (id == R.id.web_back) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        } else if (id == R.id.web_forward) {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        } else if (id == R.id.web_home) {
            runCheckAccessUrl(this, DialogUtil.getHomepageUrl(getBaseContext()));
        } else if (id == R.id.web_bookmark) {
            addPageBookmark();
        }
    }

    /**
     * Adds the page shown to the bookmarks, unless it is there already.
     */
    private void addPageBookmark() {
        BookmarkEntity bm = pageBookmark;
        if (bm == null || TextUtils.isEmpty(bm.url)) {
            return;
        }
        if (!BookmarkUtils.searchBookmarksByUrl(this, bm).isEmpty()) {
            ToastUtils.show(this, R.string.bookmark_url_exist);
        } else if (BookmarkUtils.addBookmark(this, bm)) {
            ToastUtils.show(this, R.string.bookmark_finish_adding);
        } else {
            ToastUtils.show(this, R.string.bookmark_failed_adding);
        }
        updateBookmarkButton(this, bm);
    }

    /**
     * A tel: link asked for CALL_PHONE (request 10000); once granted the call is placed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10000 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && !TextUtils.isEmpty(mobile)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(mobile));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            mobile = "";
        }
    }

    /**
     * Queues the phishing check of an address on the thread pool.
     */
    public static void runCheckAccessUrl(MonsterWebActivity activity, String url) {
        activity.preLoadPage = url;
        AppContext.getInstance().threadPool.execute(new ActionRunnable(21, activity, url));
    }

    /**
     * Runs on a pool thread: the phishing check of an address, asked of the URL-check service.
     */
    public static void checkFishingUrl(MonsterWebActivity activity, String url) {
        String host = Uri.parse(url).getHost();
        AppContext.getInstance().threadPool.execute(new DeferredWebLaunch(activity, url, activity.getString(R.string.new_app_name),
                host == null ? "" : host, activity.getPackageName(), AppUtils2.URL_CHECK_API,
                AppUtils2.getLanguageCode(activity.getBaseContext()), 0));
    }

    /**
     * Sends the check of url to target as a signed GET (AppUtils2.signedGetUrl) and hands the reply
     * to handler (message 1). Without a reply there is no verdict, and the address is loaded.
     */
    public static void sendSignedGetRequest(MonsterWebActivity activity, String url, String title, String host,
                                            String pkg, String target, String extra) {
        String reply = PollTask.fetch(AppUtils2.signedGetUrl(target, url, title, host, pkg, extra));
        String verdict = reply == null ? "" : reply;
        activity.handler.post(() -> {
            activity.acceptData = verdict;
            activity.handler.dispatchMessage(Message.obtain(activity.handler, 1, url));
        });
    }

    /**
     * Acts on the verdict of the check of url: a phishing site gets a toast naming it and the
     * block page, any other address is loaded.
     */
    public static void parseJsonResponse(MonsterWebActivity activity, String json, String url) {
        int status = 0;
        String host = "";
        try {
            JSONObject verdict = new JSONObject(json);
            status = verdict.optInt("status", 0);
            host = verdict.optString("host", "");
        } catch (JSONException e) {
            Log.e(TAG, "bad verdict: " + json);
        }
        if (status == 0) {
            activity.webView.loadUrl(url);
            return;
        }
        Toast.makeText(activity, activity.getString(R.string.fishing_toast_hint,
                activity.getString(R.string.new_app_name), host), Toast.LENGTH_LONG).show();
        activity.handler.sendEmptyMessage(2);
    }

    /**
     * Drops a byte order mark at the start of a verdict.
     */
    public String removeBOM(String data) {
        if (data != null && data.startsWith("\uFEFF")) {
            return data.substring(1);
        }
        return data;
    }

    public static ProgressBar getProgressBar(MonsterWebActivity activity) {
        return activity.progressBar;
    }

    public static EditText getTextUrl(MonsterWebActivity activity) {
        return activity.textUrl;
    }

    public static String getMobile(MonsterWebActivity activity) {
        return activity.mobile;
    }

    public static void setMobile(MonsterWebActivity activity, String mobile) {
        activity.mobile = mobile;
    }

    /**
     * A page that failed to load shows no progress any more.
     */
    public static void markLoadError(MonsterWebActivity activity) {
        activity.progressBar.setVisibility(View.INVISIBLE);
    }

    public static void updateBackForwardButtons(MonsterWebActivity activity) {
        activity.btnBack.setEnabled(activity.webView.canGoBack());
        activity.btnForward.setEnabled(activity.webView.canGoForward());
    }

    /**
     * Remembers the page's entry for the bookmark button and shows whether it is bookmarked.
     */
    public static void updateBookmarkButton(MonsterWebActivity activity, BookmarkEntity bm) {
        activity.pageBookmark = bm;
        boolean saved = !TextUtils.isEmpty(bm.url) && !BookmarkUtils.searchBookmarksByUrl(activity, bm).isEmpty();
        activity.btnBookmark.setImageResource(saved ? R.drawable.bookmark_setting_selected : R.drawable.bookmark_setting_unselect);
    }
}
