package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

/**
 * Locates the phone for the anti-theft service. The freshest last known GPS or network position is
 * used; without one, a single update is awaited for up to a minute, until value (the cancel flag)
 * is set. The position goes to the anti-theft server (saveGeoUrl) when upload is set and the
 * account server is in use, and by SMS as a map link to address when sms is set.
 */
public final class BooleanHolder extends AsyncTask<Void, Void, Location> {
    private static final long WAIT_MILLIS = 60000L;

    public final Context context;
    public final String address;
    public final boolean upload;
    public final boolean sms;
    /** Set to stop waiting for a position. */
    public volatile boolean value;

    public BooleanHolder(Context context, String address, boolean upload, boolean sms) {
        this.context = context;
        this.address = address;
        this.upload = upload;
        this.sms = sms;
    }

    private boolean hasPermission() {
        return PermissionUtils.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || PermissionUtils.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    @SuppressWarnings({"MissingPermission", "deprecation"})
    protected final Location doInBackground(Void... params) {
        if (!hasPermission()) {
            Log.d("BurglarLocation", "no location permission");
            return null;
        }
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!manager.isProviderEnabled(provider)) {
                continue;
            }
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        if (best != null) {
            return best;
        }
        final Location[] found = new Location[1];
        final Object lock = new Object();
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                synchronized (lock) {
                    found[0] = location;
                    lock.notifyAll();
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
            }
        }
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        synchronized (lock) {
            while (found[0] == null && !value && System.currentTimeMillis() < end) {
                try {
                    lock.wait(1000L);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        manager.removeUpdates(listener);
        return found[0];
    }

    @Override
    protected final void onPostExecute(Location location) {
        if (location == null) {
            Log.d("BurglarLocation", "no position");
            return;
        }
        String position = location.getLatitude() + "," + location.getLongitude();
        if (upload && FeatureFlags.isServerEnabled()) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("device_id", ActivityStats.getDeviceId(context));
            params.put("user_id", ActivityStats.getUserId(context));
            params.put("latitude", String.valueOf(location.getLatitude()));
            params.put("longitude", String.valueOf(location.getLongitude()));
            params.put("accuracy", String.valueOf(location.getAccuracy()));
            params.put("time", String.valueOf(location.getTime()));
            AppUtils2.executeInBackground(1, new Handler(Looper.getMainLooper()), BurglarApi.saveGeoUrl, params);
        }
        if (sms) {
            DeviceUtils.sendSms(context, address, "https://ditu.google.com/?q=" + position, "");
        }
    }
}
