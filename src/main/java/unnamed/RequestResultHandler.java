package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

import jp.velberia.kmsplus.burglar.BurglarNewLoginActivity;

/**
 * Handles the reply to the code check of the anti-theft registration. what 1 carries the JSON
 * reply: status "1" runs the success action, any other status shows the server's msg. what -1
 * (no reply) and an unreadable reply show the generic error.
 */
public final class RequestResultHandler extends Handler {
    public final BurglarNewLoginActivity activity;
    public final Runnable onSuccess;
    public final int kind;

    public RequestResultHandler(BurglarNewLoginActivity activity, Runnable onSuccess, int kind) {
        this.activity = activity;
        this.onSuccess = onSuccess;
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            try {
                JSONObject obj = new JSONObject(msg.obj.toString());
                int status = Integer.parseInt(obj.getString("status"));
                if (status != 1) {
                    String message = obj.getString("msg");
                    Log.d("BurglarUtils", "error occurs while checking code: " + message);
                    Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
                } else {
                    this.onSuccess.run();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this.activity, "エラーを発生しました。", Toast.LENGTH_LONG).show();
            }
        } else if (msg.what == -1) {
            Toast.makeText(this.activity, "エラーを発生しました。", Toast.LENGTH_LONG).show();
        }
    }
}
