package unnamed;

import android.text.Html;
import android.text.Spanned;

/**
 * HTML to styled text with the legacy rules, the form the one-argument Html.fromHtml had.
 */
public abstract class TextFormatter {
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
