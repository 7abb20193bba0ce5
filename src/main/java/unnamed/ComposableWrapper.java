/*
 * Compose restart group that either draws a PhoneBlockManager's content through
 * BlueLightCutSettings.show or skips the group, then attaches a listener to the restart scope when
 * one exists.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ComposableWrapper {
    public static final ComposableWrapper INSTANCE = new ComposableWrapper();

    public final void renderContent(PhoneBlockManager content, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1565826668);
        // Bit flags: 4 when the content changed since the last composition, else 2, OR'd with the
        // caller's flags i; for example, unchanged content and i of 0 give 2, so (flags & 3) != 2
        // is false.
        int combinedFlags = (composerImpl.changed(content) ? 4 : 2) | i;
        boolean shouldSkip = composerImpl.shouldSkip(combinedFlags & 1, (combinedFlags & 3) != 2);
        if (shouldSkip) {
            // The owner and state fields are cast to a Function0 and a ScopeHolder, and the
            // content itself is wrapped in a composable lambda for the third argument.
            Function0 function0 = (Function0) content.owner;
            ScopeHolder scopeHolder = (ScopeHolder) content.state;

            BlueLightCutSettings.show(function0, scopeHolder,
                    ActivityStats.composableLambda(1163527043, new ContentLambda(content, 0), composerImpl),
                    composerImpl, 384);
        } else {
            composerImpl.skipCurrentGroup();
        }
        SessionHandler endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        // The listener is built from this object, the caller's flags i and the same content.
        endRestartGroup.listener = new RecomposeListener(this, i, 3, content);
    }
}
