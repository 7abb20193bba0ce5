/*
 * Thin wrappers around framework calls: copying a Font into a builder, taking the first font of
 * shaped glyphs, and shaping one space with a Paint. They also clear render effects on a
 * RenderNode or View and ask a text selection request to include classification.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.RenderNode;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import android.view.View;
import android.view.textclassifier.TextSelection;

public abstract class FrameworkCompat {

    public static Font.Builder newFontBuilder(Font font) {
        return new Font.Builder(font);
    }

    public static Font firstFont(PositionedGlyphs positionedGlyphs) {
        return positionedGlyphs.getFont(0);
    }

    // shapes a single space to find the font the paint resolves to
    public static PositionedGlyphs shapeSpace(Paint paint) {
        // Both the text range and the context range cover the single character, shaped left to
        // right from a zero origin.
        return TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0.0f, 0.0f, false, paint);
    }

    public static void clearNodeRenderEffect(RenderNode renderNode) {
        renderNode.setRenderEffect(null);
    }

    public static void clearViewRenderEffect(View view) {
        view.setRenderEffect(null);
    }

    public static void includeTextClassification(TextSelection.Request.Builder builder) {
        builder.setIncludeTextClassification(true);
    }
}
