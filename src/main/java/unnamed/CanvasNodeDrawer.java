/*
 * A shared drawer whose drawNode ignores the render arguments, renderer and scope, and asks the
 * host context to apply a kind-8 SlotUpdate at its current group, carrying the measurer and the
 * context.
 */
package unnamed;

public final class CanvasNodeDrawer extends BaseNodeDrawer {

    public static final CanvasNodeDrawer INSTANCE = new CanvasNodeDrawer(0, 0, 3);


    @Override
    public final void drawNode(RenderArgs renderArgs, Renderer renderer, ItemHostContext itemHostContext, Measurer measurer, RenderScope2 renderScope2) {
        itemHostContext.applyAt(itemHostContext.currentGroup, new SlotUpdate(8, measurer, itemHostContext));
    }

    public CanvasNodeDrawer(int defvalvisibility,int defvaliffull1,int defvaliffull2) {
        super(defvalvisibility,defvaliffull1,defvaliffull2);
    }
}
