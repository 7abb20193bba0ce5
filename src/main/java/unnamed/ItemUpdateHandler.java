package unnamed;

import java.util.HashMap;

/**
 * Refresh hook of one home-screen tile. NewMainActivity calls update with the tile's map (keys
 * "ItemImage", "ItemText", "intent") on every resume before the grids are redrawn; a tile whose
 * text can change (the privacy space, see PrivacySpaceItem) rewrites its entries in fillItem.
 * Plain tiles keep what they were built with.
 */
public class ItemUpdateHandler {

    public void update(HashMap map) {
        fillItem(map);
    }

    public void fillItem(HashMap map) {
    }
}
