/*
 * Runnable that hands one stored int to one of four kinds of receiver, chosen by switchingField
 * when it runs: an IntConsumer, a MaterialButton, a FontRequestCallback or a SideSheetBehavior.
 * The receiver is kept as an Object and cast only in run, so a mismatch between switchingField and
 * the receiver type fails with ClassCastException at that point.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.function.IntConsumer;

public final class DispatchRunnable2 implements Runnable {
    public final int switchingField;
    public final Object dispatcher;
    public final int event;

    /**
     * The int arguments come in the order event, then the selector switchingField.
     */
    public DispatchRunnable2(int event, int switchingField, Object dispatcher) {
        this.switchingField = switchingField;
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public final void run() {

        int offset = this.switchingField;
        int opCode = this.event;
        Object recipient = this.dispatcher;

        switch (offset) {
            case 0: {

            IntConsumer intConsumer = (IntConsumer) recipient;
            intConsumer.accept(opCode);
            break;

        }
        case 1: {

            MaterialButton materialButton = (MaterialButton) recipient;
            MaterialButton.d(materialButton, opCode);
            break;

        }
        case 2: {

            FontRequestCallback fontRequestCallback = (FontRequestCallback) recipient;
            fontRequestCallback.onFontRetrievalFailed(opCode);
            break;

        }
        // Any value other than 0, 1 or 2, negatives included, lands here.
        default: {

            SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) recipient;
            SideSheetBehavior.b(sideSheetBehavior, opCode);

        }
        }
    }
}
