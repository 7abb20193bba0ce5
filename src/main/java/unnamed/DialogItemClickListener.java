package unnamed;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.privacy.ViewCallsActivity;

/**
 * Item click listener of the private call history: a tap calls the number. The alert dialog list
 * branch (mode 0, a copy of the platform dialog's item click) is kept in DialogItemClickListenerInternals.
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
            default:
                // Other modes expect a ViewCallsActivity owner and the phone number string as
                // data.
                ViewCallsActivity activity = (ViewCallsActivity) owner;
                // Without the call permission a toast is shown and nothing is dialed.
                if (PermissionUtils.checkSelfPermission(activity.getBaseContext(), "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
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
