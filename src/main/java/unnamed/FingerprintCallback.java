package unnamed;

/**
 * Results of a fingerprint or biometric check, reported to the lock screens.
 */
public interface FingerprintCallback {
    void onFingerprintSucceed();

    void onFingerprintFailed();

    void onNoEnrolledFingerprints();

    void onNonsupportFingerprint();

    void onFingerprintCancel();
}
