/*
 * Click handler for one row of the app lock list. Variant 0 removes the row's package from the
 * applock table, and any other variant inserts it. Both paths first require the usage-stats app
 * operation to be allowed for this app; otherwise they ask the page to request access and stop.
 * After the write, the database is closed and observers of the lock provider URI are notified. On
 * success the row leaves the page's list, the adapter refreshes, a message with what set to 1 goes
 * to the page handler, and a toast confirms.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import com.ikingsoftjp.mguard.R;

import java.util.HashMap;

public final class LockToggleListener implements View.OnClickListener {
    public final int variant;
    public final LockListAdapter owner;
    /**
     * The row's data map. Its package name is read under LockPage.packageKey, and this same map
     * object is removed from the page's items on success.
     */
    public final HashMap item;

    public LockToggleListener(LockListAdapter owner, HashMap item, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                LockPage lockPage = this.owner.page;
                Context context = lockPage.context;
                // checkOpNoThrow returns 0 (MODE_ALLOWED) only when usage access is granted. Any
                // other mode sends the user to requestUsageAccess instead.
                if (((AppOpsManager) context.getSystemService("appops")).checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), context.getPackageName()) != 0) {
                    lockPage.requestUsageAccess();
                    return;
                }
                HashMap hashMap = this.item;
                String packageKey = LockPage.packageKey;
                String packageName = (String) hashMap.get(packageKey);
                SecurityQuestionDbHelper dbHelper = lockPage.dbHelper;
                SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                // Deletes by package name and returns the number of rows removed. A result of 0
                // means nothing matched, so the list is left untouched.
                int delete = writableDatabase.delete("applock", "pkg=?", new String[]{packageName});
                writableDatabase.close();
                // Sent even when nothing was deleted, so observers are told after every allowed
                // click.
                dbHelper.context.getContentResolver().notifyChange(Uri.parse("content://com.ikingsoftjp.mguard.provider.applock/app_lock"), null);
                if (delete > 0) {
                    lockPage.items.remove(hashMap);
                    lockPage.adapter.notifyDataSetChanged();
                    Message message = Message.obtain();
                    message.what = 1;
                    // Clamped so repeated unlocks never leave a negative locked count.
                    lockPage.lockedCount--;
                    if (lockPage.lockedCount < 0) {
                        lockPage.lockedCount = 0;
                    }
                    lockPage.handler.sendMessage(message);
                    ToastUtils.show(lockPage.context, R.string.app_lock_unlock_suc);
                    return;
                }
                return;
            default:
                LockPage lockPage2 = this.owner.page;
                Context context2 = lockPage2.context;
                if (((AppOpsManager) context2.getSystemService("appops")).checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), context2.getPackageName()) != 0) {
                    lockPage2.requestUsageAccess();
                    return;
                }
                HashMap hashMap2 = this.item;
                String packageKey2 = LockPage.packageKey;
                String packageName2 = (String) hashMap2.get(packageKey2);
                SecurityQuestionDbHelper dbHelper2 = lockPage2.dbHelper;
                SQLiteDatabase writableDatabase2 = dbHelper2.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("pkg", packageName2);
                // Stores only the pkg column. insert returns the new row id, or -1 on failure,
                // which skips the list update and the toast.
                long insert = writableDatabase2.insert("applock", null, contentValues);
                writableDatabase2.close();
                dbHelper2.context.getContentResolver().notifyChange(Uri.parse("content://com.ikingsoftjp.mguard.provider.applock/app_lock"), null);
                if (insert != -1) {
                    lockPage2.items.remove(hashMap2);
                    lockPage2.adapter.notifyDataSetChanged();
                    Message message2 = Message.obtain();
                    message2.what = 1;
                    lockPage2.unlockedCount--;
                    if (lockPage2.lockedCount < 0) {
                        lockPage2.lockedCount = 0;
                    }
                    lockPage2.handler.sendMessage(message2);
                    ToastUtils.show(lockPage2.context, R.string.app_lock_lock_suc);
                    return;
                }
                return;
        }
    }
}
