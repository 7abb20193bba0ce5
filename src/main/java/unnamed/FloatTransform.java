/*
 * Declares a float calculation from offset, size and container size.
 */
package unnamed;

public interface FloatTransform {

    xt DEFAULT = xt.a;

    float calculate(float offset, float size, float containerSize);

    mj3 getSpec();
}
