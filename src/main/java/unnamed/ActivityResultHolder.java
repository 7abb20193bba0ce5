package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;

/**
 * Asks where a new contact comes from (address book, SMS, call log or typed in) and opens the
 * contact chooser for that source with requestCode (DialogClickHandler 2); the chosen contacts come
 * back to activity's onActivityResult. The SMS source is not offered without variant 300, and
 * neither SMS nor call log in the lite edition.
 */
public final class ActivityResultHolder {
    public final Activity activity;
    public final Context context;
    public final int requestCode;

    public ActivityResultHolder(Activity activity, int requestCode) {
        this.activity = activity;
        this.context = activity;
        this.requestCode = requestCode;
    }

    public final void start() {
        ArrayList<String> items = new ArrayList<String>();
        items.add(activity.getString(R.string.strPrivacyAddFromContacts));
        if (!FeatureFlags.isLiteEdition()) {
            if (FeatureFlags.isEnabled(300)) {
                items.add(activity.getString(R.string.strPrivacyAddFromSms));
            }
            items.add(activity.getString(R.string.strPrivacyAddFromCalls));
        }
        items.add(activity.getString(R.string.strPrivacyAddManual));
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.strPrivacyNewContact))
                .setItems(items.toArray(new String[0]), new DialogClickHandler(this, 2))
                .show();
    }
}
