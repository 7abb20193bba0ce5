package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixvatra.security.main.SplashActivity;

/**
 * Checks the serial found at start with the licence server, stores the result (the serial counts
 * as valid only for result 1), then lets the splash pick the next screen: kind 0 the OEM12 rules,
 * kind 1 the project-100 rules.
 */
public final class SerialVerifyTask extends AsyncTask<Void, Void, Integer> {
    public final SplashActivity activity;
    public final String serial;
    public final int kind;

    public SerialVerifyTask(SplashActivity activity, String serial, int kind) {
        this.activity = activity;
        this.serial = serial;
        this.kind = kind;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return OnlineAuthHelper.verifyAuth(activity.getBaseContext(), serial);
    }

    @Override
    protected void onPostExecute(Integer result) {
        Log.d("SplashActivity", "serial verify result: " + result);
        Context context = activity.getBaseContext();
        OnlineAuthHelper.saveAuthState(context, serial, result == 1, result);
        if (activity.isFinishing()) {
            return;
        }
        if (kind == 0) {
            SplashActivity.callRunOem12Startup(activity);
        } else {
            SplashActivity.callRunProject100Verify(activity);
        }
    }
}
