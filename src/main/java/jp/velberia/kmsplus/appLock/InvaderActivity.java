/*
 * Shows a report of a failed unlock attempt: a captured photo read from the cache, the label of
 * the targeted app, the wrong-password count and the time, all taken from preferences. Save
 * snapshots the whole report layout to a JPEG on external storage and registers it with the media
 * scanner. Both buttons then launch the targeted app and close the screen. The cached photo is
 * deleted when the screen pauses.
 */
package jp.velberia.kmsplus.appLock;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import java.io.File;
import java.io.FileOutputStream;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.AppUtils2;
import unnamed.PhoneSafePrefs;

public class InvaderActivity extends BaseActivity {

	private String mCacheFile;
	private String pkg;

	private void init() {
		mCacheFile = getCacheDir() + "/invader.jpg";
		ImageView ivInvader = (ImageView) findViewById(R.id.iv_invader);
		Bitmap mBitmap = BitmapFactory.decodeFile(mCacheFile);
		Matrix matrix = new Matrix();
		// That model gets a +90 degree rotation and every other model gets −90. The view keeps its
		// layout image when decoding returns null.
		if (Build.MODEL.equals("Nexus 6")) {
			matrix.postRotate((float) 90.0);
		} else {
			matrix.postRotate((float)(-90.0));
		}
		if (mBitmap != null) {
			Bitmap rotatedBitmap = Bitmap.createBitmap(mBitmap, 0, 0,
					mBitmap.getWidth(), mBitmap.getHeight(),
					matrix, true);

			ivInvader.setImageBitmap(rotatedBitmap);
		}

		PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(this);
		// 获取pkg name
		SharedPreferences sp_pkg = prefs.context.getSharedPreferences("phone_safe",
				prefs.context.MODE_PRIVATE);
		// An empty or unknown package makes getApplicationInfo throw NameNotFoundException, which
		// is caught, so the label stays empty.
		pkg = sp_pkg.getString("invader_pkg","");
		// 被入侵的应用是哪个？
		TextView tvWhichApp = (TextView) findViewById(
				R.id.tv_invader_which_app);
		String format = getString(R.string.applock_invader_which_app);

		String strtmp = pkg;
		PackageManager pkgMgr = getPackageManager();

		String labelApk = "";
		try {
			labelApk = "" + pkgMgr.getApplicationLabel(
					pkgMgr.getApplicationInfo(strtmp, PackageManager.GET_META_DATA));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		tvWhichApp.setText(String.format(format, labelApk));

		// 输密码错多少次？ ? 次
		TextView tvPwdError = (TextView) findViewById(
				R.id.tv_invader_pwd_error);
		long errorTimes = prefs.getLongPref(1L, "invader_times");
		String[] format_count_arr = this.getResources().getStringArray(
				R.array.pwd_error_count);
		// The count, which defaults to 1, indexes the pwd_error_count array from zero, so 1
		// selects the first entry. It must lie between 1 and the array length, or the lookup
		// throws.
		String format_count = format_count_arr[((int) errorTimes - 1)];
		tvPwdError.setText(String.format(
				getString(R.string.applock_invader_pwd_error_count),
				format_count));

		// 时间
		TextView tvTime = (TextView) findViewById(R.id.tv_invader_time);
		long nowTime = System.currentTimeMillis();
		// The current time is the default, so a missing "invader_time" shows the moment the screen
		// opened.
		long time = prefs.getLongPref(nowTime,
				"invader_time");
		CharSequence timeText = DateFormat.format("yyyy-MM-dd kk:mm", time);
		tvTime.setText(timeText);
	}

	/**
	 * Renders rl_invader_wrap through its drawing cache on a white background at JPEG quality 100.
	 * The file name is stamped to the minute, so two saves in the same minute write to the same
	 * file. Any exception is printed and the toast is skipped.
	 */
	private void save() {
		try {
			File folder = new File(Environment.getExternalStorageDirectory()
					+ "/kms");
			if (!folder.exists()) {
				// mkdir creates only the single "kms" level under the external storage root.
				folder.mkdir();
			}
			RelativeLayout linearLayout = (RelativeLayout) findViewById(R.id.rl_invader_wrap);
			linearLayout.setDrawingCacheEnabled(true);
			linearLayout.setDrawingCacheBackgroundColor(Color.WHITE);
			Bitmap linearLayoutBmp = linearLayout.getDrawingCache(); // 获取Bitmap
			String filePath = folder.getAbsolutePath() + "/invader_"
					+ DateFormat.format("yyyyMMddkkmm", System.currentTimeMillis())
					+ ".jpg";
			FileOutputStream fos = new FileOutputStream(filePath);
			try {
				linearLayoutBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} finally {
				fos.close();
			}
			// delete cache
			linearLayout.setDrawingCacheEnabled(false);

			String[] files = { filePath };
			MediaScannerConnection.scanFile(InvaderActivity.this,
					files, null, null);
			// toast
			String format = getString(R.string.applock_invader_pic_save);
			String text = String.format(format, filePath);
			Toast toast = Toast.makeText(InvaderActivity.this, text,
					Toast.LENGTH_LONG);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void OnClickEvent(View view) {
		switch (view.getId()) {
			// This case has no break, so Save falls through: after saving it also launches the
			// targeted app and finishes.
			case R.id.btn_save:
				save();
			case R.id.btn_cancle:
				// 启动对应的应用?
				AppUtils2.launchThirdPartyApp(this, pkg);
				// 关闭本界面
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setCustomContentView(R.layout.activity_applock_invader);
		setCustomHeaderTitle(R.string.app_name);
		setLogon(R.drawable.main_icon);
		setCustomBackClick(null);
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The image is already decoded into the ImageView, so deleting the cache file here does
		// not clear the screen.
		File file = new File(mCacheFile);
		if (file.exists()) {
			file.delete();
		}
	}
}
