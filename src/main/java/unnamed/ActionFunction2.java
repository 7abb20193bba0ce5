/*
 * Marker type that is also a Kotlin two-argument function.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface ActionFunction2 extends LayoutMarker, Function2 {
}
