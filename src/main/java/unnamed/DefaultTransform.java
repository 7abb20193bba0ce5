/*
 * A shared drawer, DEFAULT, built with 2, 0, 2, whose apply removes from the builder the range
 * named by the first two ints in args.
 */
package unnamed;

public final class DefaultTransform extends BaseNodeDrawer {
    public static final DefaultTransform DEFAULT = new DefaultTransform(2, 0, 2);

    @Override
    public final void apply(RenderArgs args, Renderer builder, ItemHostContext cursor, Measurer arrayValues, RenderScope2 declarations) {
        builder.removeRange(args.getInt(0), args.getInt(1));
    }

    public DefaultTransform(int i, int j, int k) {
        super(i, j, k);
    }
}
