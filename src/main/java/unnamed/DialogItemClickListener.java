package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.privacy.ViewCallsActivity;

/**
 * Item click listener for dialog lists (mode 0) and the call list (other modes).
 */
public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;

    public final Object owner;
    public final Object data;

    public DialogItemClickListener(int mode, Object owner, Object data) {
        this.mode = mode;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (mode) {
            case 0:
                // Mode 0 expects owner to be DialogParams and data a DialogButtonHolder, else a
                // ClassCastException is thrown.
                DialogParams builder = (DialogParams) owner;
                DialogInterface.OnClickListener listener = builder.onClickListener;
                listener.onClick(((DialogButtonHolder) data).dialog, position);
                // Single-choice lists stay open after a click; other lists dismiss the dialog once
                // the listener has run.
                if (!builder.isSingleChoice) {
                    ((DialogButtonHolder) data).dialog.dismiss();
                    break;
                }
                break;
            default:
                // Other modes expect a ViewCallsActivity owner and the phone number string as
                // data.
                ViewCallsActivity activity = (ViewCallsActivity) owner;
                // 0 is PERMISSION_GRANTED; without the call permission a toast is shown and
                // nothing is dialed.
                if (PermissionUtils.checkSelfPermission(activity.getBaseContext(), "android.permission.CALL_PHONE") == 0) {
                    DeviceUtils.callNumber(activity, (String) data);
                } else {
                    Toast.makeText(
                                    activity.getApplicationContext(),
                                    R.string.splash_tel_auth,
                                    Toast.LENGTH_SHORT)
                            .show();
                }
                break;
        }
    }
}
