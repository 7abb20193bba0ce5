/*
 * Shows an Android Magnifier from packed float offsets. show applies the zoom unless it is NaN and
 * unpacks the source centre. When the magnifier centre passes the mask check, it calls the
 * four-argument show with that centre as well. Otherwise it uses the two-argument show.
 */
package unnamed;

import android.widget.Magnifier;

public final class MagnifierImpl extends MagnifierWrapper {
    public MagnifierImpl(Magnifier magnifier) {
        super(magnifier);
    }

    @Override
    public final void show(long sourceCenter, long magnifierCenter, float zoom) {
        // A NaN zoom leaves the magnifier's current zoom unchanged.
        if (!Float.isNaN(zoom)) {
            this.magnifier.setZoom(zoom);
        }
        Magnifier magnifier = this.magnifier;
        // Packed offsets: x in the high 32 bits, y in the low 32 bits
        if ((magnifierCenter & 9223372034707292159L) != 9205357640488583168L) {
            // Each 32-bit half is reinterpreted as float bits with intBitsToFloat, not converted
            // numerically.
            magnifier.show(Float.intBitsToFloat((int) (sourceCenter >> 32)), Float.intBitsToFloat((int) (sourceCenter & 0xffffffffL)),
                    Float.intBitsToFloat((int) (magnifierCenter >> 32)), Float.intBitsToFloat((int) (magnifierCenter & 0xffffffffL)));
        } else {
            magnifier.show(Float.intBitsToFloat((int) (sourceCenter >> 32)), Float.intBitsToFloat((int) (sourceCenter & 0xffffffffL)));
        }
    }
}
