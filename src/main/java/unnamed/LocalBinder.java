package unnamed;

import android.os.Binder;

/**
 * Binder handed out by PhoneSafeService.onBind. Binding only keeps the service running; no calls
 * go through it.
 */
public final class LocalBinder extends Binder {
}
