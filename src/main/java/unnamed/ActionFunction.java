/*
 * Combines LayoutMarker with Kotlin's zero-argument Function0 type, declaring no members of its
 * own.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface ActionFunction extends LayoutMarker, Function0 {
}
