/*
 * Handles the first burglar-setup step, setting the unlock password. It loads any saved
 * unlock_password into both fields through the base class, validates the pair with checkPwd, and
 * stores the trimmed value. It then either hands control back to a PhoneExamMainActivity caller or
 * opens BurglarOpenSet2Activity with a slide-left animation.
 */
package jp.velberia.kmsplus.burglar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.ikingsoftjp.mguard.R;

import unnamed.AppUtils;

public class BurglarOpenSet1Activity extends BurglarOpenSetBaseActivity {
    private EditText metPwd;
    private EditText metPwdConfirm;

    private void initPwdET() {
        metPwd = (EditText) findViewById(R.id.unlock_password);
        metPwdConfirm = (EditText) findViewById(R.id.confirm_unlock_password);

        // The stored password pre-fills the fields so editing an existing setup starts from the
        // current value.
        String pwd = AppUtils.getUnlockPassword(getBaseContext());
        super.initPwdET(metPwd, metPwdConfirm, pwd);
    }

    @Override
    public void onCreate(Bundle bundle) {
        setCustomHeaderTitle(R.string.burglar_set);
        setCustomContentView(R.layout.activity_burglar_open_setting2);
        backEvent();
        super.onCreate(bundle);
        initPwdET();
    }

    @Override
    public void toLeftActivity() {
        super.toLeftActivity();
        // When launched from PhoneExamMainActivity, going back reports RESULT_CANCELED to the
        // caller.
        if (getFrom().equals("PhoneExamMainActivity")) {
            setResult(RESULT_CANCELED, getIntent());
        }
        finish();
    }

    @Override
    public void toRightActivity() {
        super.toRightActivity();
        if (checkPwd(metPwd, metPwdConfirm)) {
            // Stored trimmed, so leading or trailing spaces typed by the user are not part of the
            // password.
            AppUtils.setPrefString(this, "unlock_password", metPwd.getText().toString().trim());
            // When launched from PhoneExamMainActivity, saving returns RESULT_OK to the caller
            // instead of opening the next step.
            if (getFrom().equals("PhoneExamMainActivity")) {
                setResult(RESULT_OK, getIntent());
                finish();
                return;
            }
            startActivity(new Intent(this, BurglarOpenSet2Activity.class));
            finish();
            // Called right after finish so the slide animation replaces the default transition
            // between the two steps.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
