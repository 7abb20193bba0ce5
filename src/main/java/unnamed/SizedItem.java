/*
 * Interface that adds width and height getters to TfOperations.
 */
package unnamed;

public interface SizedItem extends TfOperations {
    int getWidth();
    int getHeight();
}
