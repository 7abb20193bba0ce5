/*
 * A line-height span that rescales a line's font metrics so the line is as tall as the ceiling of
 * a fixed height, while the descent keeps its share of the height.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class FixedLineHeightSpan implements LineHeightSpan {
    public final float lineHeight;

    public FixedLineHeightSpan(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public final void chooseHeight(CharSequence charSequence, int start, int end, int spanStartV, int height, Paint.FontMetricsInt fontMetricsInt) {
        int currentHeight = fontMetricsInt.descent - fontMetricsInt.ascent;
        // With zero or negative metrics there is no ratio to scale by, so the line is left
        // unchanged.
        if (currentHeight <= 0) {
            return;
        }
        int targetHeight = (int) ((float) Math.ceil((double) this.lineHeight));
        float target = (float) targetHeight;
        // Example: ascent -8 and descent 2 give a height of 10. A lineHeight of 14.2 gives a
        // target of 15, so the descent becomes ceil(2 * 1.5) = 3 and the ascent becomes 3 - 15 =
        // -12.
        double newDescent = Math.ceil(((double) fontMetricsInt.descent) * ((target * 1.0f) / ((float) currentHeight)));
        fontMetricsInt.descent = (int) newDescent;
        fontMetricsInt.ascent = ((int) newDescent) - targetHeight;
    }
}
