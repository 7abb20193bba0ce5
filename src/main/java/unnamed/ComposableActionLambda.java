/*
 * Captures every argument of one ComposeText.Text call, so that the call can be replayed later as
 * a function taking a composer and an integer. Each invoke repeats the same call with the stored
 * values and the composer passed in, then returns Unit. Nothing is recomputed between calls, so
 * every replay draws identical text, style and limits.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableActionLambda implements Function2 {

    public final String text;
    public final ModifierSpec modifier;
    public final long color;
    public final long fontSize;
    public final FontWeightSpec fontWeight;
    public final long letterSpacing;
    public final TextDecorationSpec textDecoration;
    public final long lineHeight;
    public final int overflow;
    public final boolean softWrap;
    public final int maxLines;
    public final int minLines;
    public final TextStyleSpec style;
    public final int $changed;
    /**
     * Passed through unchanged on every replay.
     */
    public final int $default;

    public ComposableActionLambda(
            String text, ModifierSpec modifier, long color, long fontSize,
            FontWeightSpec fontWeight, long letterSpacing, TextDecorationSpec textDecoration, long lineHeight,
            int overflow, boolean softWrap, int maxLines, int minLines,
            TextStyleSpec style, int $changed, int $default) {

        this.text = text;
        this.modifier = modifier;
        this.color = color;
        this.fontSize = fontSize;
        this.fontWeight = fontWeight;
        this.letterSpacing = letterSpacing;
        this.textDecoration = textDecoration;
        this.lineHeight = lineHeight;
        this.overflow = overflow;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.style = style;
        this.$changed = $changed;
        this.$default = $default;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // The composer comes from the first argument, so a non-Composer2 value throws
        // ClassCastException here.
        ComposeText.Text(
                text, modifier, color, fontSize,
                fontWeight, letterSpacing, textDecoration, lineHeight,
                overflow, softWrap, maxLines, minLines,
                style, (Composer2) obj,
                ComposeFlags.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }
}
