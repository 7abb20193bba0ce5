/*
 * Media scanner completion callback that ignores the scanned path and URI and does nothing.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class EmptyScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public final void onScanCompleted(String path, Uri uri) {}
}
