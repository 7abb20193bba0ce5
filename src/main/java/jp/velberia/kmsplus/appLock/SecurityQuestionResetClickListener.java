/*
 * Handles the confirm click on the password-reset screen. Only when the activity's own input check
 * passes does it act: it MD5-hashes the trimmed new password and turns the digest into a hex
 * string with HexUtils. It then stores that string under the "password" key through the ServerApi
 * instance and closes the screen; otherwise the click does nothing.
 */
package jp.velberia.kmsplus.appLock;

import android.view.View;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.HexUtils;
import unnamed.ServerApi;

public final class SecurityQuestionResetClickListener implements View.OnClickListener {
    public final SecurityQuestionResetPwdActivity activity;
    public final ServerApi store;

    public SecurityQuestionResetClickListener(SecurityQuestionResetPwdActivity activity, ServerApi store) {
        this.activity = activity;
        this.store = store;
    }

    @Override
    public final void onClick(View view) {
        SecurityQuestionResetPwdActivity _boundThis = this.activity;

        if (SecurityQuestionResetPwdActivity.isPasswordInputValid(_boundThis)) {
            // 新しいパスワードの保存
            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            // Trimming keeps leading or trailing spaces out of the hashed value, so "  pass " and
            // "pass" produce the same stored string.
            md.update(_boundThis.newPassword.getText().toString().trim().getBytes());
            byte[] result = md.digest();
            String password_md5 = HexUtils.toHexString(result);

            store.setStringPref("password", password_md5);
            _boundThis.finish();
        }
    }
}
