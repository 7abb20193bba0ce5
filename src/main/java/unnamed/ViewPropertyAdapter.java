/*
 * Android Property whose behavior is chosen by kind, for animating view bounds, alpha or clip
 * bounds. Kinds 0 and 1 set the top-left and bottom-right corners on a PointState, and the bounds
 * are applied only once both corners have been set equally often. Kinds 2 to 4 set a view's
 * bottom-right corner, top-left corner or whole position from a PointF. Kind 5 is alpha, and any
 * other kind is clip bounds.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;

public final class ViewPropertyAdapter extends Property {

    public final int kind;

    public ViewPropertyAdapter(String name, int kind, Class type) {
        super(type, name);
        this.kind = kind;
    }

    @Override
    public final Object get(Object obj) {
        // Only kind 5 and the default kind return a real value; kinds 0 to 4 return null, so they
        // work only for setting.
        switch (kind) {
            case 0:
                return null;
            case 1:
                return null;
            case 2: {
                View view = (View) obj;
                return null;
            }
            case 3: {
                View view = (View) obj;
                return null;
            }
            case 4: {
                View view = (View) obj;
                return null;
            }
            case 5: {
                View view = (View) obj;
                return ViewUtils2.IMPL.getViewAlpha(view);
            }
            default:
                return ((View) obj).getClipBounds();
        }
    }

    @Override
    public final void set(Object object, Object value) {
        switch (kind) {
            case 0: {
                PointState owner = (PointState) object;
                PointF point = (PointF) value;
                // Math.round turns fractional point values into pixel edges, so an x of 10.6
                // becomes 11.
                owner.left = Math.round(point.x);
                owner.top = Math.round(point.y);
                owner.topLeftCalls++;
                // Bounds are applied only once the two corner counters match. With top-left set
                // once and bottom-right not yet set, the counts are 1 and 0 and the update waits.
                // Once both are set, the bounds are applied and both counters reset to 0.
                if (owner.topLeftCalls == owner.bottomRightCalls) {
                    ViewUtils2.setLeftTopRightBottom(owner.view, owner.left, owner.top, owner.right, owner.bottom);
                    owner.topLeftCalls = 0;
                    owner.bottomRightCalls = 0;
                }
                return;
            }
            case 1: {
                PointState owner = (PointState) object;
                PointF point = (PointF) value;
                owner.right = Math.round(point.x);
                owner.bottom = Math.round(point.y);
                owner.bottomRightCalls++;
                // Mirrors the top-left case, so whichever corner arrives second triggers the
                // update.
                if (owner.topLeftCalls == owner.bottomRightCalls) {
                    ViewUtils2.setLeftTopRightBottom(owner.view, owner.left, owner.top, owner.right, owner.bottom);
                    owner.topLeftCalls = 0;
                    owner.bottomRightCalls = 0;
                }
                return;
            }
            case 2: {
                View view = (View) object;
                PointF point = (PointF) value;
                // Keeps the current left and top edges and moves only the right and bottom edges.
                ViewUtils2.setLeftTopRightBottom(view, view.getLeft(), view.getTop(), Math.round(point.x), Math.round(point.y));
                return;
            }
            case 3: {
                View view = (View) object;
                PointF point = (PointF) value;
                ViewUtils2.setLeftTopRightBottom(view, Math.round(point.x), Math.round(point.y), view.getRight(), view.getBottom());
                return;
            }
            case 4: {
                View view = (View) object;
                PointF point = (PointF) value;
                int left = Math.round(point.x);
                int top = Math.round(point.y);
                // Moves the view without resizing it: a width of 100 with a new left of 20 gives a
                // right of 120.
                ViewUtils2.setLeftTopRightBottom(view, left, top, view.getWidth() + left, view.getHeight() + top);
                return;
            }
            case 5: {
                View view = (View) object;
                float alpha = ((Float) value).floatValue();
                ViewUtils2.IMPL.setViewAlpha(view, alpha);
                return;
            }
            default:
                ((View) object).setClipBounds((Rect) value);
                return;
        }
    }
}
