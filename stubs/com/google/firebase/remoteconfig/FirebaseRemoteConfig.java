// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not available to this build): keeps values on the device and reports "nothing new fetched", since no config server can be reached.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote config without a server: the activated values are the defaults set on the device (none
 * unless setDefaultsAsync is called). A fetch finds no newer config, so fetchAndActivate completes
 * with false, as the real library does when nothing new was activated.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> activeValues = new HashMap<String, String>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        synchronized (activeValues) {
            for (Map.Entry<String, Object> entry : defaults.entrySet()) {
                activeValues.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(Boolean.FALSE);
    }

    /** Every activated key with its value. */
    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<String, FirebaseRemoteConfigValue>();
        synchronized (activeValues) {
            for (Map.Entry<String, String> entry : activeValues.entrySet()) {
                final String value = entry.getValue();
                all.put(entry.getKey(), () -> value);
            }
        }
        return all;
    }
}
