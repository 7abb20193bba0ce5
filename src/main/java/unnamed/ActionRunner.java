/*
 * Runs one of three actions on its owner, chosen by the kind fixed at construction. Kind 0 returns
 * the negation of the owner's A flag. Kind 1 builds a value whose range covers all of the current
 * text. It hands that value to the owner's c callback, then stores the same range in v and t and
 * calls e(true). Any other kind runs the owner's f callback when one is set.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionRunner implements Function0 {
    public final int kind;
    public final rs3 owner;

    public ActionRunner(rs3 manager, int i) {
        this.kind = i;
        this.owner = manager;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        rs3 manager = this.owner;
        switch (i) {
            case 0:
                return !manager.A;
            case 1:
                // Select the whole text
                TextFieldValue textFieldValue2 = rs3.b(manager.l().a, RangeUtils.pack(0, manager.l().a.b.length()));
                manager.c.invoke(textFieldValue2);
                // The packed range is read back from the value that was just sent to c, so v, t
                // and that value all hold the same range.
                long selection = textFieldValue2.b;
                manager.v = new TextRange(selection);
                manager.t = TextFieldValue.a(manager.t, null, selection, 5);
                manager.e(true);
                return Unit.INSTANCE;
            default:
                Function0 function0 = manager.f;
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
