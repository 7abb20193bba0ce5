package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ikingsoftjp.mguard.R;

/**
 * A link inside a text: drawn underlined in the highlight colour, runs the given action when
 * tapped.
 */
public final class LinkClickSpan extends ClickableSpan {
    public final Context context;
    public final Runnable action;

    public LinkClickSpan(Context context, Runnable action) {
        this.context = context;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.run();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.highlight));
        ds.setUnderlineText(true);
    }
}
