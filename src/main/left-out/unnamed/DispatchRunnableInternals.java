// Library internals (activity-result registry dispatch, profile-installer event dispatch) moved
// unchanged out of DispatchRunnable.java as switch cases 1 to 3. Nothing in the app creates these
// cases; this file stays out of the build.
package unnamed;

import android.content.Intent;
import android.content.IntentSender;

public final class DispatchRunnableInternals implements Runnable {
    public final int kind;
    public final Object owner;
    public final int position;
    public final Object payload;

    public DispatchRunnableInternals(Object owner, int position, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch(this.kind) {
            case 1:
                ActivityResultRegistry registry = (ActivityResultRegistryImpl)this.owner;
                Object output = ((ResultHolder)this.payload).result;
                // A request code with no key is dropped without notice.
                String key = (String)registry.codeToKey.get(this.position);
                if (key != null) {
                    RegistryEntry newHolder = (RegistryEntry)registry.keyToEntry.get(key);
                    Object callback;
                    if (newHolder == null) {
                        callback = null;
                    } else {
                        callback = newHolder.callback;
                    }

                    // With no callback registered, the result is stored in pendingResults under
                    // its key.
                    if (callback == null) {
                        registry.pendingKeys.remove(key);
                        registry.pendingResults.put(key, output);
                    } else {
                        ResultCallback2 resultCallback = (ResultCallback2)callback;
                        // Delivered only if the key was still launched. The remove makes a second
                        // dispatch for the same key do nothing.
                        if (registry.launchedKeys.remove(key)) {
                            resultCallback.onResult(output);
                        }
                    }
                }
                return;
            case 2:
                ActivityResultRegistry senderRegistry = (ActivityResultRegistryImpl)this.owner;
                IntentSender.SendIntentException exception = (IntentSender.SendIntentException)this.payload;
                // A failed IntentSender launch is reported as result code 0, with the exception in
                // the intent extra.
                senderRegistry.dispatchResult(this.position, 0, (new Intent()).setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception));
                return;
            case 3:
                Object callback = ((AssetLoaderHolder)this.owner).callback;
                ((EventDispatcher)callback).dispatch(this.position, this.payload);
                return;
        }
    }
}
