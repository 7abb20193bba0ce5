package unnamed;

import java.util.HashMap;

/**
 * A home-screen tile whose entries are worked out again on each update.
 */
public abstract class BaseListItem extends ItemUpdateHandler {

    @Override
    public abstract void fillItem(HashMap map);
}
