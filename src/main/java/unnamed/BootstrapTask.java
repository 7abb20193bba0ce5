/*
 * Runs a background job chosen by kind, using a Context. For kind 1, every privacy_contact row is
 * read for its id and phone number, SMS are backed up and deleted per contact, and then the cursor
 * and database are closed before the cache entry is updated. Other kinds schedule a scan through a
 * ScanScheduler built on the application context.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import jp.velberia.kmsplus.anti.ScheduleScanReceiver;

/**
 * kind selects the job. 1 moves the SMS of every privacy contact into the privacy records (copied,
 * then deleted from the system), and anything else runs the
 * scheduled scan without network. (The library jobs 0, 2 and 3 are in BootstrapTaskInternals.)
 */
public final class BootstrapTask implements Runnable {
    public final int kind;
    public final Context activity;

    public BootstrapTask(Context context, int i) {
        this.kind = i;
        this.activity = context;
    }

    @Override
    public final void run() {
        final Context activity = this.activity;
        switch (this.kind) {
            case 1: {
                final SQLiteDatabase openDatabase = PrivacyContactDb.openDatabase(activity, "privacy.db", true);
                final Cursor rawQuery = openDatabase.rawQuery("SELECT _id,phone_num FROM privacy_contact", (String[]) null);
                final int columnIndex = rawQuery.getColumnIndex("_id");
                final int columnIndex2 = rawQuery.getColumnIndex("phone_num");
                // One backup helper, made with mode 1, is reused for every contact row.
                final PrivacyRecordBackup privacyRecordBackup = new PrivacyRecordBackup(activity, 1);
                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // body is skipped and only the closes and the cache update run.
                rawQuery.moveToFirst();
                while (!rawQuery.isAfterLast()) {
                    final long contactId = rawQuery.getLong(columnIndex);
                    final String string = rawQuery.getString(columnIndex2);
                    // For each phone number the backup call comes before the delete, so the copy
                    // step always precedes removal for that number.
                    privacyRecordBackup.backupSms(contactId, "privacy.db", string);
                    privacyRecordBackup.deleteSms(string);
                    rawQuery.moveToNext();
                }
                rawQuery.close();
                openDatabase.close();
                // The cache entry is written only after both the cursor and the database are
                // closed.
                PrivacyContactDb.contactCache.put("privacy.db", Boolean.FALSE);
                return;
            }
            default: {
                int status = ScheduleScanReceiver.STATUS_SAFE;
                Context applicationContext = activity.getApplicationContext();
                new ScanScheduler(applicationContext).schedule();
                return;
            }
        }
    }
}
