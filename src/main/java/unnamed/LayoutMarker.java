/*
 * Adds no members to LayoutElement; implementers are set apart only by this type.
 */
package unnamed;

public interface LayoutMarker extends LayoutElement {
}
