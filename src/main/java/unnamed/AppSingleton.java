/*
 * Lazily creates one shared AppSingleton with double-checked locking and runs a ConfigLoader
 * constructor before the instance is published.
 */
package unnamed;

public final class AppSingleton extends AbstractState {
    public static volatile AppSingleton instance;

    public static AppSingleton getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (AppSingleton.class) {
            if (instance == null) {
                AppSingleton appSingleton = new AppSingleton();
                new ConfigLoader();
                // Assigned only after ConfigLoader is built, so fast-path readers never see it
                // earlier.
                instance = appSingleton;
            }
        }
        return instance;
    }
}
