package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * Keeps PhoneSafeService bound to NotificationListener, so the listener service is running when
 * CallInterruptHandler asks it to change the interruption filter.
 */
public final class CallServiceConnection implements ServiceConnection {
    public IBinder binder;
    public boolean connected;

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        Log.d("CallServiceConnection", "connected " + name);
        this.binder = service;
        this.connected = true;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Log.d("CallServiceConnection", "disconnected " + name);
        this.binder = null;
        this.connected = false;
    }
}
