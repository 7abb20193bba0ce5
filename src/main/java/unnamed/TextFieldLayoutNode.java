/*
 * A node that registers itself on a TextFieldLayoutHolder while attached and keeps its latest
 * global layout coordinates in a mutable state. onAttach calls Checks.fail if the holder already
 * has a node, then installs itself as that node. onDetach hands cleanup to the holder's
 * detachNode.
 */
package unnamed;

public final class TextFieldLayoutNode extends BaseController implements LayerObserver, FocusAware {
    public TextFieldLayoutHolder modifier;
    public TextFieldState state;
    public FocusManager focusManager;
    public final MutableState layoutResultState;

    public TextFieldLayoutNode(TextFieldLayoutHolder modifier, TextFieldState state, FocusManager focusManager) {
        this.modifier = modifier;
        this.state = state;
        this.focusManager = focusManager;
        // Stays null until onGloballyPositioned first runs, and is then overwritten on every
        // layout pass.
        this.layoutResultState = ComposeUtils.mutableStateOf(null);
    }

    @Override
    public final void onGloballyPositioned(LayoutCoordinates2 layoutCoordinates) {
        this.layoutResultState.setValue(layoutCoordinates);
    }

    @Override
    public final void onAttach() {
        TextFieldLayoutHolder textFieldLayoutHolder = this.modifier;
        if (textFieldLayoutHolder.node != null) {
            Checks.fail("Expected textInputModifierNode to be null");
        }
        // Setting the holder's node is what lets the holder reach this node until detachNode runs.
        textFieldLayoutHolder.node = this;
    }

    @Override
    public final void onDetach() {
        this.modifier.detachNode(this);
    }
}
