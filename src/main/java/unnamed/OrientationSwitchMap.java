/*
 * Table from ActivityInfo ordinals to switch case numbers. The static initializer sets slot 1 to 1
 * and slot 0 to 2, and ignores a NoSuchFieldError around each store.
 */
package unnamed;

public abstract class OrientationSwitchMap {

    public static final int[] $SwitchMap$unnamed$ActivityInfo;

    static {
        $SwitchMap$unnamed$ActivityInfo = new int[ActivityInfo.values().length];
        try {
            ActivityInfo constant = ActivityInfo.Vertical;
            $SwitchMap$unnamed$ActivityInfo[1] = 1;
        } catch (NoSuchFieldError e) {
            // Ignored
        }
        try {
            ActivityInfo constant = ActivityInfo.Vertical;
            $SwitchMap$unnamed$ActivityInfo[0] = 2;
        } catch (NoSuchFieldError e) {
            // Ignored
        }
    }
}
