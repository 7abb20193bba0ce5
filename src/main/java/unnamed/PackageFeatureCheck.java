package unnamed;

import android.content.pm.PackageManager;

/**
 * Device feature checks through the package manager.
 */
public abstract class PackageFeatureCheck {
    public static boolean hasFingerprintFeature(PackageManager packageManager) {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }
}
