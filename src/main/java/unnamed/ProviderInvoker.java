/*
 * Zero-argument function over a ComposerImpl. Value 0 calls applyEmpty(null, null) and returns
 * Unit; any other value returns whatever runPending returns. The ComposerToken constructor ignores
 * its token and always picks 0.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProviderInvoker implements Function0 {
    public final ComposerImpl target;
    public final int value;

    public ProviderInvoker(ComposerImpl target, ComposerToken token) {
        this.value = 0;
        this.target = target;
    }

    public ProviderInvoker(ComposerImpl target, int value) {
        this.value = value;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (value) {
            case 0:
                target.applyEmpty(null, null);
                return Unit.INSTANCE;
            default:
                return target.runPending();
        }
    }
}
