/*
 * Runs one of two deferred jobs on whichever thread executes it. For a restore, it deletes the
 * contact's row from privacy_contact and copies that contact's saved calls rows back into the
 * system call log. It then copies the saved sms rows into the SMS provider and finally posts
 * message 0 to the supplied handler. The restore reads columns with the same names and types that
 * PrivacyRecordBackup wrote, so the two column lists must stay aligned.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Message;
import android.provider.CallLog;
import android.util.Log;


import jp.velberia.kmsplus.burglar.BurglarNewLoginActivity;
import jp.velberia.kmsplus.privacy.PrivacyContactPage;
import jp.velberia.kmsplus.privacy.PrivacyMainActivity;

/**
 * kind picks the action. 0 passes id and a String argument to the login callback. Any other value
 * restores one privacy contact's records.
 */
public final class BackupRestoreTask implements Runnable {

    public final int kind;
    /**
     * Cast in run according to kind: a BurglarNewLoginActivity for 0, a PrivacyContactPage
     * otherwise; a mismatched pairing throws ClassCastException.
     */
    public final Object target;
    public final long id;
    /**
     * A String for kind 0 and a TaskHandler for every other kind.
     */
    public final Object argument;

    public BackupRestoreTask(Object target, long id, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.id = id;
        this.argument = argument;
    }

    public final void run() {
        switch (kind) {
            case 0:
                BurglarNewLoginActivity.onMailSentCallback((BurglarNewLoginActivity) target, id, (String) argument);
                break;
            default: {
                PrivacyContactPage page = (PrivacyContactPage) target;
                long id = this.id;
                TaskHandler handler = (TaskHandler) argument;

                // Removes the contact's own row from privacy_contact by its _id before its saved
                // records are restored.
                SQLiteDatabase database = PrivacyContactDb.openDatabase((PrivacyMainActivity) page.context, PrivacyMainActivity.getDbName(page.mainActivity), true);
                database.delete("privacy_contact", "_id=?", new String[] {String.valueOf(id)});

                Context context = (PrivacyMainActivity) page.context;
                // Type 0 falls to the constructor's default branch, giving the 25 call-log columns
                // and types that describe the calls table read below.
                PrivacyRecordBackup backup = new PrivacyRecordBackup(context, 0);
                String dbName = PrivacyMainActivity.getDbName(page.mainActivity);

                // Move the backed-up call log entries back into the system call log
                synchronized (backup) {
                    SQLiteDatabase callsDb = null;
                    Cursor callsCursor = null;
                    try {
                        callsDb = PrivacyContactDb.openDatabase(context, dbName, true);
                        callsCursor = callsDb.rawQuery("SELECT * FROM calls WHERE privacy_contact_id=?", new String[] {String.valueOf(id)});

                        // getColumnIndex gives -1 for a listed column that the calls table does
                        // not have.
                        int[] callIndexes = new int[backup.columnNames.length];
                        for (int i = 0; i < backup.columnNames.length; i++) {
                            callIndexes[i] = callsCursor.getColumnIndex(backup.columnNames[i]);
                        }

                        Uri callsUri = CallLog.Calls.CONTENT_URI;
                        ContentResolver callsResolver = backup.context.getContentResolver();

                        callsCursor.moveToFirst();
                        while (!callsCursor.isAfterLast()) {
                            ContentValues model = new ContentValues();
                            for (int i = 0; i < backup.columnNames.length; i++) {
                                int columnType = backup.columnTypes[i];
                                if (columnType == 0) {
                                    long columnId = callsCursor.getLong(callIndexes[i]);
                                    // backupCalls stored -1 for an integer column the call log
                                    // lacked, so -1 leaves the column out of the insert; a genuine
                                    // value of -1 is dropped the same way.
                                    if (-1 != columnId) {
                                        model.put(backup.columnNames[i], columnId);
                                    }
                                } else if (columnType == 1) {
                                    String columnValue = callsCursor.getString(callIndexes[i]);
                                    // Null text, which backupCalls wrote for missing text columns,
                                    // is likewise left out.
                                    if (columnValue != null) {
                                        model.put(backup.columnNames[i], columnValue);
                                    }
                                }
                            }

                            // _id is not in the column list, so the backup's own row id is not
                            // copied into the call log.
                            callsResolver.insert(callsUri, model);
                            callsCursor.moveToNext();
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                        Log.d("PrivacyCommon", "SecurityException: " + e.getMessage());
                    } finally {
                        if (callsCursor != null) {
                            callsCursor.close();
                        }
                        if (callsDb != null) {
                            callsDb.close();
                        }
                    }
                }

                // Unlike the call restore, the SMS restore has no SecurityException handler, so a
                // refused write leaves run early and the handler gets no message.
                SQLiteDatabase sqLiteDb = PrivacyContactDb.openDatabase(context, PrivacyMainActivity.getDbName(page.mainActivity), true);
                Cursor resultSet = sqLiteDb.rawQuery("SELECT * FROM sms WHERE privacy_contact_id=?", new String[] {String.valueOf(id)});

                // Same 12 names and types as PrivacyRecordBackup type 1, which backupSms used to
                // fill the sms table.
                String[] columnNames = {"address", "person", "date", "protocol", "read", "status", "type", "reply_path_present", "body", "locked", "error_code", "seen"};
                int[] columnTypes = {1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0};

                int[] columnIndexes = new int[columnNames.length];
                for (int i = 0; i < columnNames.length; i++) {
                    columnIndexes[i] = resultSet.getColumnIndex(columnNames[i]);
                }

                Uri uri = Uri.parse("content://sms/");
                ContentResolver resolver = context.getContentResolver();

                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // body never runs.
                resultSet.moveToFirst();
                while (!resultSet.isAfterLast()) {
                    ContentValues model = new ContentValues();
                    for (int i = 0; i < columnNames.length; i++) {
                        if (columnTypes[i] == 0) {
                            long columnId = resultSet.getLong(columnIndexes[i]);
                            if (-1 != columnId) {
                                model.put(columnNames[i], columnId);
                            }
                        } else if (columnTypes[i] == 1) {
                            String columnValue = resultSet.getString(columnIndexes[i]);
                            if (columnValue != null) {
                                model.put(columnNames[i], columnValue);
                            }
                        }
                    }

                    resolver.insert(uri, model);
                    resultSet.moveToNext();
                }

                resultSet.close();
                sqLiteDb.close();
                // A what of 0 with no payload signals completion; it is sent only after both
                // restores have run.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = null;
                handler.sendMessage(msg);
                break;
            }
        }
    }
}
