package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.ikingsoftjp.mguard.R;

/**
 * Tells the user that no network is available, so the cloud lookup cannot run and the scan
 * answers from the local records only. Nothing is shown once the owner activity is finishing.
 */
public final class NoNetworkDialog {
    public final Context context;
    public final Activity owner;

    public NoNetworkDialog(Context context, Activity owner) {
        this.context = context;
        this.owner = owner;
    }

    public final void show() {
        if (owner.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_no_network_title)
                .setMessage(R.string.dialog_no_network_content)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
