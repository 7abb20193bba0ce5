/*
 * Collects a stream of sj1 events into a v92 buffer and publishes a bit set of the event kinds now
 * buffered. Events of dc1, f21 or et2 are added through g. Events of ec1, g21, ft2 or dt2 pass
 * their field a to k. Any other type leaves the buffer as it is.
 */
package unnamed;

import kotlin.Unit;

public final class ChannelCollector implements a11 {
    public final au1 counter;
    public final v92 buffer;

    public ChannelCollector(v92 buffer, au1 counter) {
        this.buffer = buffer;
        this.counter = counter;
    }

    @Override
    public final Object emit(Object value, tc0 async) {
        sj1 current = (sj1) value;
        v92 buffer = this.buffer;
        if (current instanceof dc1 || current instanceof f21 || current instanceof et2) {
            buffer.g(current);
        } else if (current instanceof ec1) {
            buffer.k(((ec1) current).a);
        } else if (current instanceof g21) {
            buffer.k(((g21) current).a);
        } else if (current instanceof ft2) {
            buffer.k(((ft2) current).a);
        } else if (current instanceof dt2) {
            buffer.k(((dt2) current).a);
        }

        // combine the kinds of the buffered events into bit flags
        Object[] items = buffer.a;
        int size = buffer.b;
        int result = 0;
        for (int i = 0; i < size; i++) {
            sj1 buf = (sj1) items[i];
            if (buf instanceof dc1) {
                result |= 2;
            } else if (buf instanceof f21) {
                result |= 1;
            } else if (buf instanceof et2) {
                result |= 4;
            }
        }

        // The combined flags are recomputed from the whole buffer on every emit and passed to
        // counter.b.h.
        this.counter.b.h(result);

        return Unit.INSTANCE;
    }
}
