/*
 * WebChromeClient shared by two browser screens. Mode 0 treats the activity as MonsterWebActivity
 * and any other mode as WebActivity, so for progress and title callbacks the mode must match the
 * activity passed in or the cast fails. Each callback logs and calls the platform default.
 * Progress then updates the screen's progress bar. Title fills the screen's text field and renames
 * the current tab. Icon updates are only logged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;

import jp.velberia.kmsplus.safeBrowser.WebActivity;
import jp.velberia.kmsplus.security_monster.browser.MonsterWebActivity;

public final class WebChromeClientAdapter extends WebChromeClient
{
    /**
     * 0 selects the MonsterWebActivity paths; every other value selects the WebActivity paths.
     */
    public final int mode;
    public final ComponentActivity activity;

    public WebChromeClientAdapter(ComponentActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int i) {
        ComponentActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                Log.d("MonsterWebActivity", "MkWebChromeClient: onProgressChanged");
                super.onProgressChanged(view, i);
                MonsterWebActivity monsterActivity = (MonsterWebActivity) activity;
                // setProgress runs for every value, 0 and 100 included, before visibility is
                // decided.
                MonsterWebActivity.getProgressBar(monsterActivity).setProgress(i);
                // Progress 0 leaves visibility unchanged; 1 to 99 shows the bar; 100 hides it
                // with INVISIBLE, which keeps its layout space.
                if (i > 0) {
                    if (i == 100) {
                        MonsterWebActivity.getProgressBar(monsterActivity).setVisibility(View.INVISIBLE);
                        break;
                    } else {
                        MonsterWebActivity.getProgressBar(monsterActivity).setVisibility(View.VISIBLE);
                        break;
                    }
                }
                break;
            default:
                WebActivity webActivity = (WebActivity) activity;
                // The log tag comes from the activity here, whereas mode 0 uses a fixed tag.
                Log.d(WebActivity.getLogTag(webActivity), "MkWebChromeClient: onProgressChanged");
                super.onProgressChanged(view, i);
                WebActivity.getProgressBar(webActivity).setProgress(i);
                // Same visibility rule as the branch above.
                if (i > 0) {
                    if (i == 100) {
                        WebActivity.getProgressBar(webActivity).setVisibility(View.INVISIBLE);
                        break;
                    } else {
                        WebActivity.getProgressBar(webActivity).setVisibility(View.VISIBLE);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public final void onReceivedIcon(WebView view, Bitmap bitmap) {
        ComponentActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                // This branch never reads the activity, so no cast happens here.
                Log.d("MonsterWebActivity", "MkWebChromeClient: onReceivedIcon");
                super.onReceivedIcon(view, bitmap);
                break;
            default:
                WebActivity webActivity = (WebActivity) activity;
                Log.d(WebActivity.getLogTag(webActivity), "MkWebChromeClient: onReceivedIcon");
                super.onReceivedIcon(view, bitmap);
                break;
        }
    }

    @Override
    public final void onReceivedTitle(WebView view, String str) {
        ComponentActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                Log.d("MonsterWebActivity", "MkWebChromeClient: onReceivedTitle");
                super.onReceivedTitle(view, str);
                MonsterWebActivity monsterActivity = (MonsterWebActivity) activity;
                // The page title, not a URL, goes into the field returned by getTextUrl.
                // currentTab must already be set, because it is dereferenced directly.
                MonsterWebActivity.getTextUrl(monsterActivity).setText(str);
                monsterActivity.currentTab.setTitle(str);
                break;
            default:
                WebActivity webActivity = (WebActivity) activity;
                Log.d(WebActivity.getLogTag(webActivity), "MkWebChromeClient: onReceivedTitle");
                super.onReceivedTitle(view, str);
                // The title goes into the field returned by getUrlEdit, and as in mode 0,
                // currentTab must be non-null here.
                WebActivity.getUrlEdit(webActivity).setText(str);
                webActivity.currentTab.setTitle(str);
                break;
        }
    }
}
