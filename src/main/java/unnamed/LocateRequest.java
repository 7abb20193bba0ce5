package unnamed;

import android.content.Context;

/**
 * A reported position of the phone, opened on a map by ClickDispatcher2 kind 10.
 */
public final class LocateRequest {
    public final Context context;
    public final double latitude;
    public final double longitude;

    public LocateRequest(Context context, double latitude, double longitude) {
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
