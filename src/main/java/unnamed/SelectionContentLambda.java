/*
 * A composable lambda that captures the arguments for a SelectionAdjustments render call and
 * replays them with the composer passed to each invocation. The trailing int constructor argument
 * is not kept. Two flags, a field state, a modifier, a toolbar host and a text style are forwarded
 * unchanged.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SelectionContentLambda implements Function2 {

    public final TextStyleSpec textStyle;

    public final ToolbarHost callContext;

    public final ComposeModifier childProvider;

    public final FieldState contextProvider;

    public final boolean executeAsyncRegardlessOfWrappers;

    public final boolean ignorePreExecuteHooks;
    public final SelectionAdjustments composition;

    public SelectionContentLambda(SelectionAdjustments selectionAdjustments, boolean z, boolean z2, FieldState fieldState, ComposeModifier composeModifier, ToolbarHost toolbarHost, TextStyleSpec textStyleSpec, int i) {
        this.composition = selectionAdjustments;
        this.executeAsyncRegardlessOfWrappers = z;
        this.ignorePreExecuteHooks = z2;
        this.contextProvider = fieldState;
        this.childProvider = composeModifier;
        this.callContext = toolbarHost;
        this.textStyle = textStyleSpec;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        ((Integer) obj2).intValue();
        // The flags come from a fixed constant rather than from the second argument, so every
        // invocation passes render the same value.
        int changedFlags = RuntimeHelpers.updateChangedFlags(114822145);
        SelectionAdjustments selectionAdjustments = this.composition;
        boolean z = this.executeAsyncRegardlessOfWrappers;
        boolean z2 = this.ignorePreExecuteHooks;
        FieldState fieldState = this.contextProvider;
        ComposeModifier composeModifier = this.childProvider;
        ToolbarHost toolbarHost = this.callContext;
        TextStyleSpec textStyleSpec = this.textStyle;
        selectionAdjustments.render(z, z2, fieldState, composeModifier, toolbarHost, textStyleSpec, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
