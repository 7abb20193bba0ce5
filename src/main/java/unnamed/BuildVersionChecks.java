/*
 * Computes once, when the class loads, whether the device runs API level 34 or later.
 */
package unnamed;

import android.os.Build;

public abstract class BuildVersionChecks {
    public static final boolean isAtLeastApi34;

    static {
        isAtLeastApi34 = Build.VERSION.SDK_INT >= 34;
    }
}
