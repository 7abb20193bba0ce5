/*
 * Checks whether the device can use biometric authentication, creates a user-authentication-bound
 * key in the key store, and shows a prompt whose results go to the listener. authenticate is the
 * entry point: it calls canAuthenticate2, then createKey, reads the key back and initializes the
 * cipher for encryption before showing a BiometricAuthPrompt. The keyName, keyStore, keyGenerator
 * and cipher fields are read here but not assigned, so they must be set first.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class FingerprintAuthHelper {
  public String keyName;
  public KeyGenerator keyGenerator;
  public KeyStore keyStore;
  public Cipher cipher;
  /**
   * Replaced with a new TaskExecutor on each authenticate call. It is null if that constructor
   * threw.
   */
  public TaskExecutor fingerprintManager;
  public FingerprintCallback listener;

  /**
   * 檢查生物識別驗證類型
   */
  public final boolean canAuthenticate2(final Context context) {
    if (Build.VERSION.SDK_INT >= 28) {
      BiometricManager biometricManager = null;
      TaskExecutor fingerprintHelper = null;

      // 12 is the default, so any path that sets nothing reports failure.
      int result = 12;
      Context appContext = context.getApplicationContext();
      int sdkInt = Build.VERSION.SDK_INT;
      if (sdkInt >= 29) {
        biometricManager = BiometricCompat.getBiometricManager(appContext);
      }
      if (sdkInt <= 29) {
        fingerprintHelper = new TaskExecutor(3);
      }
      if (sdkInt < 30) {
        KeyguardManager keyguardManager = KeyguardHelper.getKeyguardManager(appContext);
        if (keyguardManager == null) {
          result = 12;
        } else if (sdkInt == 29) {
          if (biometricManager == null) {
            result = 1;
            Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.");
          } else {
            result = BiometricCompat.canAuthenticate(biometricManager);
          }
        } else if (sdkInt == 28) {
          // On API 28 this requires the fingerprint feature and a secure keyguard before setting
          // 0; without them the result stays 12.
          checkFingerprint:
          {
            if (appContext != null && appContext.getPackageManager() != null && PackageFeatureCheck.hasFingerprintFeature(
                appContext.getPackageManager())) {
              result = 12;
              KeyguardManager secureManager = KeyguardHelper.getKeyguardManager(appContext);
              boolean deviceSecure;
              if (secureManager != null) {
                deviceSecure = KeyguardHelper.isDeviceSecure(secureManager);
              } else {
                deviceSecure = false;
              }
              if (deviceSecure) {
                if (fingerprintHelper == null) {
                  Log.e("BiometricManager", "Failure in canAuthenticate(). FingerprintManager was null.");
                }
                result = 0;
              } else if (fingerprintHelper == null) {
                result = 1;
                Log.e("BiometricManager", "Failure in canAuthenticate(). FingerprintManager was null.");
              }
              break checkFingerprint;
            }
            result = 12;
          }
        } else if (fingerprintHelper == null) {
          result = 1;
          Log.e("BiometricManager", "Failure in canAuthenticate(). FingerprintManager was null.");
        }
      } else if (biometricManager == null) {
        result = 1;
        Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.");
      } else {
        result = BiometricAuth.canAuthenticate(biometricManager, 255);
      }

      // For example, a device on API 28 with the fingerprint feature but no secure lock screen
      // keeps 12 and returns false.
      return result == 0;
    } else {
      return false;
    }
  }

  /**
   * Builds a CBC/PKCS7 key spec for encryption and decryption that requires user authentication.
   * It generates the key under keyName only when keyGenerator is set. Certificate, IO and
   * algorithm-lookup exceptions are caught without any output, and only
   * InvalidAlgorithmParameterException is printed, so the caller learns of a failure only when the
   * later getKey returns null.
   */
  public final void createKey(String keyName) {
    try {
      // Loading with null initializes the key store so that keys can be generated into it.
      keyStore.load(null);
      KeyGenParameterSpec.Builder Builder =
          new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT |
                                              KeyProperties.PURPOSE_DECRYPT).setBlockModes(
              KeyProperties.BLOCK_MODE_CBC)
              .setUserAuthenticationRequired(true)
              .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
      // The spec is adjusted further only on API N and up, before build() is called.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Builder != null) {
        ExtensionCompat.configureKeySpec(Builder);
      }
      if (keyGenerator != null) {
        keyGenerator.init(Builder.build());
        keyGenerator.generateKey();
      }
    } catch (CertificateException certificateEx) {
    } catch (IOException ioExp) {
    } catch (InvalidAlgorithmParameterException e) {
      e.printStackTrace();
    } catch (NoSuchAlgorithmException noEx) {
    }
  }

  /**
   * Tells the listener that fingerprint is unsupported. It does nothing when no listener is set.
   */
  private void reportFailure() {
    if (listener != null) {
      listener.onNonsupportFingerprint();
    }
  }

  /**
   * Reports on the listener when the device cannot authenticate; keystore or cipher failures are
   * printed and reported as unsupported.
   */
  public final void authenticate(final FragmentActivity mainActivity) {
    String keyName = this.keyName;
    Cipher mCipher = cipher;
    TaskExecutor executor = null;
    try {
      executor = new TaskExecutor(3);
    } catch (Throwable ignored) {
    }
    try {
      fingerprintManager = executor;
      // A false result goes to onNoEnrolledFingerprints rather than onNonsupportFingerprint, and
      // nothing is shown.
      if (!canAuthenticate2(mainActivity.getBaseContext())) {
        if (listener != null) {
          listener.onNoEnrolledFingerprints();
        }
        return;
      } else {
        keyStore.load(null);
        SecretKey mSecretKey = (SecretKey) keyStore.getKey(keyName, null);
        // createKey runs on every call, so a key is generated again under keyName before it is
        // read back.
        createKey(keyName);
        mSecretKey = (SecretKey) keyStore.getKey(keyName, null);
        // If the key is still missing, the cipher is left uninitialized but the prompt is still
        // shown.
        if (null != mSecretKey) {
          mCipher.init(Cipher.ENCRYPT_MODE, mSecretKey);
        }
        int sdkInt = Build.VERSION.SDK_INT;
        AuthPrompt mAuthPrompt;
        if (sdkInt >= 28) {
          // The prompt gets the same listener, so its results reach the caller's callback.
          mAuthPrompt = new BiometricAuthPrompt(mainActivity, listener);
        } else {
          if (sdkInt >= 28) {
            if (listener != null) {
              listener.onNonsupportFingerprint();
            }
            return;
          }
          FingerprintDialogPrompt dialogPrompt = new FingerprintDialogPrompt(4, false);
          dialogPrompt.activity = mainActivity;
          dialogPrompt.fingerprintManager = fingerprintManager;
          dialogPrompt.callback = listener;
          mAuthPrompt = dialogPrompt;
        }
        mAuthPrompt.show();
      }
    } catch (CertificateException e) {
      e.printStackTrace();
      reportFailure();
      return;
    } catch (IOException e) {
      e.printStackTrace();
      reportFailure();
      return;
    } catch (InvalidKeyException e) {
      e.printStackTrace();
      reportFailure();
      return;
    } catch (KeyStoreException e) {
      e.printStackTrace();
      reportFailure();
      return;
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      reportFailure();
      return;
    } catch (UnrecoverableKeyException e) {
      e.printStackTrace();
      reportFailure();
      return;
    }
  }
}
