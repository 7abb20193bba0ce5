/*
 * Sends one monthly-plan purchase request through the verify activity's LicenseChecker service. It
 * then reports the outcome as a message to that activity's handler.
 */
package jp.velberia.kmsplus.tapnow;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import unnamed.LicenseChecker;
import unnamed.BuyClickListener;

final public class TapnowPurchaseTask implements Runnable {

	public final BuyClickListener listener;

	public TapnowPurchaseTask(BuyClickListener listener) {
		this.listener = listener;
	}

	@Override
	final public void run() {
		BuyClickListener c = this.listener;
		TapnowVerifyActivity s = c.activity;
		LicenseChecker tapnow = s.tapnow;
		Bundle b = new Bundle();
		b.putString("requestType", "monthlypay");
		b.putString("productId", "jp.velberia.kmsplusoem4.mp.permanentserial");
		b.putString("productName", "jp.velberia.kmsplusoem4");
		b.putString("productDescription", "jp.velberia.kmsplusoem4");
		b.putString("planId", "26");
		// The call returns a new Bundle that replaces the request; its responseCode alone decides
		// which message is sent.
		b = tapnow.service.Request(b);
		int resultCode = b.getInt("responseCode");
		Log.i("tqtest", "responseCode:" + resultCode);

		Message arg0 = Message.obtain();
		// Code 0 maps to BUY_SUCCESS and 403 to CREDIT_CARD_INVALID; any other value, e.g. 500,
		// falls to BUY_FAIL. Bundle.getInt yields 0 when the key is absent.
		if (resultCode == 0) {
			arg0.what = TapnowVerifyActivity.BUY_SUCCESS;
		} else if (resultCode == 403) {
			arg0.what = TapnowVerifyActivity.CREDIT_CARD_INVALID;
		} else {
			arg0.what = TapnowVerifyActivity.BUY_FAIL;
		}
		s.mHandler.sendMessage(arg0);
	}
}
