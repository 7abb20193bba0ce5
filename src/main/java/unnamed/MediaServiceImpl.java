/*
 * Passes the media browser service to CompatServiceImpl and adds nothing of its own.
 */
package unnamed;

import androidx.media.MediaBrowserServiceCompat;

public final class MediaServiceImpl extends CompatServiceImpl {

  public MediaServiceImpl(MediaBrowserServiceCompat mediaBrowserServiceCompat) {
    super(mediaBrowserServiceCompat);
  }
}
