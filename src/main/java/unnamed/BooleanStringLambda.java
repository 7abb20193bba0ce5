/*
 * Kotlin two-argument function that, when called with a Composer and an Integer, shows a dialog
 * from its three captured values and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BooleanStringLambda implements Function2 {

    // captures a boolean, a string and a lambda
    public final boolean zoneId;
    public final String captureObject;
    public final Function0 captureLambda;

    /**
     * The fourth int argument is not stored.
     */
    public BooleanStringLambda(boolean zoneId, String captureObject, Function0 captureLambda, int unused) {
        this.zoneId = zoneId;
        this.captureObject = captureObject;
        this.captureLambda = captureLambda;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // The key passed to showDialog always comes from SnapshotStateKt.toKey(1), not from the
        // Integer argument.
        int key = SnapshotStateKt.toKey(1);
        ComposeDialogHelper.showDialog(this.zoneId, this.captureObject, this.captureLambda, composer, key);
        return Unit.INSTANCE;
    }
}
