package jp.velberia.kmsplus.qr_code;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.AppUtils2;
import unnamed.BlockListTask;
import unnamed.PollTask;

/**
 * The text of a scanned code (extra "text"). Any text can be copied; a web address can be opened
 * in the browser, and the title of its page is fetched and shown above it.
 */
public class QRCodeResultActivity extends BaseActivity {
    public static final String EXTRA_TEXT = "text";
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    public String text;
    private TextView mPageTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCustomHeaderTitle(R.string.qr_code_result_title);
        setCustomContentView(R.layout.activity_qr_code_result);
        super.onCreate(savedInstanceState);
        text = getIntent().getStringExtra(EXTRA_TEXT);
        ((TextView) findViewById(R.id.qr_result_text)).setText(text);
        mPageTitle = (TextView) findViewById(R.id.qr_result_page_title);
        mPageTitle.setVisibility(View.GONE);
        View open = findViewById(R.id.qr_result_open);
        if (AppUtils2.isHttpUrl(text)) {
            open.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text))));
            AppContext.getInstance().threadPool.execute(new BlockListTask(this, 6));
        } else {
            open.setVisibility(View.GONE);
        }
        findViewById(R.id.qr_result_copy).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("qr_code", text));
            showToast(R.string.qr_code_copied);
        });
    }

    /**
     * Runs off the main thread: reads the page at the scanned address and shows its title. A page
     * that cannot be read, or has no title, shows none.
     */
    public static void fetchUrlTitle(QRCodeResultActivity activity) {
        String page = PollTask.fetch(activity.text);
        Matcher matcher = page == null ? null : TITLE.matcher(page);
        String title = matcher != null && matcher.find()
                ? Html.fromHtml(matcher.group(1).trim(), Html.FROM_HTML_MODE_LEGACY).toString() : null;
        if (title == null || title.isEmpty()) {
            return;
        }
        activity.runOnUiThread(() -> {
            activity.mPageTitle.setText(title);
            activity.mPageTitle.setVisibility(View.VISIBLE);
        });
    }
}
