/*
 * Receives change events and judges whether an old state and a new state count as equivalent.
 */
package unnamed;

public interface ChangeListener {

    void onChanged(ChangeEvent event);

    boolean isEquivalent(Object oldState, Object newState);

}
