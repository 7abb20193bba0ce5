/*
 * Stateless shared scope reporting left-to-right layout, density values 1.0 and 1.0, and a fixed
 * packed size.
 */
package unnamed;

public final class LtrDensityScope implements DensityScope2 {
    public static final LtrDensityScope INSTANCE;
    public static final ho1 DEFAULT_DIRECTION;
    public static final jl0 DEFAULT_DENSITY;
    
    static {
        INSTANCE = new LtrDensityScope();
        DEFAULT_DIRECTION = ho1.Ltr;
        // Created once in the static block, so getDensity returns the same jl0 object on every
        // call.
        DEFAULT_DENSITY = new jl0(1.0f, 1.0f);
    }
    
    @Override
    public gl0 getDensity() {
        return LtrDensityScope.DEFAULT_DENSITY;
    }
    
    @Override
    public ho1 getLayoutDirection() {
        return LtrDensityScope.DEFAULT_DIRECTION;
    }
    
    @Override
    public long getSize() {
        // two Float.NaN bit patterns packed into one long
        return 9205357640488583168L;
    }
}
