/*
 * Function2 that replays a composable call. The constructor captures the holder, page spacing and
 * size, state, content padding, indicator options, enabled flag, image loader, page content and
 * changed bits. invoke passes them unchanged to HexUtils.composeContent with the composer from its
 * first argument, ignores the second argument and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RecomposeCallback implements Function2 {
    public final int changed;
    public final Resolver contentPadding;
    public final boolean enabled;
    public final ComposeModifier holder;
    public final PictureLoader imageLoader;
    public final ValueInterpolator indicatorOptions;
    public final Function1 page;
    public final SizeSpec pageSize;
    public final Provider2 pageSpacing;
    public final Scope state;

    @Override
    public final Object invoke(Object object, Object object2) {
        ComposerHandle composer = (ComposerHandle) object;
        // changed | 1 forces bit 0 on before FlagHelpers.computeFlags; the other bits come from
        // the captured value.
        int flags = FlagHelpers.computeFlags(this.changed | 1);
        HexUtils.composeContent(this.holder, this.pageSpacing, this.pageSize, this.state, this.contentPadding, this.indicatorOptions, this.enabled, this.imageLoader, this.page, composer, flags);
        return Unit.INSTANCE;
    }

    public RecomposeCallback(ComposeModifier holder, Provider2 pageSpacing, SizeSpec pageSize, Scope state, Resolver contentPadding, ValueInterpolator indicatorOptions, boolean enabled, PictureLoader imageLoader, Function1 page, int changed) {
        this.holder = holder;
        this.pageSpacing = pageSpacing;
        this.pageSize = pageSize;
        this.state = state;
        this.contentPadding = contentPadding;
        this.indicatorOptions = indicatorOptions;
        this.enabled = enabled;
        this.imageLoader = imageLoader;
        this.page = page;
        this.changed = changed;
    }
}
