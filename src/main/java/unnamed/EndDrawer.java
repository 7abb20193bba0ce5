/*
 * A shared drawer whose drawNode only calls renderer.clear() and ignores the render arguments,
 * host context, measurer and scope it receives.
 */
package unnamed;

public final class EndDrawer extends BaseNodeDrawer {

    public static final EndDrawer INSTANCE = new EndDrawer(0, 0, 3);


    @Override
    public final void drawNode(RenderArgs renderArgs, Renderer renderer, ItemHostContext itemHostContext, Measurer measurer, RenderScope2 renderScope2) {
        renderer.clear();
    }

    public EndDrawer(int defvalvisibility, int defvaliffull1, int defvaliffull2) {
        super(defvalvisibility, defvaliffull1, defvaliffull2);
    }
}
