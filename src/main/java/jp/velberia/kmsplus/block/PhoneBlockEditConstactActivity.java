/*
 * Edits one blocked or allowed contact's number, name and block mode, and writes the edit back to
 * the privacy_contact table in block.db. init loads the entry named by the "id" extra and fills
 * the fields. saveChange runs on every onPause, so leaving the screen in any way saves the current
 * text, and a field left empty falls back to its old value. When both fields are empty, the back
 * key is kept from the base handler and a toast asks for input. The static helpers give listener
 * classes access to the private entry and methods.
 */
package jp.velberia.kmsplus.block;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.BlockEntry;
import unnamed.BlockModeFocusListener;
import unnamed.DialogClickHandler;
import unnamed.FeatureFlags;
import unnamed.PhoneBlockClickListener2;
import unnamed.PhoneBlockManager;
import unnamed.PhoneNumberTextWatcher;
import unnamed.PrivacyContactDb;
import unnamed.Utils;

public class PhoneBlockEditConstactActivity extends BaseActivity {
	private BlockEntry info;
	/**
	 * Filled in init from the loaded entry; saveChange falls back to these when the user leaves a
	 * field blank.
	 */
	String mstrOldName;
	String mstrOldPhonenum;

	public static BlockEntry getInfo(PhoneBlockEditConstactActivity activity) {
		return activity.info;
	}

	public static boolean checkEmpty(PhoneBlockEditConstactActivity activity) {
		return activity.isEmpty();
	}

	public static void doSaveChange(PhoneBlockEditConstactActivity activity) {
		activity.saveChange();
	}

	public static void doUpdateBlockContent(PhoneBlockEditConstactActivity activity) {
		activity.updateBlockContent();
	}

	private void init() {
		// -1 is passed on when the intent has no "id" extra.
		final long longExtra = this.getIntent().getLongExtra("id", -1L);
		this.info = PhoneBlockManager.getInstance(this).getContactById(longExtra);
		final EditText editText = findViewById(R.id.phone_block_edit_phonenum);
		if (this.info != null) {
			editText.setText(this.info.phoneNum);
		} else {
			editText.setText("");
		}

		this.mstrOldPhonenum = info.phoneNum;
		// The watcher is added after setText, so the initial fill does not pass through it.
		editText.addTextChangedListener(new PhoneNumberTextWatcher(editText, 3));

		final EditText editText2 = (EditText) findViewById(R.id.phone_block_edit_name);
		if (this.info != null) {
			editText2.setText(this.info.name);
		} else {
			editText2.setText("");
		}
		
		this.mstrOldName = info.name;
		
		((Button) findViewById(R.id.phone_block_edit_save_button))
			.setOnClickListener(new PhoneBlockClickListener2(this, 1));

		final EditText editText3 = findViewById(R.id.phone_block_edit_block_mode);
		// A null key listener makes the field read-only; the mode changes only through the click
		// and focus listeners and the popup menu.
		editText3.setKeyListener(null);

		final int blockMode = this.info.blockMode;
		// blockMode is used directly as an index into phone_block_mode, so it must lie within that
		// array's range.
		editText3.setText(this.getResources().getStringArray(R.array.phone_block_mode)[blockMode]);
		editText3.setOnFocusChangeListener(new BlockModeFocusListener(this, 2));
		editText3.setOnClickListener(new PhoneBlockClickListener2(this, 2));
		// The mode selector stays visible only for state 1 entries with flag 300 on. In every
		// other case it is hidden.
		if (this.isBlack()) {
			boolean b = FeatureFlags.isEnabled(300);
			if(b)
				return;
		}
		this.findViewById(R.id.phone_block_edit_block_mode_set).setVisibility(View.GONE);
	}

	/**
	 * State 1 is the value the main screen counts as blacklist entries; state 2 is whitelist.
	 */
	private boolean isBlack() {
		final int state = this.info.state;
		return 1 == state;
	}

	/**
	 * Returns true only when both name and number are blank, showing a toast as a side effect; one
	 * filled field is enough to pass.
	 */
	private boolean isEmpty() {
		final String w = Utils.getText((EditText) this.findViewById(R.id.phone_block_edit_name));
		final String w2 = Utils.getText((EditText) this.findViewById(R.id.phone_block_edit_phonenum));
		if (TextUtils.isEmpty(w) && TextUtils.isEmpty(w2)) {
			Toast.makeText(this.getApplicationContext(), this.getString(R.string.phone_block_edit_constact_empty),
					Toast.LENGTH_LONG).show();
			return true;
		}
		return false;
	}

	private void saveChange() {
		EditText v;

		// 修改 电话号码
		v = findViewById(R.id.phone_block_edit_phonenum);
		// An empty field restores the value loaded in init, so saving cannot clear a number or a
		// name. For example, wiping the number and typing a new name keeps the old number and
		// stores the new name.
		this.info.phoneNum = Utils.getText(v);

		if (TextUtils.isEmpty(this.info.phoneNum))
			this.info.phoneNum = mstrOldPhonenum;

		// 修改 姓名
		v = findViewById(R.id.phone_block_edit_name);
		this.info.name = Utils.getText(v);
		if(TextUtils.isEmpty(this.info.name))
			this.info.name = mstrOldName;
			
		PhoneBlockManager manager = PhoneBlockManager.getInstance(this);
		Context context = (Context) manager.context;
		// block.db is opened writable, and the row whose _id equals info.id gets all four columns.
		// Observers of the phone_block URI are then notified so the lists reload.
		SQLiteDatabase database = PrivacyContactDb.openDatabase(context, "block.db", true);
		ContentValues values = new ContentValues();
		values.put("contact_name", info.name);
		values.put("phone_num", info.phoneNum);
		values.put("state", Integer.valueOf(info.state));
		values.put("block_mode", Integer.valueOf(info.blockMode));
		database.update("privacy_contact", values, "_id=?", new String[] { String.valueOf(info.id) });
		database.close();
		context.getContentResolver()
			.notifyChange(Uri.parse("content://com.ikingsoftjp.mguard.provider.phoneBlock/phone_block"), null);
	}

	/**
	 * Removes every character other than digits, '+' and '-'; for example, "(03) 123-45" becomes
	 * "03123-45".
	 */
	public static String stringFilter(String str) {
		String regEx = "[^\\d\\+\\-]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}

	/**
	 * Redraws the read-only mode field from info.blockMode with the same array lookup as init.
	 */
	private void updateBlockContent() {
		final EditText editText = findViewById(R.id.phone_block_edit_block_mode);
		final int blockMode = this.info.blockMode;
		editText.setText(this.getResources().getStringArray(R.array.phone_block_mode)[blockMode]);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		this.setCustomHeaderTitle(R.string.phone_block_edit_constact);
		this.setCustomContentView(R.layout.activity_phone_block_edit_constact);
		this.setCustomBackClick(new PhoneBlockClickListener2(this, 0));
		super.onCreate(savedInstanceState);
		this.init();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is checked; all other keys go straight to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.isEmpty()) {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// Saving happens before super.onPause on every pause, including when another screen simply
		// covers this one.
		saveChange();
		super.onPause();
	}

	/**
	 * The menu lists the same phone_block_mode array, so a picked position matches the index used
	 * to label the mode field.
	 */
	public void showPopupMenu() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(this.getResources().getStringArray(R.array.phone_block_mode),
				new DialogClickHandler(this, 6));
		builder.create().show();
	}
}
