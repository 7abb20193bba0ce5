/*
 * Returns the int-array set from of0.F(); an int[] member compares by identity.
 */
package unnamed;

import java.util.Set;

public abstract class KeySets {

    public static Set<int[]> getKeyArraySet() {
        return of0.F();
    }
}
