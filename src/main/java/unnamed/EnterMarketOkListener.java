package unnamed;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ixvatra.security.main.SplashActivity;

import jp.velberia.kmsplus.tapnow.TapnowVerifyActivity;

/**
 * OK on the "enter market" dialog: asks the Tapnow market to log the user in; when the market
 * is done it opens TapnowVerifyActivity, which checks the monthly plan again. The splash closes.
 */
public final class EnterMarketOkListener implements View.OnClickListener {
    public final SplashActivity activity;

    public EnterMarketOkListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = SplashActivity.getEnterMarketDialog(activity);
        if (dialog != null) {
            dialog.dismiss();
        }
        LicenseChecker tapnow = SplashActivity.getTapnow(activity);
        if (tapnow != null && tapnow.service != null) {
            Bundle request = new Bundle();
            request.putString("requestType", "TapnowMarketLogin");
            Intent finishIntent = new Intent(activity, TapnowVerifyActivity.class);
            // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
            request.putParcelable("pendingintentonfinished",
                    PendingIntent.getActivity(activity, 4, finishIntent, 201326592));
            int responseCode = tapnow.service.Request(request).getInt("responseCode");
            Log.i("tqtest", "login responseCode:" + responseCode);
        }
        activity.finish();
    }
}
