/*
 * Single-method mapping from one double value to another.
 */
package unnamed;

public interface DoubleTransform {
    double transform(double d);
}
