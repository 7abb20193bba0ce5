/*
 * A modifier element that carries an Alignment; chaining goes through StringUtils.combine and the
 * all check through StringUtils.matchesAll, while the Function1 given at construction is passed to
 * InspectableBase.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContextElement extends InspectableBase implements ModifierElement {
    public final Alignment alignment;

    public ContextElement(Function1 function1, Alignment alignment) {
        super(function1);
        this.alignment = alignment;
    }

    @Override // unnamed.Modifier
    public final Modifier then(Modifier modifier) {
        return StringUtils.combine(this, modifier);
    }

    @Override // unnamed.Modifier
    public final Object fold(Object obj, Function2 function2) {
        return function2.invoke(obj, this);
    }

    @Override // unnamed.Modifier
    public final boolean all(Function1 function1) {
        return StringUtils.matchesAll(this, function1);
    }
}
