/*
 * Base for the wizard steps. It turns horizontal flings and the back key into toLeftActivity and
 * toRightActivity calls, which subclasses override to move between steps. It reads the "from"
 * extra once in onCreate, and it offers shared helpers to pre-fill and validate a password and
 * confirmation pair. Subclasses must set their content view before calling super.onCreate, because
 * base_main is looked up there.
 */
package jp.velberia.kmsplus.burglar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.ClickDispatcher2;
import unnamed.PasswordWatcher;
import unnamed.Utils;

public class BurglarOpenSetBaseActivity extends BaseActivity 
	implements View.OnTouchListener,GestureDetector.OnGestureListener{
	
	/**
	 * Created in onCreate. It is fed every event from dispatchTouchEvent and also from onTouch on
	 * base_main.
	 */
	private GestureDetector mGestureDetector;
	/**
	 * 手势=速度
	 */
	private int mXminVelocity=0;
	/**
	 * 表示监听左右滑动的手指的最小距离，当手指的滑动的距离比较小的时候。
	 */
	private int mVerticalMinDis=20;
	final private String TAG="BurglarOpenSetBase";
	
	private String mstrFrom;
	private void setFrom(){
		Intent thisIntent=getIntent();
		if(null!=thisIntent)
			mstrFrom=thisIntent.getStringExtra("from");
	}
	/**
	 * Returns an empty string when there was no intent or no "from" extra, so callers can call
	 * equals directly.
	 */
	public String getFrom(){
		return (null==mstrFrom)?"":mstrFrom;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGestureDetector = new GestureDetector(this, this);
		RelativeLayout layout=(RelativeLayout)findViewById(R.id.base_main);
		layout.setOnTouchListener(this);
		layout.setLongClickable(true);
		setFrom();
	}
	
	
	@Override
	  public boolean dispatchTouchEvent(MotionEvent event) {
	    // Every touch reaches the detector before normal dispatch, so a fling over child views
	    // such as text fields still counts. The detector's result is ignored, so children still
	    // receive the event.
	    mGestureDetector.onTouchEvent(event);
	    return super.dispatchTouchEvent(event);
	  }
	
@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
	
}
	 
	@Override
	  public boolean onTouch(View v, MotionEvent event) {
	    return mGestureDetector.onTouchEvent(event);
	  }
		//手指离开屏幕后，会调用该函数
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			
			// Only horizontal travel of more than 20 pixels is checked, and with a minimum
			// velocity of 0 any nonzero horizontal speed passes. Moving from x=300 to x=250 goes
			// to the next step, and moving the other way goes back.
			if(e1.getX()-e2.getX()>mVerticalMinDis && Math.abs(velocityX)>mXminVelocity){
				//go right 
				toRightActivity();
				
			}else if(e2.getX()-e1.getX()>mVerticalMinDis && Math.abs(velocityX)>mXminVelocity){
				//go left
				toLeftActivity();
			}
			// Returning false leaves the fling unconsumed.
			return false;
		}
		
		
		@Override
		public boolean onKeyDown(int keyCode,KeyEvent event){
			// The back key triggers toLeftActivity, and the event is still passed on to the
			// superclass.
			if(keyCode==KeyEvent.KEYCODE_BACK){
				toLeftActivity();
			}
			return super.onKeyDown(keyCode, event);
		}
		
		/**
		 * No-op defaults, so a step that does not override them ignores swipes in that direction.
		 */
		public void toRightActivity(){}
		public void toLeftActivity(){}
		
		@Override
		public void onLongPress(MotionEvent e) {
			
		}
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			
			return false;
		}
		//手指按在持续一段时间，并且没有松开。
		@Override
		public void onShowPress(MotionEvent e) {
			
		}
		//用户轻触触摸屏，由1个MotionEvent ACTION_DOWN触发
		@Override
		public boolean onDown(MotionEvent e) {
		
			return false;
		}
		//用户（轻触触摸屏后）松开，由一个1个MotionEvent ACTION_UP触发
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			
			return false;
		}
		
		
		/**
		 * Cancel goes back. Subclasses that override this without calling super handle cancel
		 * themselves.
		 */
		public void OnClickEvent(View view) {
			switch (view.getId()) {
			case R.id.btn_cancle:
				toLeftActivity();
				break;
			default:
				break;
			}
		}
		private final int SMSPermission_RC=10000;
	
		
		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			Log.d(TAG, "callback");
		}
		
		/////////////////////////////////////// 封装////////////////////////////////////////////////////
		public void backEvent() {
			// Installs a ClickDispatcher2 for this activity as the custom header back click.
			// Subclasses call this before super.onCreate.
			setCustomBackClick(new ClickDispatcher2(this, 12));
		}
		/**
		 * Fills both fields with str, turns off touch focus on the confirmation field and attaches
		 * a PasswordWatcher, built with the confirmation field, to the main field.
		 */
		public void initPwdET(EditText paw,EditText con_paw,String str){
			
			paw.setText(str);
			con_paw.setText(str);
			con_paw.setFocusableInTouchMode(false);
			TextWatcher watcher = new PasswordWatcher(con_paw,2);
			paw.addTextChangedListener(watcher);
		}
			
		/**
		 * Uses the same rules as BurglarOpenSetActivity.checkPassword but saves nothing, and it
		 * creates a fresh toast on each call. For example, "12345" fails the first check and
		 * focuses the password field.
		 */
		public boolean checkPwd(EditText mpwd,EditText mconfirm){		
			String pwd=Utils.getTrimmedText(mpwd);
			String conPwd=Utils.getTrimmedText(mconfirm);
			Toast toast = Toast.makeText(getBaseContext(), "", Toast.LENGTH_SHORT);
			if (pwd.length() < 6) {
				toast.setText(getString(R.string.password_tip));
				toast.show();
				mpwd.requestFocus();
				return false;
			}
			if (conPwd.length() < 6) {
				toast.setText(getString(R.string.password_tip));
				toast.show();
				mconfirm.requestFocus();
				return false;
		    }

			if (!pwd.equals(conPwd)) {
				toast.setText(getString(R.string.password_inconsistent));
				toast.show();
				return false;
			}
			return true;
		}

}
