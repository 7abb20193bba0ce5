package unnamed;

import android.security.keystore.KeyProperties;
import android.util.Log;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * Builder of a FingerprintAuthHelper: set the key alias and the listener, then build() prepares the
 * Android keystore, an AES key generator and the AES/CBC/PKCS7 cipher the helper authenticates
 * with.
 */
public final class AndroidAuthCharacterImpl {
    public String key;
    public FingerprintCallback listener;

    /**
     * A keystore or cipher that cannot be had is left null and logged; authenticate() then fails
     * and reports through the listener's callbacks as it already does.
     */
    public final FingerprintAuthHelper build() {
        FingerprintAuthHelper helper = new FingerprintAuthHelper();
        helper.keyName = key;
        helper.listener = listener;
        try {
            helper.keyStore = KeyStore.getInstance("AndroidKeyStore");
            helper.keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            helper.cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (Exception e) {
            Log.d("FingerprintAuth", "keystore unavailable: " + e);
        }
        return helper;
    }
}
