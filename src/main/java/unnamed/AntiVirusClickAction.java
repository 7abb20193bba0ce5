/*
 * Adapts a MonsterAntiVirusActivity to a two-argument function. invoke casts the first argument to
 * x70 and unboxes the second as an Integer flags value, so a null second argument throws
 * NullPointerException. It then forwards both, with the activity, to one of four static activity
 * methods picked by the selector fixed at construction.
 */
package unnamed;

import jp.velberia.kmsplus.security_monster.virus.MonsterAntiVirusActivity;

import kotlin.jvm.functions.Function2;

public final class AntiVirusClickAction implements Function2 {
   public final int selector;
   public final MonsterAntiVirusActivity activity;

   public AntiVirusClickAction(MonsterAntiVirusActivity activity, int selector) {
      this.selector = selector;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      MonsterAntiVirusActivity activity = this.activity;
      x70 composerValue = (x70)composer;
      int flags = (Integer)changed;
      // Selectors 0, 1 and 2 pick y, z and w; any other value, negatives included, falls through
      // to x.
      switch (this.selector) {
         case 0:
            return MonsterAntiVirusActivity.y(activity, composerValue, flags);
         case 1:
            return MonsterAntiVirusActivity.z(activity, composerValue, flags);
         case 2:
            return MonsterAntiVirusActivity.w(activity, composerValue, flags);
         default:
            return MonsterAntiVirusActivity.x(activity, composerValue, flags);
      }
   }
}
