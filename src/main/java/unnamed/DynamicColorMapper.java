/*
 * A Function whose behavior is picked by the id given to its constructor. Id 0 passes a File to
 * CrashlyticsReportPersistence.a. Ids 1 to 3 unbox an Integer and pass it to d on one of three
 * tables. Id 4 calls g(false) on a NestedOption. Every other id hands a DynamicScheme to a
 * MaterialDynamicColors method. The caller must pass an argument of the type its case casts to, or
 * apply throws ClassCastException.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.util.function.Function;

public final class DynamicColorMapper implements Function {
    /**
     * Selects the branch in apply; being final, it stays the same for the life of the instance, so
     * one instance always applies one mapping.
     */
    public final int id;

    public DynamicColorMapper(int i) {
        this.id = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (id) {
            case 0:
                return CrashlyticsReportPersistence.a((File) obj);

            case 1:
                // The Integer is unboxed before the lookup, so a null argument throws
                // NullPointerException before d is reached.
                return CodeTable.a.d(((Integer) obj).intValue());

            case 2:
                return DnssecDigestAlgorithms.DIGEST_ALGORITHMS.d(((Integer) obj).intValue());

            case 3:
                return NumericCodeTable.a.d(((Integer) obj).intValue());

            case 4:
                return ((NestedOption) obj).g(false);

            case 5:
                // Cases 5 through 28 and the default each pass the DynamicScheme to a different
                // MaterialDynamicColors method; the id only chooses which one.
                return MaterialDynamicColors.m1((DynamicScheme) obj);

            case 6:
                return MaterialDynamicColors.b2((DynamicScheme) obj);

            case 7:
                return MaterialDynamicColors.M((DynamicScheme) obj);

            case 8:
                return MaterialDynamicColors.k((DynamicScheme) obj);

            case 9:
                return MaterialDynamicColors.m((DynamicScheme) obj);

            case 10:
                return MaterialDynamicColors.o0((DynamicScheme) obj);

            case 11:
                return MaterialDynamicColors.r((DynamicScheme) obj);

            case 12:
                return MaterialDynamicColors.e((DynamicScheme) obj);

            case 13:
                return MaterialDynamicColors.F((DynamicScheme) obj);

            case 14:
                return MaterialDynamicColors.c0((DynamicScheme) obj);

            case 15:
                return MaterialDynamicColors.f0((DynamicScheme) obj);

            case 16:
                return MaterialDynamicColors.G0((DynamicScheme) obj);

            case 17:
                return MaterialDynamicColors.i((DynamicScheme) obj);

            case 18:
                return MaterialDynamicColors.F0((DynamicScheme) obj);

            case 19:
                return MaterialDynamicColors.e2((DynamicScheme) obj);

            case 20:
                return MaterialDynamicColors.D0((DynamicScheme) obj);

            case 21:
                return MaterialDynamicColors.V((DynamicScheme) obj);

            case 22:
                return MaterialDynamicColors.a2((DynamicScheme) obj);

            case 23:
                return MaterialDynamicColors.s0((DynamicScheme) obj);

            case 24:
                return MaterialDynamicColors.o((DynamicScheme) obj);

            case 25:
                return MaterialDynamicColors.s1((DynamicScheme) obj);

            case 26:
                return MaterialDynamicColors.T1((DynamicScheme) obj);

            case 27:
                return MaterialDynamicColors.h0((DynamicScheme) obj);

            case 28:
                return MaterialDynamicColors.A0((DynamicScheme) obj);

            default:
                // Any id not listed, such as 29 or a negative id, lands here and must be given a
                // DynamicScheme.
                return MaterialDynamicColors.Y((DynamicScheme) obj);
        }
    }
}
