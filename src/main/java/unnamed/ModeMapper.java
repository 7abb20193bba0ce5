/*
 * Kotlin function that casts its argument to MappingScope and returns a new ModeMapping for the
 * stored source. Mode 0 gives variant 0, and every other mode gives 1. An argument of another type
 * throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ModeMapper implements Function1 {
    public final int mode;
    public final ModeSource source;

    public ModeMapper(ModeSource source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object invoke(Object obj) {
        MappingScope scope = (MappingScope) obj;
        switch (this.mode) {
            case 0:
                return new ModeMapping(this.source, 0);
            default:
                return new ModeMapping(this.source, 1);
        }
    }
}
