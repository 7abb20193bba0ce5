/*
 * Holds one shared ScatterSet, EMPTY, created with argument 0 when the class initializes.
 */
package unnamed;

public abstract class SnapshotConstants {
    public static final ScatterSet EMPTY = new ScatterSet(0);
}
