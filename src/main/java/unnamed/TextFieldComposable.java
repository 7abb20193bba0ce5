/*
 * Function object that carries one set of text arguments and, when invoked, passes them with the
 * given composer to TextFieldCore.content. Every argument is captured at construction and is
 * final, so each invocation repeats the same call; only the composer comes from the caller.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldComposable implements Function2 {
    public final String text;
    public final ComposeModifier modifier;
    public final long color;
    public final long fontSize;
    public final long letterSpacing;
    public final zp3 fontFamily;
    public final long lineHeight;
    public final int overflow;
    public final boolean softWrap;
    public final int maxLines;
    public final Function1 onTextLayout;
    public final Renderer2 renderer;
    /**
     * changed and defaultFlags are raw flag words; invoke passes them through ke0.k0 instead of
     * forwarding them as stored.
     */
    public final int changed;
    public final int defaultFlags;
    
    public TextFieldComposable(final String text, final ComposeModifier modifier, final long color, final long fontSize, final long letterSpacing, final zp3 fontFamily, final long lineHeight, final int overflow, final boolean softWrap, final int maxLines, final Function1 onTextLayout, final Renderer2 renderer, final int changed, final int defaultFlags) {
        this.text = text;
        this.modifier = modifier;
        this.color = color;
        this.fontSize = fontSize;
        this.letterSpacing = letterSpacing;
        this.fontFamily = fontFamily;
        this.lineHeight = lineHeight;
        this.overflow = overflow;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.onTextLayout = onTextLayout;
        this.renderer = renderer;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }
    
    @Override
    public Object invoke(final Object o, final Object o2) {
        // The first argument is cast to x70 and the second is ignored. changed has its lowest bit
        // set before ke0.k0, e.g. 6 becomes 7, while defaultFlags goes to ke0.k0 as stored; the
        // call always returns Unit.INSTANCE.
        final x70 composer = (x70) o;
        final int changedFlags = ke0.k0(this.changed | 0x1);
        final int defaults = ke0.k0(this.defaultFlags);
        TextFieldCore.content(this.text, this.modifier, this.color, this.fontSize, this.letterSpacing, this.fontFamily, this.lineHeight, this.overflow, this.softWrap, this.maxLines, this.onTextLayout, this.renderer, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
