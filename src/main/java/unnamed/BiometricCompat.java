package unnamed;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;

/**
 * API 29 access to the platform BiometricManager.
 */
public abstract class BiometricCompat {
    public static BiometricManager getBiometricManager(Context context) {
        return context.getSystemService(BiometricManager.class);
    }

    /**
     * 0 (BIOMETRIC_SUCCESS) when a biometric can be used now.
     */
    @SuppressWarnings("deprecation")
    public static int canAuthenticate(BiometricManager manager) {
        return manager.canAuthenticate();
    }
}
