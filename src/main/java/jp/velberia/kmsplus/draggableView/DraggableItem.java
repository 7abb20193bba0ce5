package jp.velberia.kmsplus.draggableView;

import android.content.Intent;

/**
 * Item Data.
 */
public class DraggableItem {
  public TileTag tag;
  public String itemName;
  public int itemImage;
  /**
   * Intent launched when the tile is clicked; both adapters store it as the item view's tag and
   * hand it to the click listener. Not saved with the tile order (transient for Gson);
   * ListFragment.getTileInfo rebuilds it from the tag.
   */
  public transient Intent intent;

  public enum TileTag {
    ANTI_VIRUS,
    FEEDBACK,
    PACKET_CHECKER,
    SAFE_BROWSER,
    ANTI_BURGLAR,
    PERMISSION_MANAGER,
    APP_LOCK,
    APP_MANAGER,
    CLEANER,
    BLUELIGHT_FILTER,
    BLOCKLIST,
    QR_CODE,
    CALL_LISTENER,
    DEFAULT
  }

  public DraggableItem(TileTag tag, String itemName, int itemImage, Intent intent) {
    this.tag = tag;
    this.itemName = itemName;
    this.itemImage = itemImage;
    this.intent = intent;
  }
}
