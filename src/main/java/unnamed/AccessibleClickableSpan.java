/*
 * A clickable text span that, when tapped, asks its host node to perform a stored action. The
 * span's own id goes in the arguments so the handler can tell which span fired.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibleClickableSpan extends ClickableSpan {
    public final int actionId;
    public final int spanId;
    public final NodeWrapper host;

    public AccessibleClickableSpan(int spanId, NodeWrapper host, int actionId) {
        super();
        this.spanId = spanId;
        this.host = host;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View widget) {
        Bundle arguments = new Bundle();
        // The span id travels in a fresh Bundle under a fixed key, alongside the action id given
        // at construction.
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        this.host.info.performAction(this.actionId, arguments);
    }
}
