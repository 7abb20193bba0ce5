/*
 * Variable descriptor that can also be called as a two-argument function, with delegate and getter
 * access.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface PropertyBinding extends VariableDescriptor, Function2 {
    public abstract Object getDelegate(Object obj, Object obj2);

    public abstract ActionFunction2 getGetter();
}
