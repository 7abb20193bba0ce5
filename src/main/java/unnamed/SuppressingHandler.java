/*
 * BaseJob subclass attached to a parent job; its shouldSuppress returns false for any cause.
 */
package unnamed;

public final class SuppressingHandler extends BaseJob {
    @Override
    public boolean shouldSuppress(Throwable cause) {
        return false;
    }

    public SuppressingHandler(ParentJob parent) {
        super(parent);
    }
}
