/*
 * Two functions that take a composer and a $changed bitmask and wrap content in provided values.
 * SurfaceWithTint pairs containerColor, contentColor, a zero p23 elevation, colors, remembered
 * selection colors and shapes with their keys, then runs content inside them.
 * SurfaceWithTintDefaults fills in colors, shapes and the content color from the composer, then
 * calls SurfaceWithTint. Each function skips its body when its bits show no input changed, and
 * stores a restart object that holds its own arguments.
 */
package unnamed;

public abstract class ThemedSurfaces {
   public static final fs0 defaultPreviewContent;

   static {
      wp1.b(new p4(25));
      p4 defaultFactory = new p4(26);
      defaultPreviewContent = new fs0(defaultFactory, 1);
   }

   public static final void SurfaceWithTint(z30 containerColor, s72 contentColor, se3 colors, j44 shapes, m60 content, x70 $composer, int $changed) {
      w71 composer = (w71)$composer;
      composer.Y(904511636);
      int $dirty;
      // Each parameter has a slot in $changed. When a slot is 0, the composer is asked, and the
      // function records 4 for changed or 2 for the same. The same pattern runs for later slots at
      // 32/16, 256/128, 2048/1024 and 16384/8192.
      if(($changed & 6) == 0) {
         $dirty = (composer.f(containerColor)?4:2) | $changed;
      } else {
         $dirty = $changed;
      }

      if(($changed & 48) == 0) {
         $dirty |= composer.f(contentColor)?32:16;
      }

      if(($changed & 384) == 0) {
         $dirty |= composer.f(colors)?256:128;
      }

      if(($changed & 3072) == 0) {
         $dirty |= composer.f(shapes)?2048:1024;
      }

      if(($changed & 24576) == 0) {
         $dirty |= composer.h(content)?16384:8192;
      }

      // 9362 is 2 + 16 + 128 + 1024 + 8192, the value the mask gives when every parameter is
      // marked the same and bit 0 is clear.
      if(composer.O($dirty & 1, ($dirty & 9363) != 9362)) {
         composer.T();
         if(($changed & 1) != 0 && !composer.y()) {
            composer.R();
         }

         composer.q();
         r23 tonalElevation = p23.a((float)0, false, 7);
         long color = containerColor.a;
         boolean colorChanged = composer.e(color);
         Object remembered = composer.L();
         // The selection colors are rebuilt only when color changed or nothing is stored yet. They
         // are made from color and a factor of 0.4.
         if(colorChanged || remembered == v70.a) {
            remembered = new ku3(color, u30.b((float)0.4, color));
            composer.h0(remembered);
         }

         ku3 selectionColors = (ku3)remembered;
         hi[] values = new hi[]{b40.a.a(containerColor), defaultPreviewContent.a(contentColor), hg1.a.a(tonalElevation), te3.a.a(colors), lu3.a.a(selectionColors), m44.a.a(shapes)};
         bi0.f(values, ih4.B(-1750539308, new lw(1, shapes, content), composer), composer, 56);
      } else {
         composer.R();
      }

      ux2 scope = composer.r();
      if(scope != null) {
         // Stores the original arguments and $changed so the function can be called again with the
         // same inputs.
         scope.d = new a02(containerColor, contentColor, colors, shapes, content, $changed, 0);
      }

   }

   public static final void SurfaceWithTintDefaults(z30 containerColor, se3 colors, j44 shapes, m60 content, x70 $composer, int $changed) {
      w71 composer = (w71)$composer;
      composer.Y(-449719819);
      int $dirty;
      if(($changed & 6) == 0) {
         $dirty = (composer.f(containerColor)?4:2) | $changed;
      } else {
         $dirty = $changed;
      }

      if(($changed & 48) == 0) {
         $dirty |= 16;
      }

      if(($changed & 384) == 0) {
         $dirty |= 128;
      }

      if(($changed & 3072) == 0) {
         $dirty |= composer.h(content)?2048:1024;
      }

      if(composer.O($dirty & 1, ($dirty & 1171) != 1170)) {
         composer.T();
         if(($changed & 1) != 0 && !composer.y()) {
            composer.R();
         } else {
            // When the defaults branch applies, the colors and shapes passed in are replaced by
            // the values read for te3.a and m44.a.
            colors = (se3)composer.j(te3.a);
            shapes = (j44)composer.j(m44.a);
         }

         composer.q();
         // Shifting left by 3 moves content's bits from 2048/1024 to SurfaceWithTint's 16384/8192
         // slot, which the mask 57344 keeps. The & 14 keeps the containerColor bits.
         SurfaceWithTint(containerColor, (s72)composer.j(defaultPreviewContent), colors, shapes, content, composer, $dirty << 3 & 57344 | $dirty & 14);
      } else {
         composer.R();
      }

      ux2 scope = composer.r();
      if(scope != null) {
         scope.d = new r5(containerColor, colors, shapes, content, $changed, 2);
      }

   }
}
