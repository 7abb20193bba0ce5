package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import androidx.fragment.app.FragmentActivity;

import com.ikingsoftjp.mguard.R;

/**
 * Fingerprint dialog for devices below API 28: reads the sensor through FingerprintManager while a
 * dialog asks for a finger. Results reach the callback through fingerprintManager, the executor
 * that runs them on the main thread. After maxFailures unrecognised fingers the dialog closes.
 */
@SuppressWarnings("deprecation")
public final class FingerprintDialogPrompt implements AuthPrompt {
    public final int maxFailures;
    public final boolean cancelable;
    public FragmentActivity activity;
    public TaskExecutor fingerprintManager;
    public FingerprintCallback callback;
    public int failures;

    public FingerprintDialogPrompt(int maxFailures, boolean cancelable) {
        this.maxFailures = maxFailures;
        this.cancelable = cancelable;
    }

    private void deliver(Runnable runnable) {
        if (fingerprintManager != null) {
            fingerprintManager.execute(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public final void show() {
        final FingerprintManager manager = activity.getSystemService(FingerprintManager.class);
        if (manager == null || !manager.isHardwareDetected()) {
            if (callback != null) {
                callback.onNonsupportFingerprint();
            }
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            if (callback != null) {
                callback.onNoEnrolledFingerprints();
            }
            return;
        }
        final CancellationSignal signal = new CancellationSignal();
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.app_lock_title))
                .setMessage(activity.getString(R.string.app_lock_pwd_fingerprint))
                .setCancelable(cancelable)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        signal.cancel();
                        if (callback != null) {
                            callback.onFingerprintCancel();
                        }
                    }
                })
                .setNegativeButton(activity.getString(R.string.cancer), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        signal.cancel();
                        if (callback != null) {
                            callback.onFingerprintCancel();
                        }
                    }
                })
                .create();
        failures = 0;
        manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                dialog.dismiss();
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFingerprintSucceed();
                        }
                    }
                });
            }

            @Override
            public void onAuthenticationFailed() {
                failures++;
                if (failures >= maxFailures) {
                    signal.cancel();
                    dialog.dismiss();
                }
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFingerprintFailed();
                        }
                    }
                });
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                dialog.dismiss();
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    return;
                }
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFingerprintFailed();
                        }
                    }
                });
            }
        }, null);
        dialog.show();
    }
}
