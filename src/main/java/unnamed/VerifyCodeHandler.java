/*
 * Handles replies to a verification-code request on the looper of the thread that built it.
 * Message what 1 carries a JSON response. A "status" of 1 shows a success toast naming the email
 * and runs the first callback. Any other status shows the server's "msg". Malformed responses and
 * message what -1 show a fixed error toast, and any other what value is ignored.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ikingsoftjp.mguard.R;

import org.json.JSONObject;

public final class VerifyCodeHandler extends Handler {
    public final Context context;
    public final String email;
    public final Runnable[] callbacks;

    public VerifyCodeHandler(Context context, String email, Runnable[] callbacks) {
        this.context = context;
        this.email = email;
        this.callbacks = callbacks;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (msg.what == 1) {
            String response = msg.obj.toString();
            try {
                JSONObject jsonObj = new JSONObject(response);
                // The status is read as a string and then parsed, so "1" gives 1. A value that is
                // not a number throws and ends up in the catch below.
                int status = Integer.parseInt(jsonObj.getString("status"));
                if (status != 1) {
                    String msgStr = jsonObj.getString("msg");
                    Log.d("BurglarUtils", "error occurs while verifying email: " + msgStr);
                    Toast.makeText(context, msgStr, Toast.LENGTH_LONG).show();
                } else {
                    Log.d("BurglarUtils", "finish sending email");
                    Toast.makeText(context, context.getString(R.string.burglar_send_message_verify_code, email), Toast.LENGTH_LONG).show();
                    Runnable[] callbacks = this.callbacks;
                    // Only the first callback runs, and an empty array skips it.
                    if (callbacks.length != 0){
                        callbacks[0].run();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("BurglarUtils", "send verify code exception: " + e.getMessage());
                Toast.makeText(context, "エラーを発生しました。", Toast.LENGTH_LONG).show();
            }
        } else if (msg.what == -1) {
            Toast.makeText(context, "エラーを発生しました。", Toast.LENGTH_LONG).show();
        }
    }
}
