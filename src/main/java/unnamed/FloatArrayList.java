/*
 * Growable list of primitive floats backed by the items array and size count inherited from its
 * base class.
 */
package unnamed;

import java.util.Arrays;

public final class FloatArrayList extends PrimitiveList {
   public FloatArrayList(int capacity) {
      float[] initial;
      // A zero capacity reuses the shared empty array instead of allocating one.
      if (capacity == 0) {
         initial = FloatPool.EMPTY_FLOATS;
      } else {
         initial = new float[capacity];
      }

      this.items = initial;
   }

   public final void append(float value) {
      int required = this.size + 1;
      float[] items = this.items;
      // Grow by half, or to the required size if that is larger.
      if (items.length < required) {
         // Example: with length 4 and size 4, required is 5 and the new length is max(5, 6) = 6;
         // from an empty array it is max(1, 0) = 1.
         items = Arrays.copyOf(items, Math.max(required, items.length * 3 / 2));
         this.items = items;
      }

      int index = this.size;
      items[index] = value;
      this.size = index + 1;
   }
}
