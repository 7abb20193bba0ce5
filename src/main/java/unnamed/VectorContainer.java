/*
 * Wrapper around a possibly null Vector that answers membership queries.
 */
package unnamed;

import java.util.Vector;

public final class VectorContainer {

    public Vector items;

    public final boolean contains(VectorElement item) {
        // A null vector counts as empty, so the answer is false.
        return items != null && items.contains(item);
    }
}
