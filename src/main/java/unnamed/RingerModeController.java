package unnamed;

import android.content.Context;
import android.media.AudioManager;

public final class RingerModeController implements SizedItem {
    public static RingerModeController instance;

    public int savedRingerMode;

    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * Created on first call, with -2 meaning no saved ringer mode.
     */
    public static RingerModeController getInstance() {
        RingerModeController ringerModeController = instance;
        if (ringerModeController == null) {
            ringerModeController = new RingerModeController();
            ringerModeController.savedRingerMode = -2;
            instance = ringerModeController;
        }
        return ringerModeController;
    }

    /**
     * The current mode is saved before overriding, so a second setMode saves the already-changed
     * mode.
     */
    public void setMode(Context context, int newMode) {
        synchronized (this) {
            AudioManager audioManager = (AudioManager) context.getSystemService("audio");
            if (audioManager != null) {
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
                // Restores only a saved mode, then always resets to -2, so a second restore does
                // nothing. Without an AudioManager nothing changes.
                if (-2 != saved) {
                    audioManager.setRingerMode(saved);
                }
                this.savedRingerMode = -2;
            }
        }
    }

    @Override
    public AnimationValue lerpAlt(long time, AnimationValue animationValue, AnimationValue animationValue2, AnimationValue animationValue3) {
        // savedRingerMode is treated as milliseconds here, for example 2 gives a 2,000,000 ns
        // threshold.
        return time < savedRingerMode * 1000000L ? animationValue : animationValue2;
    }

    @Override
    public AnimationValue lerp(long time, AnimationValue animationValue, AnimationValue animationValue2, AnimationValue animationValue3) {
        return animationValue3;
    }

    @Override
    public AnimationValue combine(AnimationValue end0, AnimationValue end1, AnimationValue start) {
        return start;
    }

    @Override
    public long measure(AnimationValue end0, AnimationValue end1, AnimationValue start) {
        // The width in milliseconds is converted to nanoseconds, as in lerpAlt.
        return getWidth() * 1000000L;
    }

    @Override
    public int getWidth() {
        return this.savedRingerMode;
    }

    @Override
    public int getHeight() {
        return 0;
    }
}
