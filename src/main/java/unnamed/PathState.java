/*
 * Holds two fresh paths from PathFactory and a PathMeasureHelper wrapping a new PathMeasure. All
 * three are final and made once per instance.
 */
package unnamed;

import android.graphics.PathMeasure;

public final class PathState {
    public final PathSegment path;
    public final PathMeasureHelper measurer;
    public final PathSegment pathSegment;

    public PathState() {
        PathSegment firstPath = PathFactory.create();
        PathMeasureHelper pathMeasureHelper = new PathMeasureHelper(new PathMeasure());
        PathSegment secondPath = PathFactory.create();
        this.path = firstPath;
        this.measurer = pathMeasureHelper;
        this.pathSegment = secondPath;
    }
}
