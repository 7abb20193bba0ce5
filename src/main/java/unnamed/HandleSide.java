/*
 * Four handle placements: left, right, both sides, or none.
 */
package unnamed;

public enum HandleSide {
    LEFT,
    RIGHT,
    LEFT_AND_RIGHT,
    NONE
}
