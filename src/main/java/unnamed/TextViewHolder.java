/*
 * Holds two TextView references that callers fill and read directly.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewHolder {
    public TextView primaryText;
    public TextView secondaryText;

    public TextViewHolder() {
    }
}
