/*
 * Checks for a monthly license once the startup screen first gains focus, then either opens the
 * main screen or offers a purchase dialog. init builds the LicenseChecker, the shared VerifyPrefs,
 * a Handler backed by VerifyMessageCallback and a thread that is not yet started;
 * onWindowFocusChanged starts that thread once. verify sends POP_BUY_WINDOW when the check fails,
 * and purchase results arrive as BUY_SUCCESS, BUY_FAIL or CREDIT_CARD_INVALID messages. Static
 * call* and get* methods give code outside the class access to the private steps and fields.
 */
package jp.velberia.kmsplus.tapnow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.NewMainActivity;

import unnamed.LicenseChecker;
import unnamed.FeatureFlags;
import unnamed.BuyDialog;
import unnamed.VerifyPrefs;
import unnamed.VerifyMessageCallback;
import unnamed.BuyClickListener;
import unnamed.DeferredAction;

public class TapnowVerifyActivity extends Activity {

	/**
	 * Message codes for mHandler: verify sends 1 and TapnowPurchaseTask sends 2 to 4.
	 */
	static final int POP_BUY_WINDOW = 1;
	static final int BUY_SUCCESS = 2;
	static final int BUY_FAIL = 3;
	static final int CREDIT_CARD_INVALID = 4;
	
	Context mCtx;
	BuyDialog mDlg;
	VerifyPrefs mConfig;
	LicenseChecker tapnow;
	Handler mHandler;
	
	/**
	 * Keeps mThreadVerify from being started twice, since a Thread can only be started once.
	 */
	boolean isVerifyThreadStart;
	
	Thread mThreadVerify;
	
	/**
	 * A 403 code picks the credit-card text instead of the generic failure text. Either way the
	 * verified flag is cleared and the screen closes.
	 */
	private void buyFail(int code) {
		String txt = mCtx.getString(R.string.oem4_tapnow_pay_fail);
		if (code == 403) {
			txt = mCtx.getString(R.string.oem4_tapnow_creditcard_invalid);
		}
		Toast.makeText(mCtx, txt, Toast.LENGTH_LONG).show();
		mConfig.setVerified(false);
		finish();
	}
	
	private void buySuccess() {
		Toast.makeText(mCtx, mCtx.getString(R.string.oem4_tapnow_pay_success), Toast.LENGTH_LONG).show();
		toMainActy();
		finish();
	}
	
	private void init() {
		mCtx = this;
		tapnow = new LicenseChecker(this);
		
		tapnow.initService();
		
		// shared config instance, created on first use
		VerifyPrefs config = VerifyPrefs.instance;
		if (config == null) {
			config = new VerifyPrefs();
			config.context = mCtx;
			VerifyPrefs.instance = config;
		}
		mConfig = config;
		isVerifyThreadStart = false;
		
		// Created in onCreate on the main thread, so messages sent from worker threads are handled
		// on that thread.
		mHandler = new Handler(new VerifyMessageCallback(this));
		
		mThreadVerify = new Thread(new DeferredAction(this, 19));
	}
	
	/**
	 * verify failed
	 * then pop buy window
	 */
	private void popBuyWindow() {
		OnClickListener btnOkListener = new BuyClickListener(this, 0);
		OnClickListener btnCancelListener = new BuyClickListener(this, 1);
		
		mDlg = new BuyDialog(mCtx, R.style.Theme_dialog);
		mDlg.setContentView(R.layout.dialog_oem4_buy);
		Button ok = (Button) mDlg.findViewById(R.id.dialog_oem4_buy_btn_ok);
		Button cancel = (Button) mDlg.findViewById(R.id.dialog_oem4_buy_btn_cancel);
		ok.setOnClickListener(btnOkListener);
		cancel.setOnClickListener(btnCancelListener);
		
		mDlg.setCanceledOnTouchOutside(false);
		
		mDlg.show();
	}
	
	/**
	 * Records a pass by setting the verified flag and saving the current time as lastverifyTime in
	 * the tapnow preferences. commit writes synchronously before the main screen starts.
	 */
	private void toMainActy() {
		mConfig.setVerified(true);
		long now = System.currentTimeMillis();
		SharedPreferences.Editor editor = mConfig.context.getSharedPreferences("tapnow", 0).edit();
		editor.putLong("lastverifyTime", now);
		editor.commit();
		Intent i = new Intent();
		i.setClass(getApplicationContext(), NewMainActivity.class);
		startActivity(i);
	}
	
	private void verify() {
		// Only code 0 counts as a valid plan. Any other value clears the verified flag and posts
		// POP_BUY_WINDOW, so the dialog is built on the handler's thread.
		int code = tapnow.checkMonthlyPlan();
		Log.i("tqtest", "verify code:" + code);
		if (code == 0) {
			toMainActy();
			finish();
		}else{
			mConfig.setVerified(false);
			try {
				Message arg0 = Message.obtain();
				arg0.what = POP_BUY_WINDOW;
				mHandler.sendMessage(arg0);	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	} 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setRequestedOrientation(FeatureFlags.isEnabled(110) ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_startup);
		init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mDlg != null) {
			mDlg.dismiss();
		}
		if (mThreadVerify != null) {
			mThreadVerify.interrupt();
			mThreadVerify = null;
		}
		// The service is unbound and stopped only when the checker, its service and its context
		// all exist, so a screen torn down early skips this step.
		if (tapnow != null && tapnow.service != null && tapnow.context != null) {
			tapnow.service.unbind();
			tapnow.service.stopSelf();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The check waits for the first focus gain rather than onCreate, so the startup layout is
		// already on screen.
		if (hasFocus) {
			if (!isVerifyThreadStart) {
				isVerifyThreadStart = true;
				mThreadVerify.start();
			}
		}
	}
	
	public static void callBuyFail(TapnowVerifyActivity s, int code) {
		s.buyFail(code);
	}
	
	public static void callVerify(TapnowVerifyActivity s) {
		s.verify();
	}

	public static void callBuySuccess(TapnowVerifyActivity s) {
		s.buySuccess();
	}

	public static void callPopBuyWindow(TapnowVerifyActivity s) {
		s.popBuyWindow();
	}

	public static BuyDialog getBuyDialog(TapnowVerifyActivity s) {
		return s.mDlg;
	}

	public static VerifyPrefs getConfig(TapnowVerifyActivity s) {
		return s.mConfig;
	}
}
