/*
 * Copies a contact's call-log entries and SMS messages into a private SQLite database, and deletes
 * the originals from the system providers. The constructor picks one column layout: type 1 gives
 * the 12 SMS columns, and any other type gives the 25 call-log columns. backupCalls and backupSms
 * copy exactly that layout, so an instance must be built with the type that matches the method
 * called. Numbers are matched as a suffix of the stored number with spaces removed, and SMS are
 * located by conversation thread. BackupRestoreTask copies the rows back using the same layouts.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.util.Log;

public final class PrivacyRecordBackup {

    public final Context context;

    /**
     * Parallel to columnTypes: index i in both arrays describes one column, and every loop indexes
     * both by the same i.
     */
    public final String[] columnNames;

    // 0 = integer column, 1 = text column
    public final int[] columnTypes;

    /**
     * Type 1 selects the SMS layout; every other value, including 0, selects the call-log layout.
     */
    public PrivacyRecordBackup(Context context, int type) {
        switch (type) {
        default:
            columnNames = new String[25];
            columnNames[0] = "firewalltype";
            columnNames[1] = "contact_id";
            columnNames[2] = "numberlabel";
            columnNames[3] = "matched_number";
            columnNames[4] = "type";
            columnNames[5] = "date";
            columnNames[6] = "lookup_uri";
            columnNames[7] = "forwarded_call";
            columnNames[8] = "my_number";
            columnNames[9] = "name";
            columnNames[10] = "number_type";
            columnNames[11] = "mark_deleted";
            columnNames[12] = "normalized_number";
            columnNames[13] = "photo_id";
            columnNames[14] = "formatted_number";
            columnNames[15] = "sync_1";
            columnNames[16] = "source_id";
            columnNames[17] = "number";
            columnNames[18] = "geocoded_location";
            columnNames[19] = "countryiso";
            columnNames[20] = "numbertype";
            columnNames[21] = "new";
            columnNames[22] = "duration";
            columnNames[23] = "voicemail_uri";
            columnNames[24] = "is_read";

            // Must keep the same length and order as columnNames above.
            columnTypes = new int[25];
            columnTypes[0] = 0;
            columnTypes[1] = 0;
            columnTypes[2] = 1;
            columnTypes[3] = 1;
            columnTypes[4] = 0;
            columnTypes[5] = 0;
            columnTypes[6] = 1;
            columnTypes[7] = 0;
            columnTypes[8] = 1;
            columnTypes[9] = 1;
            columnTypes[10] = 0;
            columnTypes[11] = 0;
            columnTypes[12] = 1;
            columnTypes[13] = 0;
            columnTypes[14] = 1;
            columnTypes[15] = 1;
            columnTypes[16] = 1;
            columnTypes[17] = 1;
            columnTypes[18] = 1;
            columnTypes[19] = 1;
            columnTypes[20] = 0;
            columnTypes[21] = 0;
            columnTypes[22] = 0;
            columnTypes[23] = 1;
            columnTypes[24] = 0;
            break;

        case 1:
            columnNames = new String[12];
            columnNames[0] = "address";
            columnNames[1] = "person";
            columnNames[2] = "date";
            columnNames[3] = "protocol";
            columnNames[4] = "read";
            columnNames[5] = "status";
            columnNames[6] = "type";
            columnNames[7] = "reply_path_present";
            columnNames[8] = "body";
            columnNames[9] = "locked";
            columnNames[10] = "error_code";
            columnNames[11] = "seen";

            columnTypes = new int[12];
            columnTypes[0] = 1;
            columnTypes[1] = 0;
            columnTypes[2] = 0;
            columnTypes[3] = 0;
            columnTypes[4] = 0;
            columnTypes[5] = 0;
            columnTypes[6] = 0;
            columnTypes[7] = 0;
            columnTypes[8] = 1;
            columnTypes[9] = 0;
            columnTypes[10] = 0;
            columnTypes[11] = 0;

            break;
        }

        this.context = context;
    }

    /**
     * Copies every call log row whose number, with spaces removed, ends with the normalized number
     * into the "calls" table, tagged with contactId. A SecurityException, such as one from a
     * missing call log permission, is logged and nothing is copied. Returns true only when every
     * row was copied.
     */
    public boolean backupCalls(long contactId, String dbName, String number) {
        int[] columnIndexes;
        Cursor resultSet;
        boolean copied = true;

        try {
            // The leading % makes LIKE a suffix match: for a normalized value 0312345678, a stored
            // 03 1234 5678 becomes 0312345678 and matches, as does any longer number ending in
            // those digits.
            resultSet = context.getContentResolver().query(
                    CallLog.Calls.CONTENT_URI,
                    null,
                    "REPLACE(number,' ','') LIKE ?",
                    new String[] {"%".concat(DeviceUtils.normalizePhoneNumber(number))},
                    null);

            // getColumnIndex gives -1 for a column this device's call log lacks; the row loop then
            // stores a placeholder instead of reading.
            columnIndexes = new int[columnNames.length];
            for (int i = 0; i < columnNames.length; i++) {
                columnIndexes[i] = resultSet.getColumnIndex(columnNames[i]);
            }

            SQLiteDatabase writableDb = PrivacyContactDb.openDatabase(
                    context,
                    dbName,
                    true);

            // All inserts share one transaction committed after the loop; an insert returning -1
            // does not stop the others from being committed.
            writableDb.beginTransaction();

            resultSet.moveToFirst();
            while (!resultSet.isAfterLast()) {
                ContentValues model = new ContentValues();
                // Links the copy to its contact; the restore selects rows by this column.
                model.put("privacy_contact_id", contactId);

                for (int i = 0; i < columnNames.length; i++) {
                    if (columnTypes[i] == 0) {
                        // Missing integer columns are saved as -1 and missing text columns as
                        // null, the exact values the restore skips.
                        model.put(columnNames[i], columnIndexes[i] == -1 ? -1 : resultSet.getLong(columnIndexes[i]));
                    } else if (columnTypes[i] == 1) {
                        model.put(columnNames[i], columnIndexes[i] == -1 ? null : resultSet.getString(columnIndexes[i]));
                    }
                }

                // insert returns -1 for a row that failed. The loop goes on, and the result
                // reports the failure.
                long id = writableDb.insert("calls", null, model);
                Log.d("PrivacyCommon", "backupCalls, insert, nret=" + id);
                // Example: inserts returning 5, -1 and 7 leave copied false, though rows 5 and 7
                // stay saved.
                copied &= id != -1;
                resultSet.moveToNext();
            }

            writableDb.setTransactionSuccessful();
            writableDb.endTransaction();

            resultSet.close();
            writableDb.close();
        } catch (SecurityException e) {
            Log.d("PrivacyCommon", "SecurityException: " + e.getMessage());
            return false;
        }
        return copied;
    }

    /**
     * Copies every message of the first SMS thread matching the number into the sms table, tagged
     * with contactId. It returns silently when no thread matches. Unlike backupCalls, it has no
     * SecurityException handler and does not report failed inserts.
     */
    public void backupSms(long contactId, String dbName, String number) {
        Uri uri = Uri.parse("content://sms/");
        ContentResolver resolver = context.getContentResolver();

        // Only one thread is used, because findThreadId takes the first match; messages in other
        // matching threads are not copied.
        long threadId = findThreadId(number);
        if (-1 == threadId) {
            return;
        }

        Cursor resultSet = resolver.query(
                uri,
                null,
                "thread_id=?",
                new String[] {String.valueOf(threadId)},
                null);

        int[] columnIndexes = new int[columnNames.length];
        for (int i = 0; i < columnNames.length; i++) {
            columnIndexes[i] = resultSet.getColumnIndex(columnNames[i]);
        }

        SQLiteDatabase writableDb = PrivacyContactDb.openDatabase(
                context,
                dbName,
                true);

        writableDb.beginTransaction();

        resultSet.moveToFirst();
        while (!resultSet.isAfterLast()) {
            ContentValues model = new ContentValues();
            model.put("privacy_contact_id", contactId);

            for (int i = 0; i < columnNames.length; i++) {
                if (columnTypes[i] == 0) {
                    model.put(columnNames[i], columnIndexes[i] == -1 ? -1 : resultSet.getLong(columnIndexes[i]));
                } else if (columnTypes[i] == 1) {
                    model.put(columnNames[i], columnIndexes[i] == -1 ? null : resultSet.getString(columnIndexes[i]));
                }
            }

            writableDb.insert("sms", null, model);
            resultSet.moveToNext();
        }

        resultSet.close();

        writableDb.setTransactionSuccessful();
        writableDb.endTransaction();
        writableDb.close();
    }

    /**
     * Returns the thread_id of the first SMS row whose address, with spaces removed, ends with the
     * normalized number. It returns -1 when nothing matches or the query throws. The number is
     * normalized before the try, so a failure there is not caught. With no sort order, which match
     * comes first is up to the provider.
     */
    public long findThreadId(String number) {
        String[] projection = {"thread_id"};
        String selection = "REPLACE(address,' ','') LIKE ?";
        String[] matchedContent = new String[] {"%".concat(DeviceUtils.normalizePhoneNumber(number))};
        long result = -1;

        try {
            Uri uri = Uri.parse("content://sms/");
            ContentResolver resolver = context.getContentResolver();

            Cursor resultSet = resolver.query(
                    uri,
                    projection,
                    selection,
                    matchedContent,
                    null);

            // An empty result makes moveToFirst false, leaving -1.
            if (resultSet.moveToFirst()) {
                result = resultSet.getLong(0);
            }
            resultSet.close();
        } catch (Exception e) {}

        return result;
    }

    /**
     * Deletes call log entries whose number, with spaces removed, ends with the given number. The
     * given number is stripped of spaces and hyphens here instead of going through
     * normalizePhoneNumber as in backupCalls, so keep the two consistent when changing either.
     * Example: 03-1234 5678 becomes the pattern %0312345678.
     */
    public void deleteCalls(String number) {
        try {
            Uri uri = CallLog.Calls.CONTENT_URI;
            context.getContentResolver().delete(
                    uri,
                    "REPLACE(number,' ','') LIKE ?",
                    new String[] {"%" + number.replace(" ", "").replace("-", "")});
        } catch (SecurityException e) {
            e.printStackTrace();
            Log.d("PrivacyCommon", "SecurityException: " + e.getMessage());
        }
    }

    /**
     * Deletes the whole first matching SMS thread, the same set backupSms copies, so backupSms
     * must run first to keep a copy. No match deletes nothing, and there is no exception handler
     * here.
     */
    public void deleteSms(String number) {
        long threadId = findThreadId(number);
        if (-1 == threadId) {
            return;
        }

        Uri uri = Uri.parse("content://sms/");
        context.getContentResolver().delete(
                uri,
                "thread_id=?",
                new String[] {String.valueOf(threadId)});
    }
}
