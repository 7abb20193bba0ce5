/*
 * Single animation hook that runs from a start float to an end float through a value converter,
 * reporting to a callback within a scope.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface AnimateTarget {
    Object animate(ValueConverter typeConverter, Float start, Float end, Function1 function1, SuspendScope scope);
}
