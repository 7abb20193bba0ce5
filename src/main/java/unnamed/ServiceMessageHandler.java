/*
 * Android Handler whose message handling is chosen by switchingField, which is fixed at
 * construction. Mode 0 forwards scan updates to an activity held in a weak reference. Mode 1
 * parses a login reply and then runs an action or shows a toast. Mode 2 reports a failed
 * activation code and opens a purchase or auth screen, and any other mode drives the service after
 * an auth check. target and owner hold different types per mode and are cast only when a message
 * arrives; the no-argument constructor leaves both null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.ikingsoftjp.mguard.R;

import java.lang.ref.WeakReference;

import jp.velberia.kmsplus.OnlineAuthActivity;
import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.anti.AntiScanMainActivity;
import jp.velberia.kmsplus.auth.PurchaseSelectActivity;
import jp.velberia.kmsplus.burglar.BurglarNewLoginActivity;

import org.json.JSONObject;

public final class ServiceMessageHandler extends Handler {
    /**
     * Being final, this lets each handler serve one mode for its whole life.
     */
    public final int switchingField;
    /**
     * A WeakReference in mode 0, the login activity in mode 1, a Context in mode 2 and the start
     * Intent otherwise.
     */
    public Object target;
    /**
     * The activity for the review dialog in mode 0, an ActionRunnable in mode 1, a
     * ComponentActivity to finish in mode 2 and the service otherwise.
     */
    public Object owner;

    public ServiceMessageHandler(PhoneSafeService context, Intent intent) {
        this.switchingField = 3;
        this.owner = context;
        this.target = intent;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.switchingField) {
            case 0: {
            WeakReference weakReference = (WeakReference) this.target;
            AntiScanMainActivity antiScanMainActivity =
                    (AntiScanMainActivity) weakReference.get();

            // Codes 1 and 3 pass the message to the local and cloud scan updates, 2 refreshes the
            // result, 4 refreshes and then shows a review dialog on owner, and 6 reports no
            // network; any other code is ignored.
            int i = msg.what;
            if (i == 1) {
                AntiScanMainActivity.localScanUpdateBridge(antiScanMainActivity, msg);
            } else if (i == 2) {
                AntiScanMainActivity.updateScanResultBridge(antiScanMainActivity);
            } else if (i == 3) {
                AntiScanMainActivity.cloudScanUpdateBridge(antiScanMainActivity, msg);
            } else if (i == 4) {
                AntiScanMainActivity.updateScanResultBridge(antiScanMainActivity);
                AppUtils2.showReviewDialog((AntiScanMainActivity) this.owner);
            } else if (i == 6) {
                AntiScanMainActivity.showNoNetWorkDialogBridge(antiScanMainActivity);
            }
            return;
            }
            case 1: {
            BurglarNewLoginActivity burglarNewLoginActivity =
                    (BurglarNewLoginActivity) this.target;
            // The base handling runs before the reply is read.
            super.handleMessage(msg);

            int i = msg.what;
            if (i == 1) {
                try {
                    // A status of 1 runs the owner action, and any other number shows the reply's
                    // msg text; a null obj, a missing field or a non-numeric status falls to the
                    // catch and shows the fixed error toast.
                    JSONObject jSONObject = new JSONObject(msg.obj.toString());
                    if (Integer.parseInt(jSONObject.getString("status")) == 1) {
                        ((ActionRunnable) this.owner).run();
                    } else {
                        Toast.makeText(burglarNewLoginActivity, jSONObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(burglarNewLoginActivity, "エラーを発生しました。", Toast.LENGTH_LONG).show();
                }
            } else if (i == -1) {
                Toast.makeText(burglarNewLoginActivity, "エラーを発生しました。", Toast.LENGTH_LONG).show();
            }

            return;
            }
            case 2: {
            Context context = (Context) this.target;
            // Only code 2 is handled: after the failure toast, the feature check picks
            // PurchaseSelectActivity or OnlineAuthActivity, and the owner activity is finished
            // after the new one starts.
            if (msg.what == 2) {
                String string = context.getString(R.string.verify_active_code_failed);
                Toast.makeText(context, string, Toast.LENGTH_LONG).show();
                Intent intent = new Intent(context,
                        FeatureFlags.isFeatureEnabled(310)
                                ? PurchaseSelectActivity.class
                                : OnlineAuthActivity.class);
                context.startActivity(intent);
                ((ComponentActivity) this.owner).finish();
            }
            return;
            }
            default: {
            PhoneSafeService service = (PhoneSafeService) this.owner;
            int i = msg.what;
            // Codes 1 and 3 hand the saved start intent to handleCommand; code 2 stops the service
            // and, on API 26 and up, also removes it from the foreground along with its
            // notification; any other code returns.
            if (i != 1 && i != 3) {
                if (i != 2) {
                    return;
                }
                Log.d("PhoneSafeService", "onStartCommand: 2. auth verify failed");
                service.stopSelf();
                if (Build.VERSION.SDK_INT >= 26) {
                    service.stopForeground(true);
                }
            } else {
                Log.d("PhoneSafeService", "onStartCommand: 1 and 3. auth verify success");
                service.handleCommand((Intent) this.target);
            }
            }
        }
    }

    /**
     * General constructor: the Context goes in target, the extra object goes in owner, and i
     * chooses the mode.
     */
    public ServiceMessageHandler(Context context, Object owner, int i) {
        this.switchingField = i;
        this.target = context;
        this.owner = owner;
    }

    /**
     * Mode 0, with target and owner left null.
     */
    public ServiceMessageHandler() {
        this.switchingField = 0;
    }
}
