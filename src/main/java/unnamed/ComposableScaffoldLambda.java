/*
 * Composable body that either skips or composes its content. When composing, it reads the current
 * renderer style from LocalRenderer and provides the stored background color and that style around
 * a content lambda. That lambda is built from the stored content and content color.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableScaffoldLambda implements Function2 {

    public final long backgroundColor;
    public final ContentSlot $content;
    public final ContentColorSpec $contentColor;

    public ComposableScaffoldLambda(long backgroundColor, ContentSlot content, ContentColorSpec contentColor) {
        this.backgroundColor = backgroundColor;
        this.$content = content;
        this.$contentColor = contentColor;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer2 composer = (Composer2) obj;
        int intValue = ((Number) obj2).intValue();
        // The low bits of the changed flags decide whether this group may be skipped
        boolean changed = (intValue & 3) != 2;
        // Example: flags 2 give changed false and force 0, which may skip; flags 3 give changed
        // true and force 1, which composes.
        int force = intValue & 1;
        ComposerState state = (ComposerState) composer;

        if (state.shouldCompose(force, changed)) {
            // The style comes from the composition at call time, not from a stored field.
            TextStyleSpec style = ((ThemeHolder) state.consume(LocalRenderer.key)).renderer;
            ComposableContent content = ActivityStats.composableLambda(417635459, new ContentLambda(0, $content, $contentColor), state);
            StyleProvider.provide(backgroundColor, style, content, state, 384);
        } else {
            // Skipping leaves the previously composed content in place.
            state.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
