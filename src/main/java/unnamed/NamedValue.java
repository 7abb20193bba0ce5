/*
 * Holds a mutable string that getText returns. withValue ignores both the density and the argument
 * and returns this same instance.
 */
package unnamed;

public final class NamedValue extends BaseController implements ParentDataNode, LayoutIdHolder {
    public String value;

    @Override
    public final Object getText() {
        return this.value;
    }

    @Override
    public final Object withValue(LayoutDensity density, Object obj) {
        return this;
    }
}
