/*
 * Joins ScanListener and Alignment into one interface with no members.
 */
package unnamed;

public interface ScanObserver extends ScanListener, Alignment {
}
