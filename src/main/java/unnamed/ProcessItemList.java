package unnamed;

import java.util.ArrayList;

/**
 * The rows of one process page (user or system processes).
 */
public final class ProcessItemList extends ArrayList<ItemValues> {
}
