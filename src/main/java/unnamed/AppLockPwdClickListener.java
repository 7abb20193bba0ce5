/*
 * Handles taps on the app-lock password screen, and the mode given at construction picks the
 * action. Modes 0 to 4 open another screen, start fingerprint authentication or close the screen.
 * Any other mode checks the typed password: it hashes the field's text with MD5, renders the
 * digest as hex and compares it with the "password" string kept in preferences. A match hides the
 * soft keyboard and opens the lock list for a result; a mismatch shows the error hint.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ikingsoftjp.mguard.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jp.velberia.kmsplus.appLock.AppLockActivity;
import jp.velberia.kmsplus.appLock.AppLockPwdActivity;
import jp.velberia.kmsplus.appLock.CheckAppLockPwdActivity;
import jp.velberia.kmsplus.appLock.SecurityQuestionFoundPwdActivity;
import jp.velberia.kmsplus.privacy.CheckPwdActivity;

public final class AppLockPwdClickListener implements View.OnClickListener {

    public final AppLockPwdActivity activity;
    /**
     * The mode is fixed when the listener is built, so a given listener always takes the same
     * branch of onClick.
     */
    public final int mode;

    public AppLockPwdClickListener(AppLockPwdActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                Intent intent = new Intent(activity.getBaseContext(), SecurityQuestionFoundPwdActivity.class);
                activity.startActivity(intent); // 转到安全问题界面
                break;
            case 1:
                activity.startActivity(new Intent(activity.getBaseContext(), CheckPwdActivity.class));
                // Unlike mode 0, this branch finishes the password screen after starting the next
                // one, so the password screen is removed from the back stack.
                activity.finish();
                break;
            case 2:
                Intent appLock = new Intent(activity.getBaseContext(), CheckAppLockPwdActivity.class);
                appLock.putExtra("show_type", 2);
                activity.startActivity(appLock);
                activity.finish();
                break;
            case 3:
                AppLockPwdActivity.getFingerprintHelper(activity).authenticate(activity);
                break;
            case 4:
                activity.finish(); //关闭应用锁界面
                break;
            default:
                // EditTextに入力されたパスワードが保存されたパスワードと一致すれば、アプリのリスト画面に飛ぶ。そうでなければ、エラーメッセージを表示する。
                Log.d(AppLockPwdActivity.getLogTag(activity), "clicked ok button");
                // When no password was ever stored, pwdSaved is null; pwdCheck.equals(null) is
                // false, so that case shows the error hint rather than failing.
                SharedPreferences preferences = new PreferenceHolder(activity).preferences;
                String pwdSaved = preferences.getString("password", null);  // 读取sharedPreference中保存的设置密码
                String pwdInputed = AppLockPwdActivity.getPasswordEdit(activity).getText().toString();
                MessageDigest mDigest = null;
                try {
                    mDigest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                // getBytes uses the platform default charset, so the stored hash must have been
                // produced from the same byte encoding for a match.
                mDigest.update(pwdInputed.getBytes());
                // The comparison is exact string equality, so the stored value must use the same
                // hex format as HexUtils.toHex, including letter case and padding, or a correct
                // password counts as wrong.
                String pwdCheck = HexUtils.toHex(mDigest.digest());
                if (pwdCheck.equals(pwdSaved)) {
                    Log.d(AppLockPwdActivity.getLogTag(activity), "password is correct");
                    // The keyboard is hidden only when some view holds focus, since
                    // hideSoftInputFromWindow needs that view's window token.
                    View view1 = activity.getCurrentFocus();
                    if (view1 != null) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    Intent applockListIntent = new Intent();
                    applockListIntent.setClass(activity.getApplicationContext(), AppLockActivity.class);
                    // Request code 1001 lets this activity's onActivityResult recognise the return
                    // from the lock list; this screen is not finished here.
                    activity.startActivityForResult(applockListIntent, 1001);

                } else {
                    // 密码错误
                    AppLockPwdActivity.getHintView(activity).setVisibility(View.VISIBLE);
                    // On a mismatch the typed text stays in the field and nothing counts attempts;
                    // the hint is made visible and given the error string.
                    AppLockPwdActivity.getHintView(activity).setText(activity.getString(R.string.app_lock_pwd_error));
                }
        }
    }

}
