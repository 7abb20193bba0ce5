/*
 * Depth-first search of a view tree for the view that should receive an unhandled key event,
 * limited to views recorded in the viewTags map. Each view's listener list is read from its view
 * tag.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.appsflyer.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyDispatcher {
   public static final ArrayList listeners = new ArrayList<>();

   public WeakHashMap viewTags;

   public SparseArray tagArray;

   public WeakReference rootView;

   public final View findUnhandledKeyTarget(View targetView) {
      WeakHashMap tags = this.viewTags;
      // With no map, or with a view missing from it, the view and its whole subtree are skipped
      // and null is returned.
      if (tags != null) {
         if (tags.containsKey(targetView)) {
            if (targetView instanceof ViewGroup) {
               ViewGroup group = (ViewGroup)targetView;

               // Children are searched last to first.
               for(int i = group.getChildCount() - 1; i >= 0; --i) {
                  View found = this.findUnhandledKeyTarget(group.getChildAt(i));
                  if (found != null) {
                     return found;
                  }
               }
            }

            ArrayList keyListeners = (ArrayList)targetView.getTag(R.id.tag_unhandled_key_listeners);
            if (keyListeners != null) {
               // Only the most recently added listener in the view's tag list is looked at.
               int last = keyListeners.size() - 1;
               if (last >= 0) {
                  keyListeners.get(last).getClass();
                  CompatHelper.notImplemented();
               }
            }
         }
      }

      return null;
   }
}
