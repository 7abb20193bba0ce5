/*
 * Picks one scroll capture candidate from the semantics tree and hands it to the platform as a
 * ScrollCaptureTarget. Candidates found during traversal are collected into a vector and sorted
 * with a comparator built from two layout keys. The last candidate is then wrapped with a callback
 * that holds this helper, the owner and a render context.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ScrollCaptureTarget;

import java.util.Arrays;
import java.util.function.Consumer;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class ScrollCaptureHelper {
   /**
    * Observable flag that starts false; this helper is passed to each callback it creates.
    */
   public final StateHolder capturing = StateFactory.create(Boolean.FALSE);

   public final void captureScroll(OwnerView owner, SemanticsTree tree, CoroutineContext coroutineContext, Consumer consumer) {
      ItemVector candidates = new ItemVector(new CaptureCandidate[16]);
      AndroidUtils.traverseSemanticsNodes(tree.getRootNode(), 0, new FunctionReferenceAdapter(1, candidates, ItemVector.class, "add", "add(Ljava/lang/Object;)Z", 8));
      Function1[] selectors = new Function1[]{LayoutKeys.KEY_TOP, LayoutKeys.KEY_LEFT};
      SortComparator comparator = new SortComparator(selectors, 0);
      Arrays.sort(candidates.items, 0, candidates.size, comparator);
      int size = candidates.size;
      // The last candidate after sorting is the one to capture.
      CaptureCandidate candidate = (CaptureCandidate) (size == 0 ? null : candidates.items[size - 1]);

      if (candidate != null) {
         IntBounds bounds = candidate.bounds;
         RenderContext renderContext = HexUtils.createRenderContext(coroutineContext);
         ScrollCaptureHandler callback = new ScrollCaptureHandler(candidate.node, bounds, renderContext, this, owner);
         NodeCoordinates coordinates = candidate.coordinates;
         ImageData image = AndroidUtils.findRootLayoutNode(coordinates).captureImage(coordinates, true);
         long packedSize = bounds.getPackedSize();
         Rect rect = AndroidUtils.toAndroidRect(GeometryUtils.getBounds(image));
         // The high 32 bits give x and the low 32 bits give y: a packed value of (300 << 32) | 500
         // gives Point(300, 500).
         Point point = new Point((int)(packedSize >> 32), (int)(packedSize & 4294967295L));
         ScrollCaptureTarget target = new ScrollCaptureTarget(owner, rect, point, callback);
         target.setScrollBounds(AndroidUtils.toAndroidRect(bounds));
         consumer.accept(target);
      }

   }
}
