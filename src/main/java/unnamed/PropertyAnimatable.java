/*
 * A variable descriptor with getter behaviour that also exposes a property setter.
 */
package unnamed;

public interface PropertyAnimatable extends DelegatedGetter, VariableDescriptor {
    PropertySetter getSetter();
}
