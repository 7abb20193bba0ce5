package unnamed;

import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import androidx.fragment.app.FragmentActivity;

import com.ikingsoftjp.mguard.R;

/**
 * System biometric prompt (API 28 and up). Success, failure, cancel, missing enrolment and missing
 * hardware are passed to the FingerprintCallback.
 */
public final class BiometricAuthPrompt implements AuthPrompt {
    public final FragmentActivity activity;
    public final FingerprintCallback callback;
    public CancellationSignal cancellationSignal;

    public BiometricAuthPrompt(FragmentActivity activity, FingerprintCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void show() {
        cancellationSignal = new CancellationSignal();
        BiometricPrompt prompt = new BiometricPrompt.Builder(activity)
                .setTitle(activity.getString(R.string.app_lock_title))
                .setNegativeButton(activity.getString(R.string.cancer), activity.getMainExecutor(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancellationSignal.cancel();
                                if (callback != null) {
                                    callback.onFingerprintCancel();
                                }
                            }
                        })
                .build();
        prompt.authenticate(cancellationSignal, activity.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                if (callback != null) {
                    callback.onFingerprintSucceed();
                }
            }

            @Override
            public void onAuthenticationFailed() {
                if (callback != null) {
                    callback.onFingerprintFailed();
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (callback == null) {
                    return;
                }
                switch (errorCode) {
                    case BiometricPrompt.BIOMETRIC_ERROR_CANCELED:
                    case BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED:
                        callback.onFingerprintCancel();
                        break;
                    case BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS:
                        callback.onNoEnrolledFingerprints();
                        break;
                    case BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT:
                    case BiometricPrompt.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                        callback.onNonsupportFingerprint();
                        break;
                    default:
                        callback.onFingerprintFailed();
                        break;
                }
            }
        });
    }
}
