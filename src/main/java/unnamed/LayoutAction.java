/*
 * Function applied to a layout state that styles rows and binds text views using entries from
 * either the state's configuration or the target configuration, chosen by mode. Modes 0 to 3
 * re-bind the state to its own configuration and style one row from the target with a size. Mode
 * 4, mode 5 and any other mode style a row with size 0 and bind both text views. Mode 5 and the
 * default also set fixed title and label texts first.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LayoutAction implements Function1 {
    public final int mode;
    public final LayoutConfig target;

    public LayoutAction(LayoutConfig target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    // Each mode applies a different set of constraints to the given layout state.
    @Override
    public final Object invoke(Object param) {
        Object result;
        switch (mode) {
            case 0:
                LayoutState state = (LayoutState) param;
                state.getClass();
                LayoutState.bindConfig(state, state.config);
                // Modes 0, 1 and 2 differ only in the size given to row A: 24, 16 and 8.
                StringUtils.applyStyle(state.rowA, target.fourth, 24.0F, 4);
                result = Unit.INSTANCE;
                break;
            case 1:
                state = (LayoutState) param;
                state.getClass();
                LayoutState.bindConfig(state, state.config);
                StringUtils.applyStyle(state.rowA, target.fourth, 16.0F, 4);
                result = Unit.INSTANCE;
                break;
            case 2:
                state = (LayoutState) param;
                state.getClass();
                LayoutState.bindConfig(state, state.config);
                StringUtils.applyStyle(state.rowA, target.fourth, 8.0F, 4);
                result = Unit.INSTANCE;
                break;
            case 3:
                state = (LayoutState) param;
                state.getClass();
                LayoutState.bindConfig(state, state.config);
                // Unlike modes 0 to 2, this mode styles row B, using the target's second entry.
                StringUtils.applyStyle(state.rowB, target.second, 24.0F, 4);
                result = Unit.INSTANCE;
                break;
            case 4:
                state = (LayoutState) param;
                state.getClass();
                ActionModeCallback rowA = state.rowA;
                LayoutConfig config = state.config;
                // Row A takes its style from the state's configuration and row B from the target,
                // both with size 0, and both text views bind to the state's configuration.
                StringUtils.applyStyle(rowA, config.second, 0.0F, 6);
                LogUtils.bindView(state.textA, config.first, 6);
                LogUtils.bindView(state.textB, config.third, 6);
                StringUtils.applyStyle(state.rowB, target.second, 0.0F, 6);
                state.setLabel(new LabelText("spread"));
                result = Unit.INSTANCE;
                break;
            case 5:
                state = (LayoutState) param;
                state.getClass();
                // Mode 5 and the default differ only in which text view takes its value from the
                // target: text B here, text A in the default.
                state.setTitle(new LabelText("50.0%"));
                state.setLabel(new LabelText("39:32"));
                rowA = state.rowB;
                config = state.config;
                StringUtils.applyStyle(rowA, config.fourth, 0.0F, 6);
                LogUtils.bindView(state.textA, config.first, 6);
                LogUtils.bindView(state.textB, target.first, 6);
                result = Unit.INSTANCE;
                break;
            default:
                state = (LayoutState) param;
                state.getClass();
                state.setTitle(new LabelText("50.0%"));
                state.setLabel(new LabelText("39:32"));
                rowA = state.rowB;
                config = state.config;
                StringUtils.applyStyle(rowA, config.fourth, 0.0F, 6);
                LogUtils.bindView(state.textA, target.third, 6);
                LogUtils.bindView(state.textB, config.third, 6);
                result = Unit.INSTANCE;
        }

        return result;
    }
}
