/*
 * Mutable int box whose toString shows the value and its hash code in hexadecimal.
 */
package unnamed;

import kotlin.text.CharsKt;

public final class IntRef {
    public int element = 0;

    @Override
    public final String toString() {
        return "IntRef(element = " + this.element + ")@" + Integer.toString(hashCode(), CharsKt.checkRadix(16));
    }
}
