/*
 * Drives the in-app browser's page lifecycle and link routing for MonsterWebActivity, writing
 * through its static accessors. onPageStarted and onPageFinished switch the URL box, progress bar
 * and preLoadPage between the loading and loaded states, and finishing also refreshes the
 * navigation and bookmark buttons. Both error callbacks route to markLoadError. The two
 * shouldOverrideUrlLoading overloads pass http and https links to runCheckAccessUrl instead of
 * letting the WebView load them, turn tel: and market: links into outside intents, and parse any
 * other scheme as an intent URI.
 */
package jp.velberia.kmsplus.security_monster.browser;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ikingsoftjp.mguard.R;

import java.net.URISyntaxException;

import unnamed.BookmarkUtils;
import unnamed.BookmarkEntity;
import unnamed.PermissionUtils;

public final class PageWebViewClient extends WebViewClient {
    public final MonsterWebActivity activity;

    public PageWebViewClient(MonsterWebActivity webActivity) {
      activity = webActivity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        Log.d("MonsterWebActivity", "MkWebViewClient: onPageFinished");
        super.onPageFinished(view, url);
        // Loaded state: the bar is hidden, the title replaces the URL in the box, and preLoadPage
        // is overwritten with the URL that finished.
        MonsterWebActivity.getProgressBar(activity).setVisibility(View.INVISIBLE);
        MonsterWebActivity.getTextUrl(activity).setText(activity.webView.getTitle());
        activity.preLoadPage = url;
        MonsterWebActivity.updateBackForwardButtons(activity);
        // A fresh entity with the page title and normalized URL is passed so the bookmark button
        // reflects the page now shown.
        BookmarkEntity bm = new BookmarkEntity();
        bm.name = activity.webView.getTitle();
        bm.url = BookmarkUtils.normalizeUrl(activity.webView.getUrl());
        MonsterWebActivity.updateBookmarkButton(activity, bm);
        return;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d("MonsterWebActivity", "MkWebViewClient: onPageStarted");
        super.onPageStarted(view, url, favicon);
        // Reset to 0 before showing, so each new page starts the bar from empty.
        MonsterWebActivity.getProgressBar(activity).setProgress(0);
        MonsterWebActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
        MonsterWebActivity.getTextUrl(activity).setText(activity.getResources().getString(R.string.page_loading));
        activity.webIcon.setImageResource(R.drawable.internet);
        activity.preLoadPage = url;
        // For .apk URLs the loading state is undone at once: the box shows the current title and
        // the bar is hidden again.
        if(url.endsWith(".apk")) {
            MonsterWebActivity.getTextUrl(activity).setText(activity.webView.getTitle());
            MonsterWebActivity.getProgressBar(activity).setVisibility(View.INVISIBLE);
        }
        return;
    }


