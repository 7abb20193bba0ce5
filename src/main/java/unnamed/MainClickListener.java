package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.NewMainActivity;
import jp.velberia.kmsplus.anti.AntiScanMainActivity;

/**
 * Click listener of the home screen; kind selects the button. 0: the scan button of the single
 * button layout (108) opens the virus scan. 1: the privacy-policy overlay (agree hides it for good,
 * disagree closes the app, a tap on the overlay itself is consumed). 2 and 3: the close and open
 * buttons of the OEM12 3.1 start dialog; open shows the support page.
 */
public final class MainClickListener implements View.OnClickListener {
    public final NewMainActivity activity;
    public final int kind;

    public MainClickListener(NewMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        NewMainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.startActivity(new Intent(activity, AntiScanMainActivity.class));
                return;
            case 1: {
                int id = view.getId();
                if (id == R.id.agree_policy) {
                    // false marks the policy as accepted; the overlay is inflated only while the
                    // value is still true.
                    activity.getSharedPreferences("DataSave", Context.MODE_PRIVATE).edit().putBoolean("agree", false).apply();
                    View overlay = activity.findViewById(R.id.policy);
                    if (overlay != null) {
                        overlay.setVisibility(View.GONE);
                    }
                } else if (id == R.id.disagree_policy) {
                    activity.finish();
                }
                return;
            }
            case 2:
                NewMainActivity.getDialog(activity).cancel();
                return;
            case 3:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://info.vendor.example/support/kis/2014/11/4031.html")));
                NewMainActivity.getDialog(activity).cancel();
                return;
            default:
                return;
        }
    }
}
