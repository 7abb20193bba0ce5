/*
 * Three ordered positions: before, on and after.
 */
package unnamed;

public enum RelativePosition {
    BEFORE,
    ON,
    AFTER
}