    @TargetApi(android.os.Build.VERSION_CODES.M)
    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Only main-frame HTTP errors count; a failing subresource leaves the page unmarked.
        if(request.isForMainFrame())
            MonsterWebActivity.markLoadError(activity);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This older callback marks an error with no frame check.
        super.onReceivedError(view, errorCode, description, failingUrl);
        MonsterWebActivity.markLoadError(activity);
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Log.d("MonsterWebActivity", (new StringBuilder("MkWebViewClient: shouldOverrideUrlLoading > 21: ")).append(request.getUrl()).toString());
        String url = request.getUrl().toString();
        // Links with this prefix skip the access check, pass the tel: and market: tests, and reach
        // the intent-URI path below, where they go to an outside activity.
        String uriPrefix = "https://search.app.goo.gl/?link=";
        String uri = request.getUrl().toString();
        // http and https links never load directly here; runCheckAccessUrl receives them and
        // returning true cancels the WebView's own load.
        if(!uri.startsWith(uriPrefix) && (uri.startsWith("http://") || uri.startsWith("https://")))
        {
            MonsterWebActivity.runCheckAccessUrl(activity, url);
            return true;
        }
        if(url.startsWith("tel:"))
        {
            // Text after the last '/' is taken as the number: tel:/0123 gives 0123, while tel:0123
            // has no '/', so index is -1 and the whole tel:0123 is kept.
            int index = url.lastIndexOf("/");
            String mobile = url.substring(index + 1);
            MonsterWebActivity.setMobile(activity, mobile);
            Log.e("mobile----------->", MonsterWebActivity.getMobile(activity));
            Intent intent = new Intent("android.intent.action.CALL");
            // 0x10000000 is FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(0x10000000);
            Uri data = Uri.parse(MonsterWebActivity.getMobile(activity));
            intent.setData(data);
            // ACTION_CALL dials directly, so it is started only with CALL_PHONE granted; the
            // stored mobile is cleared only after that start.
            if(PermissionUtils.checkSelfPermission(activity, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
                activity.startActivity(intent);
                MonsterWebActivity.setMobile(activity, "");
                return true;
            }
            // Without the grant, a request with code 10000 is made only when no rationale is due;
            // either way the link is consumed and nothing is dialed now.
            if(!PermissionUtils.shouldShowRequestPermissionRationale(activity, "android.permission.CALL_PHONE"))
                PermissionUtils.requestPermissions(activity, new String[] {
                    "android.permission.CALL_PHONE"
                }, 10000);
            return true;
        } else
        if(url.startsWith("market://"))
        {
            try
            {
                // Loading stops before the market: link goes to an outside app; true is returned
                // even when no app can take it.
                view.stopLoading();
                Intent applition = new Intent("android.intent.action.VIEW");
                applition.addFlags(0x10000000);
                applition.setData(Uri.parse(url));
                activity.startActivity(applition);
                return true;
            }
            catch(ActivityNotFoundException e)
            {
                e.printStackTrace();
                return true;
            }
        }
        Intent intent;
        try
        {
            // Flag 1 is URI_INTENT_SCHEME, so intent: URIs become full intents; a malformed URI
            // returns false and leaves the load to the WebView.
            intent = Intent.parseUri(url, 1);
        }
        catch(URISyntaxException e)
        {
            e.printStackTrace();
            return false;
        }
        // BROWSABLE is added and any component or selector from the URI is cleared, so the system
        // picks the target among browsable activities instead of the page naming one.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        try
        {
            activity.startActivity(intent);
            view.stopLoading();
            return true;
        }
        catch(ActivityNotFoundException e)
        {
            e.printStackTrace();
            view.stopLoading();
            // When no activity matches, false is returned after stopping, unlike the older
            // overload.
            return false;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("MonsterWebActivity", (new StringBuilder("MkWebViewClient: shouldOverrideUrlLoading: ")).append(url).toString());
        // Same routing as above, but tel: uses ACTION_DIAL, which needs no CALL_PHONE grant, and
        // every path returns true.
        if(url.startsWith("http://") || url.startsWith("https://")) {
            if(!TextUtils.isEmpty(url)) {
                MonsterWebActivity.runCheckAccessUrl(activity, url);
            }
        } else if(url.startsWith("tel:")) {
            int index = url.lastIndexOf("/");
            String mobile = url.substring(index + 1);
            Log.e("mobile----------->", mobile);
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.addFlags(0x10000000);
            Uri uriData = Uri.parse(mobile);
            dialIntent.setData(uriData);
            activity.startActivity(dialIntent);
            return true;
        } else if(url.startsWith("market://")) {
            view.stopLoading();
            Intent intent4 = new Intent("android.intent.action.VIEW");
            intent4.addFlags(0x10000000);
            intent4.setData(Uri.parse(url));
            try {
                activity.startActivity(intent4);
            } catch(ActivityNotFoundException exception) {
                Log.e("MonsterWebActivity", (new StringBuilder("ActivityNotFoundException: ")).append(exception.getLocalizedMessage()).toString());
            }
            return true;
        } else {
            Intent intent;
            try {
                intent = Intent.parseUri(url, 1);
            } catch(URISyntaxException exception) {
                // A parse failure is still consumed here, where the newer overload returns false.
                Log.e("MonsterWebActivity", (new StringBuilder("URISyntaxException: ")).append(exception.getLocalizedMessage()).toString());
                return true;
            }
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            PackageManager packageManager = activity.getPackageManager();
            // Nothing is started when no activity resolves; the link is then dropped by the final
            // return true.
            if(packageManager.resolveActivity(intent, 0) != null)
                try {
                    activity.startActivity(intent);
                    return true;
                } catch(ActivityNotFoundException exception) {
                    Log.e("MonsterWebActivity", (new StringBuilder("ActivityNotFoundException: ")).append(exception.getLocalizedMessage()).toString());
                    return true;
                }
        }
        return true;
    }

}
