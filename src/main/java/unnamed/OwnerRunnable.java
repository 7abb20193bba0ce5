/*
 * Runnable that performs one of several owner view tasks chosen by mode: draining queued
 * out-of-frame work, finishing a pending hover exit, or updating the root layout.
 */
package unnamed;

import android.os.Trace;
import android.view.MotionEvent;

import kotlin.jvm.functions.Function0;

public final class OwnerRunnable implements Runnable {
   public final int mode;
   public final OwnerView owner;

   public OwnerRunnable(OwnerView owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch (mode) {
         case 0:
            FunctionDeque executors = owner.outOfFrameExecutors;
            Trace.beginSection("AndroidOwner:outOfFrameExecutor");

            try {
               // Items are taken from the end until the deque is empty, so work queued during the
               // loop also runs. The finally block closes the trace section even if an item
               // throws.
               while(!executors.isEmpty()) {
                  ((Function0)executors.removeLast()).invoke();
               }
            } finally {
               Trace.endSection();
            }

            return;
         case 1:
            owner.hoverExitPending = false;
            MotionEvent lastHoverEvent = owner.lastHoverEvent;
            // 10 is MotionEvent.ACTION_HOVER_EXIT; the pending flag has already been cleared
            // whichever branch follows.
            if (lastHoverEvent.getActionMasked() == 10) {
               owner.handleHoverExit(lastHoverEvent);
            } else {
               DispatchHelper.throwIllegalState("The ACTION_HOVER_EXIT event was not cleared.");
            }

            return;
         case 2:
            OwnerView.updateRoot(owner.getRoot());
            return;
         default:
            OwnerView.updateRoot(owner.getRoot());
      }
   }
}
