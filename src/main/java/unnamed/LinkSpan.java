/*
 * Defines a clickable text span whose behaviour depends on kind. Kinds 1 to 3 start an ACTION_VIEW
 * intent for the same help page from three different activities, and draw the span underlined in
 * the highlight color. Kind 0 does nothing on click and keeps the default link look. For kind 1,
 * the activity is reached through the target field of an AsyncWorkTask. A kind above 3 clicks like
 * kind 3 but draws like kind 0.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.OnlineAuthActivity;
import jp.velberia.kmsplus.auth.SerialInputActivity;
import jp.velberia.kmsplus.startDescription.StartDescriptionActivity;

public final class LinkSpan extends ClickableSpan {
    public final int kind;
    /**
     * Its real type depends on kind: an AsyncWorkTask for 1, a SerialInputActivity for 2, and a
     * StartDescriptionActivity for 3 and above. Kind 0 never reads it.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return;

            case 1:
                ((OnlineAuthActivity) ((AsyncWorkTask) target).target)
                        .startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://www.vendor.example/is/mobile/faq#user")));
                return;

            case 2:
                ((SerialInputActivity) target)
                        .startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://www.vendor.example/is/mobile/faq#user")));
                return;

            default:
                ((StartDescriptionActivity) target)
                        .startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://www.vendor.example/is/mobile/faq#user")));
                return;
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            default:
                // Covers kind 0 and any value above 3, keeping ClickableSpan's standard link color
                // and underline.
                super.updateDrawState(ds);
                break;

            case 1:
                super.updateDrawState(ds);
                // super runs first, so the link color it sets is replaced here by the highlight
                // color.
                ds.setColor(
                        ((OnlineAuthActivity) ((AsyncWorkTask) target).target).getResources()
                                .getColor(R.color.highlight));
                ds.setUnderlineText(true);
                break;

            case 2:
                super.updateDrawState(ds);
                ds.setColor(((SerialInputActivity) target).getResources()
                        .getColor(R.color.highlight));
                ds.setUnderlineText(true);
                break;

            case 3:
                super.updateDrawState(ds);
                ds.setColor(((StartDescriptionActivity) target).getResources()
                        .getColor(R.color.highlight));
                ds.setUnderlineText(true);
                break;
        }
    }

    public LinkSpan(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
