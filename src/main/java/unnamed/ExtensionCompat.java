package unnamed;

import android.security.keystore.KeyGenParameterSpec;

/**
 * Key options that exist from API 24: the key becomes invalid when a new fingerprint is enrolled.
 */
public abstract class ExtensionCompat {
    public static void configureKeySpec(KeyGenParameterSpec.Builder builder) {
        builder.setInvalidatedByBiometricEnrollment(true);
    }
}
