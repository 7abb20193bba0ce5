/*
 * Wraps one of five two-argument static calls in a Callable, so the call runs only when call is
 * invoked. The constructor stores a kind selector and two untyped operands. call switches on kind,
 * casts the operands to the types that branch needs, and returns that call's result.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Callables;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.remoteconfig.CustomSignals;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.concurrent.Callable;

public final class DispatchCallable implements Callable {
    /**
     * Selects the branch in call. Values 0 to 3 each pick one call, and any other value picks the
     * settings call.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchCallable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0:
                return Callables.c((Supplier) this.first, (Callable) this.second);
            case 1:
                return ConfigCacheClient.b((ConfigCacheClient) this.first, (ConfigContainer) this.second);
            case 2:
                return FcmBroadcastProcessor.b((Context) this.first, (Intent) this.second);
            case 3:
                return FirebaseRemoteConfig.c((FirebaseRemoteConfig) this.first, (CustomSignals) this.second);
            // Any kind outside 0 to 3 lands here. The casts are not checked until call runs, so
            // operands of the wrong type for a kind fail with ClassCastException at that point,
            // not in the constructor.
            default:
                return FirebaseRemoteConfig.a((FirebaseRemoteConfig) this.first, (FirebaseRemoteConfigSettings) this.second);
        }
    }
}
