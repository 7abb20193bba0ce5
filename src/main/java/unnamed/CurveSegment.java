/*
 * Holds one curve segment built from a start, control and end point, plus start and end handle
 * sizes taken from HandleRadii. The constructor turns the cosine between its two directions and
 * the start handle into a weight. bound and evaluateAt then use that weight to form a clamped
 * ramp. fitArc is a separate static helper that builds a four-point CurvePath from an anchor, a
 * neighbor, two points and a circle given by center and radius.
 */
package unnamed;

public final class CurveSegment {
   public final long startPoint;
   public final long endPoint;
   public final long startDirection;
   public final long endDirection;
   public final float startHandle;
   public final float endHandle;
   public long lastPoint;
   public final float weight;
   public final long controlPoint;

   public CurveSegment(long startPoint, long controlPoint, long endPoint, HandleRadii radii) {
      this.startPoint = startPoint;
      this.controlPoint = controlPoint;
      this.endPoint = endPoint;
      this.startDirection = ke0.v(ke0.Q(startPoint, controlPoint));
      this.endDirection = ke0.v(ke0.Q(endPoint, controlPoint));
      float endValue = 0.0F;
      float startValue;
      // A null radii gives both handles 0, which forces the weight to 0 as well.
      if (radii == null) {
         startValue = 0.0F;
      } else {
         startValue = radii.start;
      }

      this.startHandle = startValue;
      if (radii != null) {
         endValue = radii.end;
      }

      this.endHandle = endValue;
      float cosine = ke0.r(this.startDirection, this.endDirection);
      float constant = x64.b;
      // Sine is derived from the cosine as sqrt(1 - cosine²). Below 0.001 the directions are
      // treated as parallel and the weight is 0 to avoid dividing by almost nothing. Example:
      // cosine 0 gives sine 1 and weight equal to startHandle, while cosine -1 gives sine 0 and
      // weight 0.
      float sine = (float)Math.sqrt((double)(1.0F - cosine * cosine));
      float weightValue;
      if ((double)sine > 0.001D) {
         weightValue = (cosine + 1.0F) * this.startHandle / sine;
      } else {
         weightValue = 0.0F;
      }

      this.weight = weightValue;
      this.lastPoint = PackedVector.pack(0.0F, 0.0F);
   }

   public final float bound() {
      // Upper end of the ramp: with weight 2 and endHandle 0.5 the bound is 3.
      return this.weight * (1.0F + this.endHandle);
   }

   public static CurvePath fitArc(float length, float factor, long anchor, long neighbor, long firstPoint, long secondPoint, long center, float radius) {
      long direction = ke0.v(ke0.Q(neighbor, anchor));
      long start = ke0.V(anchor, ke0.f0(1.0F + factor, ke0.f0(length, direction)));
      long midpoint = ke0.q(2.0F, ke0.V(firstPoint, secondPoint));
      long blended = PackedVector.pack(x64.c(ke0.G(firstPoint), ke0.G(midpoint), factor), x64.c(ke0.H(firstPoint), ke0.H(midpoint), factor));
      long arcPoint = ke0.V(center, ke0.f0(radius, x64.b(ke0.G(blended) - ke0.G(center), ke0.H(blended) - ke0.H(center))));
      long radial = ke0.Q(arcPoint, center);
      long normal = PackedVector.pack(-ke0.H(radial), ke0.G(radial));
      long tangent = PackedVector.pack(-ke0.H(normal), ke0.G(normal));
      float denominator = ke0.r(direction, tangent);
      // Intersection of the start line with the tangent at the arc point, if the lines are not parallel
      PackedVector intersection;
      // No intersection is used when the denominator's magnitude is under 0.0001, or under 0.0001
      // times the numerator's, and firstPoint is then kept as given.
      if (!(Math.abs(denominator) < 0.0001F)) {
         float numerator = ke0.r(ke0.Q(arcPoint, neighbor), tangent);
         if (!(Math.abs(denominator) < Math.abs(numerator) * 0.0001F)) {
            intersection = new PackedVector(ke0.V(neighbor, ke0.f0(numerator / denominator, direction)));
         } else {
            intersection = null;
         }
      } else {
         intersection = null;
      }

      if (intersection != null) {
         firstPoint = intersection.value;
      }

      long control = ke0.q(3.0F, ke0.V(start, ke0.f0(2.0F, firstPoint)));
      // The CurvePath always gets eight floats, two values from each of start, control, firstPoint
      // (possibly replaced by the intersection) and arcPoint, in that order.
      float[] points = new float[]{ke0.G(start), ke0.H(start), ke0.G(control), ke0.H(control), ke0.G(firstPoint), ke0.H(firstPoint), ke0.G(arcPoint), ke0.H(arcPoint)};
      return new CurvePath(points);
   }

   /**
    * Piecewise ramp: 0 up to weight, linear up to endHandle at bound, and endHandle beyond it.
    * With weight 2, endHandle 0.5 and bound 3, progress 2.5 yields 0.5 × 0.5 / 1 = 0.25.
    */
   public final float evaluateAt(float progress) {
      float limit = this.bound();
      float end = this.endHandle;
      if (progress > limit) {
         return end;
      } else {
         float start = this.weight;
         return progress > start ? (progress - start) * end / (this.bound() - start) : 0.0F;
      }
   }
}
