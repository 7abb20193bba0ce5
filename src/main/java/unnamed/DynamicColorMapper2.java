/*
 * Function that maps a DynamicScheme to one of thirty MaterialDynamicColors entries, chosen by a
 * kind fixed at construction. One instance per kind lets callers pass a specific color lookup
 * wherever a Function is expected.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorMapper2 implements Function {
    /**
     * Chooses the branch in apply: 0 through 28 each pick their own call, and any other value,
     * including negatives, falls to the default.
     */
    public final int kind;

    public DynamicColorMapper2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object o) {
        // The cast throws ClassCastException for anything that isn't a DynamicScheme; the scheme
        // is passed unchanged to the chosen call.
        DynamicScheme scheme = (DynamicScheme) o;

        // Kind never changes, so each instance always maps through the same call: kind 3 always
        // uses K0, while kind 29 or -1 uses d0.
        switch (kind) {
            case 0:
                return MaterialDynamicColors.y0(scheme);
            case 1:
                return MaterialDynamicColors.r0(scheme);
            case 2:
                return MaterialDynamicColors.b1(scheme);
            case 3:
                return MaterialDynamicColors.K0(scheme);
            case 4:
                return MaterialDynamicColors.D(scheme);
            case 5:
                return MaterialDynamicColors.w1(scheme);
            case 6:
                return MaterialDynamicColors.f2(scheme);
            case 7:
                return MaterialDynamicColors.O1(scheme);
            case 8:
                return MaterialDynamicColors.c1(scheme);
            case 9:
                return MaterialDynamicColors.H0(scheme);
            case 10:
                return MaterialDynamicColors.j(scheme);
            case 11:
                return MaterialDynamicColors.r1(scheme);
            case 12:
                return MaterialDynamicColors.c2(scheme);
            case 13:
                return MaterialDynamicColors.u(scheme);
            case 14:
                return MaterialDynamicColors.Z(scheme);
            case 15:
                return MaterialDynamicColors.n0(scheme);
            case 16:
                return MaterialDynamicColors.F1(scheme);
            case 17:
                return MaterialDynamicColors.q1(scheme);
            case 18:
                return MaterialDynamicColors.V1(scheme);
            case 19:
                return MaterialDynamicColors.s(scheme);
            case 20:
                return MaterialDynamicColors.A1(scheme);
            case 21:
                return MaterialDynamicColors.b0(scheme);
            case 22:
                return MaterialDynamicColors.d2(scheme);
            case 23:
                return MaterialDynamicColors.d1(scheme);
            case 24:
                return MaterialDynamicColors.x0(scheme);
            case 25:
                return MaterialDynamicColors.E1(scheme);
            case 26:
                return MaterialDynamicColors.g(scheme);
            case 27:
                return MaterialDynamicColors.t1(scheme);
            case 28:
                return MaterialDynamicColors.L(scheme);
            // Catch-all branch, so no value of kind is rejected.
            default:
                return MaterialDynamicColors.d0(scheme);
        }
    }
}
