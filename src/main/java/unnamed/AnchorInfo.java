/*
 * Plain holder for a layout anchor's helper, direction, position, coordinate and offset.
 */
package unnamed;

public final class AnchorInfo {
    public androidx.recyclerview.widget.o orientationHelper;
    public int layoutDirection;
    public int position;
    public int coordinate;
    public int offset;
}
