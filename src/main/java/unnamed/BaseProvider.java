/*
 * Abstract vf implementation whose subclasses must supply an a method returning bu3.
 */
package unnamed;

public abstract class BaseProvider implements vf {

    public abstract bu3 a();
}
