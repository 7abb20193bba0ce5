/*
 * Turns the result of a register or login request, delivered as a Handler message, into user
 * feedback and a stored session. The mode fixed at construction routes every message: 0 goes to
 * the register path and any other value to the login path. Both paths read what 1 as a reply whose
 * obj text is JSON and what -1 as a failure shown with a fixed error toast, and they ignore any
 * other what. On status 1 they store user_id and email through ActivityStats, open
 * BurglarMainActivity in a new task and then run the first callback if there is one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.burglar.BurglarMainActivity;

import org.json.JSONObject;

public final class AuthResultHandler extends Handler {
    public final int mode;
    public final Context context;
    /**
     * Only element 0 is ever run, and only after a successful reply; an empty array skips it.
     */
    public final Runnable[] callbacks;

    public AuthResultHandler(Context context, Runnable[] callbacks, int mode) {
        this.mode = mode;
        this.context = context;
        this.callbacks = callbacks;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any mode other than 0, negative values included, takes the login path.
        switch (mode) {
            case 0:
                handleRegist(msg);
                break;
            default:
                handleLogin(msg);
        }
    }

    private void handleRegist(Message msg) {
        if (msg.what == 1) {
            try {
                final JSONObject obj = new JSONObject(msg.obj.toString());
                // Status arrives as a string and is parsed here; a missing or non-numeric value
                // throws and ends in the catch below with the generic error toast.
                int status = Integer.parseInt(obj.getString("status"));
                // For example, status "0" shows the server's msg text as the toast, and nothing is
                // stored or started.
                if (status != 1) {
                    String message = obj.getString("msg");
                    Log.d("BurglarUtils", "error occurs while register: " + message);
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                } else {
                    Log.d("BurglarUtils", "finish register");
                    Toast.makeText(context, R.string.burglar_finish_register, Toast.LENGTH_LONG).show();
                    JSONObject info = obj.getJSONObject("user_info");
                    final String userId = info.getString("user_id");
                    final String email = info.getString("email");
                    // Both values are stored before the activity is started and before the
                    // callback runs.
                    ActivityStats.setUserId(context, userId);
                    ActivityStats.setEmail(context, email);
                    Intent testIntent = new Intent(context, BurglarMainActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Context that
                    // is not an Activity.
                    testIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(testIntent);
                    if (callbacks.length != 0)
                        callbacks[0].run();
                }
            } catch (Exception e) {
                // Catches every failure on this path alike: JSON and number errors, a null
                // msg.obj, and exceptions from startActivity or the callback.
                e.printStackTrace();
                Log.d("BurglarUtils", "regist exception: " + e.getMessage());
                Toast.makeText(context, "エラーを発生しました。", Toast.LENGTH_LONG).show();
            }
        } else if (msg.what == -1) {
            Toast.makeText(context, "エラーを発生しました。", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as handleRegist, except it shows no success toast and logs different text.
     */
    private void handleLogin(Message msg) {
        if (msg.what == 1) {
            try {
                final JSONObject obj = new JSONObject(msg.obj.toString());
                int status = Integer.parseInt(obj.getString("status"));
                if (status != 1) {
                    String message = obj.getString("msg");
                    Log.d("BurglarUtils", "error occurs while login: " + message);
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                } else {
                    JSONObject info = obj.getJSONObject("user_info");
                    final String userId = info.getString("user_id");
                    final String email = info.getString("email");
                    ActivityStats.setUserId(context, userId);
                    ActivityStats.setEmail(context, email);
                    // Logs the id read back from ActivityStats, not the local userId.
                    Log.d("BurglarUtils", "finish login: user id is " + ActivityStats.getUserId(context));
                    Intent intent = new Intent(context, BurglarMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    if (callbacks.length != 0)
                        callbacks[0].run();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("BurglarUtils", "login exception: " + e.getMessage());
                Toast.makeText(context, "エラーを発生しました。", Toast.LENGTH_LONG).show();
            }
        } else if (msg.what == -1) {
            Toast.makeText(context, "エラーを発生しました。", Toast.LENGTH_LONG).show();
        }
    }
}
