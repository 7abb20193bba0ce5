/*
 * Contract for an object exposing a listener, a width, a height, a property map, and invalidate.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public interface SizedSurface {
   Function1 getListener();

   int getWidth();

   int getHeight();

   Map getProperties();

   void invalidate();
}
