/*
 * Turns optional min and max sizes into constraints for a single child, measures the child under
 * them and reports intrinsic sizes. toConstraints converts the configured sizes to pixels, and
 * both c and the intrinsic methods use its result as bounds. enforceIncoming decides whether the
 * incoming constraints are combined with the bounds through jb0.e or rebuilt side by side.
 */
package unnamed;

public final class ConstrainedSizeModifier extends r42 implements ro1 {
   /**
    * A NaN value means that side is unset: toConstraints gives an unset maximum Integer.MAX_VALUE
    * and an unset minimum 0, and c takes the incoming value for it.
    */
   public float maxWidth;
   public float maxHeight;
   public boolean enforceIncoming;
   public float minWidth;
   public float minHeight;

   // Intrinsic width: a fixed width from the bounds wins, otherwise the child's value is kept within them.
   @Override
   public final int a(nx1 scope, i02 measurable, int height) {
      long bounds = this.toConstraints(scope);
      if (hb0.f(bounds)) {
         return hb0.h(bounds);
      }
      // With enforceIncoming false, the height passed to the child is first adjusted against the
      // bounds through jb0.f; with it true, the height is passed unchanged.
      return jb0.g(measurable.p(!this.enforceIncoming ? jb0.f(height, bounds) : height), bounds);
   }

   @Override
   public final o02 c(p02 scope, i02 measurable, long constraints) {
      long bounds = this.toConstraints(scope);
      long childConstraints;
      if (this.enforceIncoming) {
         childConstraints = jb0.e(constraints, bounds);
      } else {
         int minW;
         // A set minWidth takes minW from the bounds alone; an unset one keeps the incoming
         // minimum but caps it at boundMaxW. Example: an incoming minimum of 200 with a bound
         // maximum of 150 gives minW 150, so the minimum never exceeds the bounded maximum.
         if (!Float.isNaN(this.minWidth)) {
            minW = hb0.j(bounds);
         } else {
            minW = hb0.j(constraints);
            int boundMaxW = hb0.h(bounds);
            if (minW > boundMaxW) {
               minW = boundMaxW;
            }
         }

         int maxW;
         // maxW mirrors this: an unset maxWidth keeps the incoming maximum but raises it to at
         // least boundMinW.
         if (!Float.isNaN(this.maxWidth)) {
            maxW = hb0.h(bounds);
         } else {
            maxW = hb0.h(constraints);
            int boundMinW = hb0.j(bounds);
            if (maxW < boundMinW) {
               maxW = boundMinW;
            }
         }

         int minH;
         // Heights follow the same rules as widths.
         if (!Float.isNaN(this.minHeight)) {
            minH = hb0.i(bounds);
         } else {
            minH = hb0.i(constraints);
            int boundMaxH = hb0.g(bounds);
            if (minH > boundMaxH) {
               minH = boundMaxH;
            }
         }

         int maxH;
         if (!Float.isNaN(this.maxHeight)) {
            maxH = hb0.g(bounds);
         } else {
            maxH = hb0.g(constraints);
            int boundMinH = hb0.i(bounds);
            if (maxH < boundMinH) {
               maxH = boundMinH;
            }
         }

         childConstraints = jb0.a(minW, maxW, minH, maxH);
      }

      op2 placeable = measurable.s(childConstraints);
      // y21.r gets the placeable's a and b fields and an xy0 wrapping the placeable.
      return y21.r(scope, placeable.a, placeable.b, new xy0(placeable, 4));
   }

   // Intrinsic height: a fixed height from the bounds wins, otherwise the child's value is kept within them.
   @Override
   public final int d(nx1 scope, i02 measurable, int width) {
      long bounds = this.toConstraints(scope);
      if (hb0.e(bounds)) {
         return hb0.g(bounds);
      }
      return jb0.f(measurable.c(!this.enforceIncoming ? jb0.g(width, bounds) : width), bounds);
   }

   // Intrinsic height: a fixed height from the bounds wins, otherwise the child's value is kept within them.
   @Override
   public final int e(nx1 scope, i02 measurable, int width) {
      long bounds = this.toConstraints(scope);
      if (hb0.e(bounds)) {
         return hb0.g(bounds);
      }
      return jb0.f(measurable.M(!this.enforceIncoming ? jb0.g(width, bounds) : width), bounds);
   }

   // Intrinsic width: a fixed width from the bounds wins, otherwise the child's value is kept within them.
   @Override
   public final int g(nx1 scope, i02 measurable, int height) {
      long bounds = this.toConstraints(scope);
      if (hb0.f(bounds)) {
         return hb0.h(bounds);
      }
      return jb0.g(measurable.m(!this.enforceIncoming ? jb0.f(height, bounds) : height), bounds);
   }

   // Converts the configured sizes to pixel bounds; an unset size leaves that side open.
   public final long toConstraints(p02 scope) {
      int maxW;
      if (!Float.isNaN(this.maxWidth)) {
         maxW = scope.Z(this.maxWidth);
         // Negative pixel results are clamped to 0.
         if (maxW < 0) {
            maxW = 0;
         }
      } else {
         maxW = Integer.MAX_VALUE;
      }

      int maxH;
      if (!Float.isNaN(this.maxHeight)) {
         maxH = scope.Z(this.maxHeight);
         if (maxH < 0) {
            maxH = 0;
         }
      } else {
         maxH = Integer.MAX_VALUE;
      }

      int minW;
      if (!Float.isNaN(this.minWidth)) {
         minW = scope.Z(this.minWidth);
         if (minW < 0) {
            minW = 0;
         }
         // A minimum larger than the maximum is pulled down to it: minWidth and maxWidth of 50 and
         // 30 pixels give minW 30. A minimum that ends up at Integer.MAX_VALUE is stored as 0.
         if (minW > maxW) {
            minW = maxW;
         }
         if (minW == Integer.MAX_VALUE) {
            minW = 0;
         }
      } else {
         minW = 0;
      }

      int minH = 0;
      if (!Float.isNaN(this.minHeight)) {
         int value = scope.Z(this.minHeight);
         if (value < 0) {
            value = 0;
         }
         if (value > maxH) {
            value = maxH;
         }
         // The same reset applies to height: a clamped value equal to Integer.MAX_VALUE leaves
         // minH at 0.
         if (value != Integer.MAX_VALUE) {
            minH = value;
         }
      }

      return jb0.a(minW, maxW, minH, maxH);
   }
}
