/*
 * Operation whose apply advances the access scope by its first int argument. The single instance
 * declares 1 int, 0 objects and flags 2.
 */
package unnamed;

public final class LoadArgOp extends BaseNodeDrawer {
    public static final LoadArgOp INSTANCE = new LoadArgOp(1, 0, 2);

    public LoadArgOp(int ints, int objects, int flags) {
        super(ints, objects, flags);
    }

    @Override
    public final void apply(OperationArgs subProgram, BlurShader2 vm, AccessScope m, SessionHandler sessionHandler, RenderScope2 currentNdc) {
        m.advanceBy(subProgram.getInt(0));
    }
}
