/*
 * Keeps a WebActivity's browser controls in step with its WebView and decides which navigations
 * stay inside the WebView. onPageStarted shows the progress bar and a loading label.
 * onPageFinished hides the bar, shows the page title, records history and counts loads, and both
 * error callbacks send failures to the activity's error display. Both shouldOverrideUrlLoading
 * overloads load http and https URLs through the activity's own loader and turn tel:, market: and
 * other schemes into intents for other apps. Every callback reads or writes shared activity state
 * such as preLoadPage and the URL field through the activity given at construction.
 */
package jp.velberia.kmsplus.safeBrowser;

import android.Manifest;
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

import unnamed.AppUtils2;
import unnamed.BookmarkEntity;
import unnamed.BookmarkUtils;
import unnamed.PermissionUtils;

public final class PageWebViewClient extends WebViewClient {
    /**
     * Activity whose progress bar, URL field, history and load counter these callbacks update.
     */
    public final WebActivity activity;

    public PageWebViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        Log.d(WebActivity.getLogTag(activity), "MkWebViewClient: onPageFinished");
        super.onPageFinished(view, url);

        // When loading ends, the URL field shows the title rather than the address;
        // SearchFocusListener puts the address back when the field gains focus.
        WebActivity.getProgressBar(activity).setVisibility(View.INVISIBLE);
        WebActivity.getUrlEdit(activity).setText(activity.webView.getTitle());
        // preLoadPage is also set in onPageStarted, so it ends up holding the URL reported when
        // the last page finished.
        activity.preLoadPage = url;
        WebActivity.onPageLoaded(activity);
        // The history entry uses the WebView's current title and normalized current URL, not the
        // url parameter of this callback.
        BookmarkEntity bookmarkEntity = new BookmarkEntity();
        bookmarkEntity.name = activity.webView.getTitle();
        bookmarkEntity.url = BookmarkUtils.normalizeUrl(activity.webView.getUrl());
        WebActivity.addHistory(activity, bookmarkEntity);
        // The counter grows on every finished page, but the review dialog opens only on the finish
        // that makes it exactly 3, e.g. the third load counted from 0.
        WebActivity.setLoadCount(activity, WebActivity.getLoadCount(activity) + 1);
        if(WebActivity.getLoadCount(activity)==3){
            AppUtils2.showReviewDialog(activity);
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {

        Log.d(WebActivity.getLogTag(activity), "MkWebViewClient: onPageStarted");
        super.onPageStarted(view, url, favicon);
        // Progress is reset to 0 before the bar is shown, so the bar does not start at the
        // previous page's value.
        WebActivity.getProgressBar(activity).setProgress(0);
        WebActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
        WebActivity.getUrlEdit(activity).setText(activity.getResources().getString(R.string.page_loading));
        activity.webIcon.setImageResource(R.drawable.internet);
        activity.preLoadPage = url;
        // For URLs ending in .apk the loading state is undone at once: the title goes back into
        // the URL field and the bar is hidden.
        if(url.endsWith(".apk")){
            WebActivity.getUrlEdit(activity).setText(activity.webView.getTitle());
            WebActivity.getProgressBar(activity).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // This older callback reports every error to the load-error display, with no main-frame
        // check.
        WebActivity.showLoadError(activity);
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // This callback covers every resource, not only the main frame, so only HTTP error
        // responses for the main frame reach showLoadError.
        if (request.isForMainFrame()) {
            WebActivity.showLoadError(activity);
        }
    }


    /**
     * Newer overload. Web URLs go to WebActivity.loadUrlInWebView and return true, so the WebView
     * does not load them a second time. Other schemes become intents, and the return value tells
     * the WebView whether it should still try to load the URL itself.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Log.d(WebActivity.getLogTag(activity), "MkWebViewClient: shouldOverrideUrlLoading > 21: " + request.getUrl());
        String url = request.getUrl().toString();
        // Search app links are handed to other apps like non-web schemes
        if ((url.startsWith("http://") || url.startsWith("https://"))
                && !request.getUrl().toString().startsWith("https://search.app.goo.gl/?link=")) {
            WebActivity.loadUrlInWebView(activity, url);
            return true;
        } else {
            if (url.startsWith("tel:")) {
                // The number is the text after the last slash. For tel:123 there is no slash, so
                // lastIndexOf gives -1, the index becomes 0 and the whole tel:123 is kept;
                // Uri.parse then turns it into a dial URI.
                String mobile = url.substring(url.lastIndexOf("/") + 1);
                // The number is stored on the activity, read back for the intent data, and cleared
                // to an empty string after the dialer starts.
                WebActivity.setPhoneNumber(activity, mobile);
                Log.e("mobile----------->", WebActivity.getPhoneNumber(activity));
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                phoneIntent.setData(Uri.parse(WebActivity.getPhoneNumber(activity)));
                activity. startActivity(phoneIntent);
                WebActivity.setPhoneNumber(activity,"");
                return true;
            } else if (url.startsWith("market://")) {
                try {
                    // Loading stops before the store intent launches. If no app takes market:, the
                    // exception is logged and control reaches the final return false, so the
                    // WebView tries the URL itself.
                    view.stopLoading();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                Intent intent;
                try {
                    // Any other scheme, including intent: URIs, is parsed as an intent URI. A URI
                    // that cannot be parsed returns false and is left to the WebView.
                    intent = Intent.parseUri(request.getUrl().toString(), Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    return false;
                }
                // Clearing component and selector and adding CATEGORY_BROWSABLE means only
                // activities that accept browsable links can receive the intent, whatever explicit
                // target the URI names.
                intent.setComponent(null);
                intent.setSelector(null);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    activity.startActivity(intent);
                    view.stopLoading();
                    return true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    // When no app takes the intent, loading still stops, but false lets the
                    // WebView handle the URL.
                    view.stopLoading();
                    return false;
                }
            }
        }
        return false;
    }


    /**
     * Older overload. Unlike the request overload, it returns true on nearly every path, so
     * non-web URLs that fail to parse or resolve are never passed to the WebView. Only a market:
     * URL with no app to handle it returns false.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d(WebActivity.getLogTag(activity), "MkWebViewClient: shouldOverrideUrlLoading: " + url);
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            if (url.startsWith("tel:")) {
                // Here the number is not stored on the activity; the extracted text goes straight
                // into the intent data, following the same lastIndexOf rule as the other overload.
                String mobile = url.substring(url.lastIndexOf("/") + 1);
                Log.e("mobile----------->", mobile);
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(mobile));
                activity.startActivity(intent);
                return true;
            } else if (url.startsWith("market://")) {
                try {
                    view.stopLoading();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    Log.e(WebActivity.getLogTag(activity), "ActivityNotFoundException: " + e.getLocalizedMessage());
                    return false;
                }
            } else {
                Intent intent;
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                    Log.e(WebActivity.getLogTag(activity), "URISyntaxException: " + e.getLocalizedMessage());
                    // A malformed URI is logged and still consumed, so the WebView does not try to
                    // load it.
                    return true;
                }
                intent.setComponent(null);
                intent.setSelector(null);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // resolveActivity checks for a matching app before launching. When it finds none,
                // nothing starts and execution falls to the final return true.
                if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                    try {
                        activity.startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException ex) {
                        Log.e(WebActivity.getLogTag(activity), "ActivityNotFoundException: " + ex.getLocalizedMessage());
                        return true;
                    }
                }
            }
        } else if (!TextUtils.isEmpty(url)) {
            // Web URLs are loaded by the activity's own loader, and the true below stops the
            // WebView from loading them again.
            WebActivity.loadUrlInWebView(activity, url);
        }
        return true;
    }
}
