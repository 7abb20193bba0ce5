/*
 * Shared ObservableHolder(s6(12)) and wt(1) instances, created once at class load.
 */
package unnamed;

public abstract class Registry {
    public static final ObservableHolder sharedCache = new ObservableHolder(new s6(12));
    public static final wt defaultFactory = new wt(1);
}
