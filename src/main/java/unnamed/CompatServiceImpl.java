/*
 * Binds a media browser service to its loader. initialize builds a MediaBrowserLoader from this
 * object and the service, stores it in the inherited loader field, then starts it with onCreate.
 */
package unnamed;

import androidx.media.MediaBrowserServiceCompat;

public class CompatServiceImpl extends CompatServiceImplBase {
    public final MediaBrowserServiceCompat service;

    public CompatServiceImpl(MediaBrowserServiceCompat service) {
        super(service);
        this.service = service;
    }

    @Override
    public final void initialize() {
        MediaBrowserLoader loader = new MediaBrowserLoader(this, this.service);
        this.loader = loader;
        loader.onCreate();
    }
}
