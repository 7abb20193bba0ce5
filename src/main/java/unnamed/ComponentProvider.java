/*
 * Lazy provider whose get() returns the result of one of eight branches, chosen by the kind code
 * fixed at construction: kind 0 yields the shared immutable empty set, kinds 1 to 6 call static
 * factories, and any other kind falls to the default factory.
 */
package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.Collections;

/**
 * Provides the component value selected by {@code kind}.
 */
public final class ComponentProvider implements Provider {
    /**
     * Selects the branch in get(); every value outside 0 to 6 takes the default branch.
     */
    public final int kind;

    public ComponentProvider(int i) {
        kind = i;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return Collections.EMPTY_SET;
            case 1:
                return ExecutorsRegistrar.f();
            case 2:
                return ExecutorsRegistrar.c();
            case 3:
                return ExecutorsRegistrar.h();
            case 4:
                return ExecutorsRegistrar.b();
            case 5:
                return FirebaseMessaging.l();
            case 6:
                return FirebaseMessaging.f();
            default:
                return RemoteConfigComponent.a();
        }
    }
}
