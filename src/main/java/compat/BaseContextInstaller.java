package compat;

import android.app.Application;
import android.util.Log;

/**
 * Secondary-dex installer called from AppContext.attachBaseContext. The app's minimum API is 21,
 * where the runtime (ART, VM version 2 and later) loads every dex file of the APK itself, so it
 * only checks and logs that the runtime does so.
 */
public final class BaseContextInstaller {
    private static final String TAG = "BaseContextInstaller";

    private BaseContextInstaller() {
    }

    public static void install(Application application) {
        String vmVersion = System.getProperty("java.vm.version");
        boolean multidexCapable = false;
        if (vmVersion != null) {
            try {
                multidexCapable = Integer.parseInt(vmVersion.split("\\.")[0]) >= 2;
            } catch (NumberFormatException ignored) {
                multidexCapable = false;
            }
        }
        Log.i(TAG, "VM " + vmVersion + (multidexCapable ? " loads all dex files of " : " may miss secondary dex files of ")
                + application.getPackageName());
    }
}
