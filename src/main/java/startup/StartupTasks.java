package startup;

import android.content.Context;

import unnamed.PhoneSafePrefs;

/**
 * Start-up work run off the main thread by AppContext.onCreate.
 */
public final class StartupTasks {

    private StartupTasks() {
    }

    /** Records the install day on the first start (later starts keep the stored day). */
    public static void run(Context context) {
        PhoneSafePrefs.getInstance(context).getInstallDays();
    }
}
