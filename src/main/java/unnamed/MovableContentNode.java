/*
 * A shared BaseNodeDrawer instance, built with arguments 0, 4 and 1, whose execute reads a
 * descriptor, a host and two MovableContentData values from args positions 0 to 3.
 */
package unnamed;

public final class MovableContentNode extends BaseNodeDrawer {
    public static final MovableContentNode INSTANCE = new MovableContentNode(0, 4, 1);

    @Override
    public final void execute(RenderArgs args, Renderer renderer, ItemHostContext hostContext, Measurer measurer, RenderScope2 scope) {
        final MovableContentData anchorInfo = (MovableContentData)args.get(2);
        final MovableContentData from = (MovableContentData)args.get(3);
        final ContentHost host = (ContentHost)args.get(1);
        final MovableContentDescriptor movDesc = (MovableContentDescriptor)args.get(0);

        // Of the four values, only anchorInfo is used; it is attached to the host before
        // RuntimeErrors.error is called with the unresolved-state message.
        host.attach(anchorInfo);
        RuntimeErrors.error("Could not resolve state for movable content");
        ProtoErrors.fail();
    }

    public MovableContentNode(int i, int i1, int i2) {
        super(i, i1, i2);
    }
}
