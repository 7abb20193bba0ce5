package unnamed;

import android.hardware.biometrics.BiometricManager;

/**
 * API 30 check with an explicit set of authenticators (255 is BIOMETRIC_WEAK).
 */
public abstract class BiometricAuth {
    public static int canAuthenticate(BiometricManager manager, int authenticators) {
        return manager.canAuthenticate(authenticators);
    }
}
