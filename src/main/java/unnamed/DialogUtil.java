package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.velberia.kmsplus.push.PushNotifyDialogActivity;

/**
 * Loading dialogs, the safe browser's home page, and the store of received notices.
 * <ul>
 * <li>Notices (server pushes and the app's own announcements) are kept in the "push_data" table
 * of "push_notice.db" (_id, type, title, content, destination, date_recv) and shown in the
 * status bar; a tap opens them in PushNotifyDialogActivity.</li>
 * <li>The home page is "safe_browser_homepage" in the "safe_browser_info" preferences, by default
 * the portal page.</li>
 * </ul>
 */
public final class DialogUtil {
    private DialogUtil() {
    }

    /**
     * Shows a spinner with message and returns the dialog, so the caller can dismiss it when the
     * work ends.
     */
    public static Dialog showLoadingDialog(Context context, String message, boolean cancelable, boolean canceledOnTouchOutside) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        return dialog;
    }

    public static Dialog showProgress(Context context, String message, boolean cancelable, boolean canceledOnTouchOutside) {
        return showLoadingDialog(context, message, cancelable, canceledOnTouchOutside);
    }

    /**
     * Closes dialog if one was shown; the screens call this also when no loading dialog was ever
     * opened (null).
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void dismiss(Dialog dialog) {
        dismissDialog(dialog);
    }

    public static String getHomepageUrl(Context context) {
        return context.getSharedPreferences("safe_browser_info", Context.MODE_PRIVATE).getString("safe_browser_homepage", WebBlacklistDb.HOME_URL);
    }

    /** A new tab opens the home page. */
    public static String getDefaultUrl(Context context) {
        return getHomepageUrl(context);
    }

    public static SQLiteDatabase openDatabase(Context context, boolean writable) {
        PushDbHelper helper = new PushDbHelper(context);
        return writable ? helper.getWritableDatabase() : helper.getReadableDatabase();
    }

    /**
     * Stores the notice and puts it into the status bar.
     */
    public static void showPushNotice(Context context, int type, String title, String content, String destination) {
        SQLiteDatabase db = openDatabase(context, true);
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("title", title);
        values.put("content", content);
        values.put("destination", destination);
        values.put("date_recv", System.currentTimeMillis());
        db.insert("push_data", null, values);
        db.close();
        Intent intent = new Intent(context, PushNotifyDialogActivity.class);
        intent.putExtra(PushNotifyDialogActivity.INTENT_EXTRA_TITLE, title);
        intent.putExtra(PushNotifyDialogActivity.INTENT_EXTRA_CONTENT, content);
        intent.putExtra(PushNotifyDialogActivity.INTENT_EXTRA_ACTION, destination);
        intent.putExtra(PushNotifyDialogActivity.INTENT_EXTRA_TYPE, type);
        NotificationHelper.showNotification(context, title, content, intent, 16, 0);
    }

    /** The app's own announcements go through the same store as server notices. */
    public static void showNoticeDialog(Context context, int type, String title, String content, String destination) {
        showPushNotice(context, type, title, content, destination);
    }

    private static final class PushDbHelper extends SQLiteOpenHelper {
        PushDbHelper(Context context) {
            super(context, "push_notice.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS push_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, title TEXT, content TEXT, destination TEXT, date_recv INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
