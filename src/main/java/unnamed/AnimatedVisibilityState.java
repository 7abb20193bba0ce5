/*
 * Holds two observable flags, a timestamp and a backing array; ShowContent reads the flags during
 * composition to decide whether to pass an fh1, built around a remembered slot, to vl.k.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class AnimatedVisibilityState {
    public final la2 entries = new la2(new dh1[16]);
    public final gl2 isDismissed = ke0.R(Boolean.FALSE);
    /**
     * Starts at Long.MIN_VALUE, and nothing in this class writes it.
     */
    public long lastUpdateNanos = Long.MIN_VALUE;
    public final gl2 isVisible = ke0.R(Boolean.TRUE);

    public final void ShowContent(x70 composer, int updatedFlags) {
        w71 composerImpl = (w71) composer;
        composerImpl.Y(-318043801);
        // Sets bit 4 when h(this) is true, else bit 2. With updatedFlags 0 and h false, flags is
        // 2, so the second argument passed to O is false.
        int flags = (composerImpl.h(this) ? 4 : 2) | updatedFlags;
        if (composerImpl.O(flags & 1, (flags & 3) != 2)) {
            Object nextSlot = composerImpl.L();
            pm empty = v70.a;
            if (nextSlot == empty) {
                nextSlot = ke0.R(null);
                composerImpl.h0(nextSlot);
            }
            ia2 gestureState = (ia2) nextSlot;
            // Work runs when either flag is true; when both are false only the W and p calls
            // execute.
            if ((Boolean) isVisible.getValue() || (Boolean) isDismissed.getValue()) {
                composerImpl.W(-144841960);
                boolean changedThis = composerImpl.h(this);
                Object gestureDetector = composerImpl.L();
                // The fh1 is rebuilt when h(this) reports true or the slot still holds v70.a,
                // otherwise the stored one is reused.
                if (changedThis || gestureDetector == empty) {
                    gestureDetector = new fh1(gestureState, this, null);
                    composerImpl.h0(gestureDetector);
                }
                vl.k(composerImpl, this, (Function2) gestureDetector);
                composerImpl.p(false);
            } else {
                composerImpl.W(-143455237);
                composerImpl.p(false);
            }
        } else {
            composerImpl.R();
        }
        ux2 scope = composerImpl.r();
        if (scope == null) {
            return;
        }
        // Runs only when r() returned a scope; the wb keeps updatedFlags and this.
        scope.d = new wb(updatedFlags, 7, this);
    }
}
