package unnamed;

import java.util.ArrayList;

/**
 * The contact page's list of ContactRecord rows.
 */
public final class ContactCollection extends ArrayList<Object> {
    public ContactCollection(int initialCapacity) {
        super(initialCapacity);
    }
}
