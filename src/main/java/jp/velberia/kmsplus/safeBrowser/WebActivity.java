package jp.velberia.kmsplus.safeBrowser;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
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

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import de.mrapp.android.tabswitcher.Tab;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import jp.velberia.kmsplus.BaseAppCompatActivity;

import unnamed.AppUtils2;
import unnamed.BookmarkEntity;
import unnamed.BookmarkUtils;
import unnamed.DeferredWebLaunch;
import unnamed.DialogUtil;
import unnamed.DispatchingReceiver;
import unnamed.PollTask;
import unnamed.StringPairRecord;
import unnamed.WebBlacklistDb;
import unnamed.WebChromeClientAdapter;

/**
 * Base of the safe browser (TabSwitcherWebActivity). Each tab page (tab_webpage_view) has an
 * address field, a WebView and back/forward/home/bookmark buttons; initView binds the fields
 * below to the page of the tab being shown.
 * <p>
 * Every address is checked before it is loaded (loadUrlInWebView): on the thread pool it is
 * compared with the user's URL blacklist, then the URL-check service is asked about it
 * (DeferredWebLaunch 1 → sendSignedGetRequest). The verdict comes back as JSON in acceptData
 * through urlHandler (message 1); a listed address gets the block page (message 2), any other is
 * loaded.
 */
