/*
 * TextLayoutHelperBase variant that reads horizontal scrollability straight from the TextView and
 * copies the view's text direction heuristic onto a StaticLayout.Builder.
 */
package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

public final class TextViewLayoutHelper extends TextLayoutHelperBase {
    @Override
    public boolean isScrollable(TextView textView) {
        return textView.isHorizontallyScrollable();
    }

    @Override
    public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {
        builder.setTextDirection(textView.getTextDirectionHeuristic());
    }
}
