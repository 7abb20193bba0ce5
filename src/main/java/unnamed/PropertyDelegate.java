/*
 * Function-like property descriptor exposing its getter and a receiver's delegate.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface PropertyDelegate extends VariableDescriptor, Function1 {
    Object getDelegate(Object receiver);

    PropertyGetter getGetter();
}