public class WebActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private static final String TAG = "WebActivity";

    public WebView webView;
    private ProgressBar progressBar;
    private EditText urlEdit;
    public ImageView webIcon;
    public ImageButton btnStart;
    public ImageButton btnDeleteUrl;
    private ImageButton btnBack;
    private ImageButton btnForward;
    private ImageButton btnBookmark;
    /** The tab button of the page; it opens the tab switcher. */
    public View multiTab;
    /** The number of tabs, shown on the tab button. */
    public TextView tabCount;

    /** The tab whose page the fields above belong to; page titles are written to it. */
    public Tab currentTab;
    /** Address a new tab opens: the bookmark the browser was started for, else the homepage. */
    public String loadPage;
    /** Address of the page being loaded or last loaded. */
    public String preLoadPage;
    /** Set when a tab was added and its page has not been loaded yet. */
    public boolean newTabFlag;
    /** Time of the last back press that found no page history. */
    public long exitTime;
    /** Verdict of the last address check, as JSON; urlHandler reads and clears it. */
    public String acceptData = "";

    public final UrlMessageHandler urlHandler = new UrlMessageHandler(this);
    /** Number of pages loaded since the browser opened. */
    private int loadCount;
    /** Number of a tel: link being dialled. */
    private String phoneNumber = "";
    /** Entry of the page shown, for the bookmark button. */
    private BookmarkEntity pageBookmark;

    /** Reloads the homepage when it was changed in EditHomepageActivity. */
    private final BroadcastReceiver homepageReceiver = new DispatchingReceiver(this, 16);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String bookmarkPage = getIntent().getStringExtra("bookmark_page");
        loadPage = TextUtils.isEmpty(bookmarkPage) ? DialogUtil.getHomepageUrl(getBaseContext()) : bookmarkPage;
        IntentFilter filter = new IntentFilter(EditHomepageActivity.ACTION_CHANGED_HOMEPAGE);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(homepageReceiver, filter, 4);
        } else {
            registerReceiver(homepageReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(homepageReceiver);
    }

    /**
     * Binds the fields to the views of a tab page and sets up its WebView and buttons.
     */
    public void initView(View view) {
        webView = (WebView) view.findViewById(R.id.web_view);
        progressBar = (ProgressBar) view.findViewById(R.id.web_progress);
        urlEdit = (EditText) view.findViewById(R.id.web_url);
        webIcon = (ImageView) view.findViewById(R.id.web_icon);
        btnStart = (ImageButton) view.findViewById(R.id.web_start);
        btnDeleteUrl = (ImageButton) view.findViewById(R.id.web_delete_url);
        btnBack = (ImageButton) view.findViewById(R.id.web_back);
        btnForward = (ImageButton) view.findViewById(R.id.web_forward);
        btnBookmark = (ImageButton) view.findViewById(R.id.web_bookmark);
        multiTab = view.findViewById(R.id.web_tab_count);
        tabCount = (TextView) view.findViewById(R.id.web_tab_count);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClientAdapter(this, 1));
        urlEdit.setOnKeyListener(new UrlKeyListener(this));
        urlEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        btnStart.setOnClickListener(this);
        btnDeleteUrl.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnForward.setOnClickListener(this);
        btnBookmark.setOnClickListener(this);
        view.findViewById(R.id.web_home).setOnClickListener(this);
    }

    /**
     * Opens an address in the current tab, after the check.
     */
    public void initWeb(String url) {
        Log.d(TAG, "initWeb: " + url);
        urlEdit.setText(url);
        loadUrlInWebView(this, url);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.web_start) {
            // While the address is edited the button opens it; otherwise it reloads the page.
            if (urlEdit.hasFocus()) {
                String url = urlEdit.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    Toast.makeText(getBaseContext(), R.string.input_url, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
                urlEdit.clearFocus();
                loadUrlInWebView(this, url);
            } else {
                webView.reload();
            }
        } else if (id == R.id.web_delete_url) {
            urlEdit.setText("");
        } else if (id == R.id.web_back) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        } else if (id == R.id.web_forward) {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        } else if (id == R.id.web_home) {
            loadUrlInWebView(this, DialogUtil.getHomepageUrl(getBaseContext()));
        } else if (id == R.id.web_bookmark) {
            addPageBookmark();
        }
    }

    /**
     * Adds the page shown to the bookmarks, unless it is there already.
     */
    private void addPageBookmark() {
        BookmarkEntity entity = pageBookmark;
        if (entity == null || TextUtils.isEmpty(entity.url)) {
            return;
        }
        if (!BookmarkUtils.searchBookmarksByUrl(this, entity).isEmpty()) {
            Toast.makeText(getBaseContext(), R.string.bookmark_url_exist, Toast.LENGTH_SHORT).show();
        } else if (BookmarkUtils.addBookmark(this, entity)) {
            Toast.makeText(getBaseContext(), R.string.bookmark_finish_adding, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getBaseContext(), R.string.bookmark_failed_adding, Toast.LENGTH_SHORT).show();
        }
        addHistory(this, entity);
    }

    /**
     * Drops a byte order mark at the start of a reply.
     */
    public String removeBOM(String data) {
        if (data != null && data.startsWith("\uFEFF")) {
            return data.substring(1);
        }
        return data;
    }

    public static String getLogTag(WebActivity activity) {
        return TAG;
    }

    public static ProgressBar getProgressBar(WebActivity activity) {
        return activity.progressBar;
    }

    public static EditText getUrlEdit(WebActivity activity) {
        return activity.urlEdit;
    }

    public static int getLoadCount(WebActivity activity) {
        return activity.loadCount;
    }

    public static void setLoadCount(WebActivity activity, int count) {
        activity.loadCount = count;
    }

    public static String getPhoneNumber(WebActivity activity) {
        return activity.phoneNumber;
    }

    public static void setPhoneNumber(WebActivity activity, String number) {
        activity.phoneNumber = number;
    }

    /**
     * After a page has loaded, the back and forward buttons follow the page history.
     */
    public static void onPageLoaded(WebActivity activity) {
        activity.btnBack.setEnabled(activity.webView.canGoBack());
        activity.btnForward.setEnabled(activity.webView.canGoForward());
    }

    /**
     * Remembers the entry of the page shown and marks the bookmark button when it is bookmarked.
     */
    public static void addHistory(WebActivity activity, BookmarkEntity entity) {
        activity.pageBookmark = entity;
        boolean saved = !TextUtils.isEmpty(entity.url) && !BookmarkUtils.searchBookmarksByUrl(activity, entity).isEmpty();
        activity.btnBookmark.setImageResource(saved ? R.drawable.bookmark_setting_selected : R.drawable.bookmark_setting_unselect);
    }

    /**
     * A page that failed to load shows no progress any more.
     */
    public static void showLoadError(WebActivity activity) {
        activity.progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens the homepage (after a change of it) in the current tab.
     */
    public static void loadHomepage(WebActivity activity, String url) {
        activity.loadPage = url;
        if (activity.webView != null) {
            loadUrlInWebView(activity, url);
        }
    }

    /**
     * Queues the check of an address on the thread pool; its verdict reaches urlHandler.
     */
    public static void loadUrlInWebView(WebActivity activity, String url) {
        activity.preLoadPage = url;
        AppContext.getInstance().threadPool.execute(() -> checkUrl(activity, url));
    }

    /**
     * Runs on a pool thread. An address on the user's blacklist gets status 1 here; any other goes
     * to the URL-check service, whose verdict has status 2 for a phishing site, 0 for neither.
     */
    private static void checkUrl(WebActivity activity, String url) {
        String host = Uri.parse(url).getHost();
        String address = WebBlacklistDb.stripScheme(url);
        int status = 0;
        ArrayList blacklist = WebBlacklistDb.readBlacklist(activity.getBaseContext());
        for (Object entry : blacklist) {
            String listed = ((StringPairRecord) entry).second;
            if (TextUtils.isEmpty(listed)) {
                continue;
            }
            if (address.equals(listed) || address.startsWith(listed + "/") || listed.equals(host)) {
                status = 1;
                break;
            }
        }
        if (status == 0) {
            AppContext.getInstance().threadPool.execute(new DeferredWebLaunch(activity, url, activity.getString(R.string.new_app_name),
                    host == null ? "" : host, activity.getPackageName(), AppUtils2.URL_CHECK_API,
                    AppUtils2.getLanguageCode(activity.getBaseContext()), 1));
            return;
        }
        JSONObject verdict = new JSONObject();
        try {
            verdict.put("status", status);
            verdict.put("host", host == null ? "" : host);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        deliverVerdict(activity, verdict.toString(), url);
    }

    /**
     * On the handler's thread, stores the verdict of url and hands it to urlHandler at once, so
     * each verdict is read together with its own address.
     */
    private static void deliverVerdict(WebActivity activity, String data, String url) {
        activity.urlHandler.post(() -> {
            activity.acceptData = data;
            activity.urlHandler.dispatchMessage(Message.obtain(activity.urlHandler, 1, url));
        });
    }

    /**
     * Sends the check of url to target as a signed GET (AppUtils2.signedGetUrl) and hands the reply
     * to urlHandler (message 1). Without a reply there is no verdict, and the address is loaded.
     */
    public static void sendSignedGetRequest(WebActivity activity, String url, String title, String host,
                                            String pkg, String target, String extra) {
        String reply = PollTask.fetch(AppUtils2.signedGetUrl(target, url, title, host, pkg, extra));
        deliverVerdict(activity, reply == null ? "" : reply, url);
    }

    /**
     * Acts on the verdict of the check of url: a listed address gets the block page (a phishing
     * site also a toast naming it), any other is loaded.
     */
    public static void handleJsonData(WebActivity activity, String json, String url) {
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
        if (status == 2) {
            Toast.makeText(activity.getBaseContext(), activity.getString(R.string.fishing_toast_hint,
                    activity.getString(R.string.new_app_name), host), Toast.LENGTH_LONG).show();
        }
        activity.urlHandler.sendEmptyMessage(2);
    }
}
