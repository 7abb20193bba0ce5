/*
 * Lets the user choose between a Play purchase and entering a serial code, starting either screen
 * for a result. When the chosen screen returns RESULT_OK, this one closes too, and it also closes
 * on start once prefs report the auth-code state.
 */
package jp.velberia.kmsplus.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ikingsoftjp.mguard.R;

import unnamed.PhoneSafePrefs;

/**
 * A screen to provide more options to purchase.
 */
public class PurchaseSelectActivity extends Activity implements View.OnClickListener {

    /**
     * One request code serves both child screens, so onActivityResult does not need to tell them
     * apart.
     */
    private static final int REQ_FINISH = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_select);
        findViewById(R.id.google_play).setOnClickListener(this);
        findViewById(R.id.serial_input).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (PhoneSafePrefs.getInstance(this).isAuthCodeState()) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_FINISH) {
            // A cancelled or failed child returns another result code, which keeps this screen
            // open so the user can choose again.
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.google_play) {
            startActivityForResult(new Intent(this, GooglePurchaseActivity.class), REQ_FINISH);
        } else if (v.getId() == R.id.serial_input){
            startActivityForResult(new Intent(this, SerialInputActivity.class), REQ_FINISH);
        }
    }

}
