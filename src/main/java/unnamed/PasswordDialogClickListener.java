/*
 * Handles the two buttons of a password dialog whose state lives in ScanRecordStore. Index 0
 * compares the trimmed input with the stored burglar password and then either reports the error or
 * marks the store verified and cancels the dialog. Any other index only cancels.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

public final class PasswordDialogClickListener
        implements View.OnClickListener {

    public final int index;

    public final ScanRecordStore holder;

    public PasswordDialogClickListener(ScanRecordStore holder, int index) {
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0:
                Context context = this.holder.context;
                String password = AppUtils.getBurglarPassword(context);
                EditText passwordEdit = (EditText)this.holder.view.findViewById(R.id.layout_enter_password_dialog_passwordedit);
                String input = Utils.getTrimmedText(passwordEdit);
                // A stored password of length zero accepts any input, including an empty one.
                if (password.length() != 0 && !password.equals(input)) {
                    // One toast is created on first need and then reused, so a new error replaces
                    // the shown text instead of queuing another toast.
                    if (this.holder.toast == null) {
                        this.holder.toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                    }
                    if (input.length() == 0) {
                        this.holder.toast.setText(R.string.input_password_empty);
                        this.holder.toast.show();
                    } else if (!password.equals(input)) {
                        this.holder.toast.setText(R.string.password_invalid);
                        this.holder.toast.show();
                        // Only a wrong password clears the field; an empty input leaves it as it
                        // is.
                        passwordEdit.setText("");
                    }
                } else {
                    // verified becomes true only on a match or when no password is stored. The other
                    // button leaves it unchanged.
                    this.holder.verified = true;
                    ((AlertDialog)this.holder.dialog).cancel();
                }
                break;
            default:
                ((AlertDialog)this.holder.dialog).cancel();
        }
    }
}
