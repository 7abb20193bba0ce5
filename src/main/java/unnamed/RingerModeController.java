/*
 * Saves the device ringer mode before changing it and restores it later, using one lazily created
 * shared instance. A value of -2 in savedRingerMode means nothing is saved.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

public final class RingerModeController {
    public static RingerModeController instance;

    public int savedRingerMode;

    public static RingerModeController getInstance() {
        RingerModeController ringerModeController = instance;
        if (ringerModeController == null) {
            ringerModeController = new RingerModeController();
            ringerModeController.savedRingerMode = -2;
            instance = ringerModeController;
        }
        return ringerModeController;
    }

    public void setMode(Context context, int newMode) {
        synchronized (this) {
            AudioManager audioManager = (AudioManager) context.getSystemService("audio");
            if (audioManager != null) {
                // Each call overwrites the saved mode. After two calls before restore, the saved
                // mode is the one the first call set.
                this.savedRingerMode = audioManager.getRingerMode();
                audioManager.setRingerMode(newMode);
            }
        }
    }

    public void restore(Context context) {
        synchronized (this) {
            AudioManager audioManager = (AudioManager) context.getSystemService("audio");
            if (audioManager != null) {
                int saved = this.savedRingerMode;
                // The saved mode is reset to -2 after restoring, so a second restore changes
                // nothing.
                if (-2 != saved) {
                    audioManager.setRingerMode(saved);
                }
                this.savedRingerMode = -2;
            }
        }
    }
}
