/*
 * Captures the arguments of one ContentComposables.render call so that it can be replayed later as
 * a Function2 that takes a composer and a flags value. invoke casts the first argument to x70 and
 * forwards the nine stored values to render. It passes changed with its lowest bit set through
 * ChangedFlags.update, and returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda3 implements Function2 {
    public final Function2 content;
    public final ComposeModifier anchor;
    public final m60 modifier;
    public final h71 alignment;
    public final float weight;
    public final ContentShape shape;
    public final ContentColors colorScheme;
    public final int changed;
    public final int defaultsChanged;

    @Override
    public final Object invoke(Object composer, Object flags) {
        x70 currentComposer = (x70)composer;
        ((Integer)flags).intValue();
        ContentShape shapeValue = shape;
        ContentColors colors = colorScheme;
        ContentComposables.render(
            content,
            anchor,
            modifier,
            alignment,
            weight,
            shapeValue,
            colors,
            currentComposer,
            ChangedFlags.update(changed | 1),
            defaultsChanged);
        return Unit.INSTANCE;
    }

    public ContentLambda3(
        Function2 content,
        ComposeModifier anchor,
        m60 modifier,
        h71 alignment,
        float weight,
        ContentShape shape,
        ContentColors colorScheme,
        int changed,
        int defaultsChanged)
    {
        this.content=content;
        this.anchor=anchor;
        this.modifier=modifier;
        this.alignment=alignment;
        this.weight=weight;
        this.shape=shape;
        this.colorScheme=colorScheme;
        this.changed=changed;
        this.defaultsChanged=defaultsChanged;
    }
}
