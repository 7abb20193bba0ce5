/*
 * Owns one RectState and passes each dispatchRequest call's four arguments to its handle method
 * unchanged and in the same order.
 */
package unnamed;

public final class DispatchingActivityHelper extends ActivityHelper {
  public final RectState handler = new RectState();

  public final void dispatchRequest(Renderer canvasLayer, ItemHostContext localAwaiterItem,
                                    Measurer reply, RenderScope2 requestReceiverItem)
  {
    handler.handle(canvasLayer, localAwaiterItem, reply, requestReceiverItem);
  }
}
