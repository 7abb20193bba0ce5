package unnamed;

/**
 * A function that accepts four arguments and produces a result.
 */
public interface QuadFunction extends BaseFunction {
    /**
     * Arguments and result are untyped; implementations cast what they need.
     */
    public abstract Object invoke(Object p1, Object p2, Object p3, Object p4);
}
