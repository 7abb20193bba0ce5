package jp.bravotra;

import android.content.Context;
import android.os.Bundle;

/**
 * Tapnow DRM client: init with the app's key id and the owner's public key, then auth asks the DRM
 * server about the purchase described in the bundle and returns its answer.
 */
public interface IDrm {
    boolean init(Context context, String keyid, String ownerpublickey);

    String auth(Bundle data);
}
