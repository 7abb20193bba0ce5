/*
 * Variable descriptor that can also be called as a no-argument function, exposing its getter and
 * its delegate.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface DelegatedGetter extends VariableDescriptor, Function0 {
    ActionFunction getGetter();

    Object getDelegate();
}
