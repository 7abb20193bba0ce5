package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * OK of the review request: remembers that the user went to review, so it is not asked again,
 * and opens this app's store page.
 */
public final class VpnDialogConfirmListener implements View.OnClickListener {
    public final AlertDialogBuilder dialog;
    public final Activity activity;
    public final PhoneSafePrefs prefs;

    public VpnDialogConfirmListener(AlertDialogBuilder dialog, Activity activity, PhoneSafePrefs prefs) {
        this.dialog = dialog;
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View view) {
        prefs.context.getSharedPreferences("app_review", Context.MODE_PRIVATE).edit().putBoolean("review_already", true).commit();
        dialog.dismiss();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
