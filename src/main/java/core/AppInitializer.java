package core;

import com.drarivik.duba.ibattery.dependence.AppContext;

import settings.SettingsStore;
import unnamed.PhoneSafePrefs;

/**
 * First step of AppContext.onCreate: creates the shared preference stores with the application
 * context, before any screen or service can create them with its own context.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init() {
        AppContext app = AppContext.getInstance();
        PhoneSafePrefs.getInstance(app);
        SettingsStore.getInstance(app);
    }
}
