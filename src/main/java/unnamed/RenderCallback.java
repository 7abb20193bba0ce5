/*
 * A two-argument function that draws a ComposeCard with the arguments captured at construction,
 * taking the composer handle and an Integer from the call. Every card argument is passed through
 * unchanged; only the two flag words are adjusted before the call.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RenderCallback implements Function2 {
    public final Renderer2 primaryRenderer;
    public final Renderer2 secondaryRenderer;
    public final int flags;
    public final int flags2;
    public final ComposeModifier modifier;
    public final Function2 content;
    public final FunctionBase functionBase;
    public final AlignmentRule alignment;
    public final float scale;
    public final ShapeSpec shape;
    public final TextStyleSpec style;

    public RenderCallback(ComposeModifier modifier_, Function2 composeFunction_, Renderer2 primaryRenderer_, Renderer2 secondaryRenderer_, FunctionBase calc0_, AlignmentRule alignment_, float f, ShapeSpec shape_, TextStyleSpec style_, int i_, int i_2) {
        this.modifier = modifier_;
        this.content = composeFunction_;
        this.primaryRenderer = primaryRenderer_;
        this.secondaryRenderer = secondaryRenderer_;
        this.functionBase = calc0_;
        this.alignment = alignment_;
        this.scale = f;
        this.shape = shape_;
        this.style = style_;
        this.flags = i_;
        this.flags2 = i_2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerHandle composer_ = (ComposerHandle) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is forced on in the first flag word before updateChangedFlags; the second word
        // goes through updateChangedFlags as it is. Example: flags 6 becomes 7 before the update.
        int changed_ = ComposeFlags.updateChangedFlags(this.flags | 1);
        int changed_3 = ComposeFlags.updateChangedFlags(this.flags2);

        ComposeCard.draw(modifier, content, primaryRenderer, secondaryRenderer, functionBase, alignment, scale, shape, style, composer_, changed_, changed_3);
        return Unit.INSTANCE;
    }
}
