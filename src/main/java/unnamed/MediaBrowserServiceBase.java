/*
 * Base for callbacks bound to a MediaBrowserServiceCompat, holding that service, an initially
 * empty client list, and a messenger and connection that start null.
 */
package unnamed;

import android.os.Messenger;

import androidx.media.MediaBrowserServiceCompat;

import java.util.ArrayList;

public abstract class MediaBrowserServiceBase implements ServiceCallbacks {
    public final MediaBrowserServiceCompat service;
    public final ArrayList clients;
    public Messenger mMessenger;
    public ServiceConnectionHolder connection;

    public MediaBrowserServiceBase(MediaBrowserServiceCompat serviceCompat) {
        service = serviceCompat;
        clients = new ArrayList<>();
    }
}
