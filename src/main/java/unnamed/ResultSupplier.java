/*
 * Single-method interface whose apply returns an ActivityResultRegistry.
 */
package unnamed;

public interface ResultSupplier {

	ActivityResultRegistry apply();

}
