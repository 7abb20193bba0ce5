/*
 * Checks the single answer typed on the found-password screen against the stored questions. On a
 * match it opens the password-reset screen and finishes the current one.
 */
package jp.velberia.kmsplus.appLock;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

public final class SecurityQuestionVerifyClickListener implements View.OnClickListener {
    public final SecurityQuestionFoundPwdActivity activity;

    public SecurityQuestionVerifyClickListener(SecurityQuestionFoundPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SecurityQuestionFoundPwdActivity _boundThis = this.activity;

        // A blank answer after trimming never reaches the lookup; the field gets an error marker
        // and a toast is shown instead.
        if(!TextUtils.isEmpty(SecurityQuestionFoundPwdActivity.getAnswer1(_boundThis).getText().toString().trim())) {
            // Each stored question whose text equals the selected question is checked; if none
            // matches, the click gives no feedback.
            for (int i = 0; i < _boundThis.questions.size(); i++) {
                if (_boundThis.questions.get(i).getQuestion().equals(SecurityQuestionFoundPwdActivity.getSelectedQuestion1(_boundThis))) {
                    // The comparison is exact and case-sensitive, and only the typed answer is
                    // trimmed, so a stored answer "Tokyo" rejects "tokyo".
                    if (_boundThis.questions.get(i).getAnswer().equals(SecurityQuestionFoundPwdActivity.getAnswer1(_boundThis).getText().toString().trim())) {
                        _boundThis.startActivity(new Intent(_boundThis.getBaseContext(), SecurityQuestionResetPwdActivity.class));
                        _boundThis.finish();
                    } else {
                        Toast.makeText(_boundThis.getBaseContext(), _boundThis.getString(R.string.applock_securityquestion_wrong_answer), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else {
            SecurityQuestionFoundPwdActivity.getAnswer1(_boundThis).setError(_boundThis.getString(R.string.applcok_securityquestion_input_answer));
            Toast.makeText(_boundThis.getBaseContext(), _boundThis.getString(R.string.applcok_securityquestion_input_answer), Toast.LENGTH_LONG).show();
        }
    }
}
