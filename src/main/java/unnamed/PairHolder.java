/*
 * Pairs a StateSource with its own int state counter, which starts at 0.
 */
package unnamed;

public final class PairHolder {
    public final StateSource stateSource;
    public final ParcelableMutableIntState counter;

    public PairHolder(StateSource stateSource) {
        this.stateSource = stateSource;
        this.counter = new ParcelableMutableIntState(0);
    }
}
