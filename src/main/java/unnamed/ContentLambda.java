/*
 * A composable content function that, when rendered, provides its ValueProvider through
 * CompositionLocals.LocalValueProvider and renders a ContentBlock built from the stored timestamp,
 * enabled flag, style and clock.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final boolean enabled;
    public final long timestamp;
    public final ParamHolder clock;
    public final ValueProvider provider;
    public final ComposeModifier style;

    public ContentLambda(ValueProvider provider, long timestamp, boolean enabled, ComposeModifier style, ParamHolder clock) {
        this.provider = provider;
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.style = style;
        this.clock = clock;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;

        // The low two bits of changed drive the skip test. With changed 2, parametersChanged is
        // false and flags is 0; with changed 3, parametersChanged is true and flags is 1.
        boolean parametersChanged = (changed & 3) != 2;
        int flags = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Rendering happens when shouldSkip returns true; otherwise the current group is skipped,
        // and Unit is returned either way.
        if (composerImpl.shouldSkip(flags, parametersChanged)) {
            BuildersKt.render(CompositionLocals.LocalValueProvider.provides(this.provider), ScopeLauncher.composableLambda(1260045569, new ContentBlock(this.timestamp, this.enabled, this.style, this.clock), composerImpl), composerImpl, 56);
        }
        else {
            composerImpl.skipCurrentGroup();
        }

        return Unit.INSTANCE;
    }
}
