/*
 * Size sums: zzfx.zzy of the first argument plus the remaining two or three ints.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzfx;

public abstract class ProtoSizes {

    public static int computeSize(int i, int i2, int i3) {
        return zzfx.zzy(i) + i2 + i3;
    }

    public static int computeSizeWithExtra(int i, int i2, int i3, int i4) {
        return zzfx.zzy(i) + i2 + i3 + i4;
    }
}
