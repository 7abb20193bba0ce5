/*
 * Normalises a pattern path once, so the path's point at distance 0 sits at the origin and its
 * point at full length sits at (1, 0). getPath then scales, rotates and translates that unit
 * pattern so it runs from the first given point to the second.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

public final class PathPatternEffect extends PathGenerator {
    public final Path path;
    public final Matrix matrix;

    /**
     * Constructs a new {@code PathPatternEffect}.
     *
     * @param pattern the pattern path. Must not end at the starting point.
     */
    public PathPatternEffect(Path pattern) {
        path = new Path();
        matrix = new Matrix();

        PathMeasure measure = new PathMeasure(pattern, false);
        float[] startPos = new float[2];
        float[] endPos = new float[2];
        // startPos receives the point at the path's full length and endPos the point at distance
        // 0, so the translation below moves the path's beginning to the origin.
        measure.getPosTan(measure.getLength(), startPos, null);
        measure.getPosTan(0, endPos, null);

        // Equal points would give a distance of zero, and the 1/d scale below would then be
        // infinite.
        if (endPos[0] == startPos[0] && endPos[1] == startPos[1]) {
            ErrorReporter.abort("pattern must not end at the starting point");
            throw null;
        }

        matrix.setTranslate(-endPos[0], -endPos[1]);

        float dx = startPos[0] - endPos[0];
        float dy = startPos[1] - endPos[1];
        float d = (float) Math.sqrt(dx * dx + dy * dy);
        // Example: beginning at (2,3) and ending at (5,7), the path is translated by (-2,-3), d is
        // 5, the scale is 0.2, and the rotation by about -53.13 degrees puts the end at (1,0).
        matrix.postScale(1 / d, 1 / d);

        float degrees = (float) Math.toDegrees(-Math.atan2(dy, dx));
        matrix.postRotate(degrees);

        pattern.transform(matrix, path);
    }

    @Override
    public Path getPath(float p1x, float p1y, float p2x, float p2y) {
        float dx = p2x - p1x;
        float dy = p2y - p1y;
        float d = (float) Math.sqrt(dx * dx + dy * dy);
        double theta = Math.atan2(dy, dx);

        // setScale discards the constructor's transform, since that transform is already baked
        // into path. Example: p1 (0,0) and p2 (0,10) give d=10 and a 90 degree rotation, so the
        // unit end (1,0) lands on (0,10).
        matrix.setScale(d, d);
        matrix.postRotate((float) Math.toDegrees(theta));
        matrix.postTranslate(p1x, p1y);

        // A new Path is returned on each call, so the normalised pattern is never modified.
        Path p = new Path();
        path.transform(matrix, p);
        return p;
    }
}
