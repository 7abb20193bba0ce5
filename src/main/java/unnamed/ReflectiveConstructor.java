/*
 * Final subclass that passes a Class to ReflectiveConstructorBase, whose constructor may throw
 * NoSuchMethodException.
 */
package unnamed;

public final class ReflectiveConstructor extends ReflectiveConstructorBase {
    public ReflectiveConstructor(Class<?> cls) throws NoSuchMethodException {
        super(cls);
    }
}
