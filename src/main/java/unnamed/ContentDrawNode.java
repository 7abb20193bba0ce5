/*
 * Draw node that resolves a SerialStateHolder lazily. On each draw it renders the scope's content
 * into the holder's layer at the scope's integer size, then updates that layer with the current
 * canvas. onStart launches ContentDrawNodeLambda in the node's scope, and onAttach does nothing.
 */
package unnamed;

public final class ContentDrawNode extends ComponentFragment implements Listener {
    public final LazyValue lazyState;

    public ContentDrawNode(SerialStateHolder serialState) {
        serialState.getClass();
        LazyValue defaultFactory = DangerCounter.lazyOf(serialState);
        this.lazyState = defaultFactory;
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void draw(Event canvasDrawScope) {
        LazyValue lazyState = this.lazyState;
        LayerState layer = ((SerialStateHolder) lazyState.getValue()).layerState;
        DrawLambda drawLambda = new DrawLambda(canvasDrawScope, 6);
        // The packed size keeps the width's float bits high and the height's low; each is
        // truncated to an int, so 100.7 by 50.2 becomes (100L << 32) | 50.
        long size = canvasDrawScope.getPackedSize();
        // pack the float size into integer width and height
        long fakePointer = (long) (int) Float.intBitsToFloat((int) (size >> 32)) << 32
                | 0xffffffffL & (int) Float.intBitsToFloat((int) (size & 0xffffffffL));
        Listener listener = canvasDrawScope.listener;
        layer.draw(canvasDrawScope, canvasDrawScope.getLayoutDirection(), fakePointer, new LayerDrawLambda(canvasDrawScope, listener, drawLambda, 1));
        ((SerialStateHolder) lazyState.getValue()).layerState.update(canvasDrawScope.getDrawContext().getCanvas(), (LayerState) canvasDrawScope.getDrawContext().content);
    }

    @Override
    public final void onStart() {
        AppHelpers.launch(getScope(), null, new ContentDrawNodeLambda(this, null, 0), 3);
    }
}
