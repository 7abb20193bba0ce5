/*
 * A TextWatcher shared by several edit screens, where mode fixes the type of target. Modes 0 to 3
 * hide a hint once text changes. Mode 0 also filters a ViewHolder's input field through
 * PhoneBlockEditConstactActivity.stringFilter. Any other mode casts target to a TextView and hides
 * it on every text change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import jp.velberia.kmsplus.block.PhoneBlockEditConstactActivity;
import jp.velberia.kmsplus.safeBrowser.EditBlackListActivity;
import jp.velberia.kmsplus.safeBrowser.EditBookmarkActivity;
import jp.velberia.kmsplus.safeBrowser.EditHomepageActivity;

public final class FieldTextWatcher implements TextWatcher {
	public final Object target;
	public final int mode;

	public FieldTextWatcher(Object target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		switch (mode) {
		case 0:
			final ViewHolder that = (ViewHolder) target;
			// The hint is invisible, so it keeps its layout space.
			that.hintView.setVisibility(View.INVISIBLE);
			break;
		case 1:
			EditBlackListActivity.getTextHint((EditBlackListActivity) target).setVisibility(View.INVISIBLE);
			break;
		case 2:
			EditBookmarkActivity.getTextHint((EditBookmarkActivity) target).setVisibility(View.INVISIBLE);
			break;
		case 3:
			EditHomepageActivity.getTextHint((EditHomepageActivity) target).setVisibility(View.INVISIBLE);
			break;
		default:
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		switch (mode) {
		case 0: {
			final ViewHolder that = (ViewHolder) target;
			final String trimmed = Utils.getTrimmedText(that.inputField);
			// If stringFilter throws, filtered stays empty, so any non-empty trimmed text clears
			// the field.
			String filtered = "";
			try {
				filtered = PhoneBlockEditConstactActivity.stringFilter(trimmed);
			} catch (Exception e) {
				Log.i("tqtest", "herer");
				e.printStackTrace();
			}
			// The text is reset only when filtering changed it. The setText call fires this
			// watcher again, and that nested pass leaves already-filtered text alone.
			if (!trimmed.equals(filtered)) {
				final EditText fd = that.inputField;
				fd.setText(filtered);
			}
			// Moves the cursor to the end, because replacing the text would otherwise leave it
			// elsewhere.
			that.inputField.setSelection(
					that.inputField.length());
			that.inputField.length();
			break;
		}
		case 1:
		case 2:
		case 3:
			break;
		default:
			((TextView) target).setVisibility(View.INVISIBLE);
			break;

		}
	}
}
