package background;

import android.os.HandlerThread;

/**
 * The app's shared background thread for the Play, carrier, partner, reseller and preinstall
 * editions. start() starts it once; later calls leave the running thread alone.
 */
public final class BackgroundWorker {
    private static BackgroundWorker instance;
    private HandlerThread thread;

    private BackgroundWorker() {
    }

    public static synchronized BackgroundWorker getInstance() {
        if (instance == null) {
            instance = new BackgroundWorker();
        }
        return instance;
    }

    public synchronized void start() {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("BackgroundWorker");
            thread.start();
        }
    }
}
