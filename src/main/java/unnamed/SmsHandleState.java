package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import jp.velberia.kmsplus.privacy.SettingsActivity;

/**
 * Private space row for how an incoming private SMS is signalled (prefs sms_handle_method: an
 * index into options). A tap offers the options; DialogClickHandler 14 stores the choice.
 */
public final class SmsHandleState extends BaseDialog {
    public final SettingsActivity activity;
    public final String[] options;
    public final ServerApi holder;

    public SmsHandleState(SettingsActivity activity, Context context, String title, String value, String[] options, ServerApi holder) {
        super(context, title, null, value);
        this.activity = activity;
        this.options = options;
        this.holder = holder;
    }

    @Override
    public final void showDialog() {
        new AlertDialog.Builder(activity).setTitle(title).setItems(options, new DialogClickHandler(this, 14)).show();
    }
}
