/*
 * Passes a RenderNode to its platform destroyDisplayListData call, so callers make any API-level
 * check.
 */
package unnamed;

import android.view.RenderNode;

public abstract class RenderNodeCompat {
  public static void destroyDisplayList(RenderNode renderNode) {
    renderNode.destroyDisplayListData();
  }
}
