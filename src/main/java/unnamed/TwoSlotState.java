/*
 * A BackgroundTask2 subtype that adds two RectState holders, primary and secondary, created with
 * each instance.
 */
package unnamed;

public final class TwoSlotState extends BackgroundTask2 {
    public final RectState secondary = new RectState();
    public final RectState primary = new RectState();
}
