/*
 * Implements Function2 so an instance can be passed as a two-argument callback; invoke treats the
 * first argument as a w71 and the second as int flags, and the kind chosen at construction picks
 * the rt3.b call. Kind 1 passes us3.f(18), o41.f and different trailing ints, while kinds 0, 2, 3,
 * 4 and any other value make the same call with us3.f(14).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableTextLambda implements Function2 {
   /**
    * Any value other than 0 to 4 behaves like 0, since the default branch makes the same call.
    */
   public final int kind;
   public final String text;

   public ComposableTextLambda(String text, int kind) {
      this.kind = kind;
      this.text = text;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (this.kind) {
         case 0: {
            int flags = (Integer) changed;
            w71 composerState = (w71) composer;
            // O gets flags & 1 and whether the low two bits differ from 2; for changed = 2 the
            // second argument is false. When O returns false, R is called and rt3.b is skipped;
            // every branch returns Unit.INSTANCE.
            if (composerState.O(flags & 1, (flags & 3) != 2)) {
               rt3.b(this.text, null, v30.k, us3.f(14), null, 0L, null, 0L, 0, false, 0, 0, null, composerState, 24576, 262122);
            } else {
               composerState.R();
            }
            return Unit.INSTANCE;
         }
         case 1: {
            int flags = (Integer) changed;
            w71 composerState = (w71) composer;
            if (composerState.O(flags & 1, (flags & 3) != 2)) {
               // The only branch passing o41.f and the trailing pair 1597440, 262058 instead of
               // 24576, 262122.
               rt3.b(this.text, null, v30.k, us3.f(18), o41.f, 0L, null, 0L, 0, false, 0, 0, null, composerState, 1597440, 262058);
            } else {
               composerState.R();
            }
            return Unit.INSTANCE;
         }
         case 2: {
            int flags = (Integer) changed;
            w71 composerState = (w71) composer;
            if (composerState.O(flags & 1, (flags & 3) != 2)) {
               rt3.b(this.text, null, v30.k, us3.f(14), null, 0L, null, 0L, 0, false, 0, 0, null, composerState, 24576, 262122);
            } else {
               composerState.R();
            }
            return Unit.INSTANCE;
         }
         case 3: {
            int flags = (Integer) changed;
            w71 composerState = (w71) composer;
            if (composerState.O(flags & 1, (flags & 3) != 2)) {
               rt3.b(this.text, null, v30.k, us3.f(14), null, 0L, null, 0L, 0, false, 0, 0, null, composerState, 24576, 262122);
            } else {
               composerState.R();
            }
            return Unit.INSTANCE;
         }
         case 4: {
            int flags = (Integer) changed;
            w71 composerState = (w71) composer;
            if (composerState.O(flags & 1, (flags & 3) != 2)) {
               rt3.b(this.text, null, v30.k, us3.f(14), null, 0L, null, 0L, 0, false, 0, 0, null, composerState, 24576, 262122);
            } else {
               composerState.R();
            }
            return Unit.INSTANCE;
         }
         default: {
            int flags = (Integer) changed;
            w71 composerState = (w71) composer;
            if (composerState.O(flags & 1, (flags & 3) != 2)) {
               rt3.b(this.text, null, v30.k, us3.f(14), null, 0L, null, 0L, 0, false, 0, 0, null, composerState, 24576, 262122);
            } else {
               composerState.R();
            }
            return Unit.INSTANCE;
         }
      }
   }
}
