/*
 * Keeps one lazily created instance that writes calls into the "calls" table of block.db, reads
 * them back as TimestampRecord lists and posts a phone-block notification. insertCall and
 * queryCalls each open the database through PrivacyContactDb. queryCalls also uses the
 * PhoneBlockManager settings captured at first creation to look up contact names.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;

import jp.velberia.kmsplus.block.PhoneBlockMainActivity;

public final class CallLogManager {
    /**
     * callLogColumnFlags has one entry for each name here (25 each), so the two arrays pair up by
     * index.
     */
    public static final String[] callLogColumns = new String[]{"firewalltype", "contact_id", "numberlabel", "matched_number", "type", "date", "lookup_uri", "forwarded_call", "my_number", "name", "number_type", "mark_deleted", "normalized_number", "photo_id", "formatted_number", "sync_1", "source_id", "number", "geocoded_location", "countryiso", "numbertype", "new", "duration", "voicemail_uri", "is_read"};
    public static final int[] callLogColumnFlags = new int[]{0, 0, 1, 1, 0, 0, 1, 0, 1, 1, 0, 0, 1, 0, 1, 1, 1, 1, 1, 1, 0, 0, 0, 1, 0};
    /**
     * The context passed when the instance is first created is kept; later getInstance calls
     * return the same object and ignore their argument.
     */
    public static CallLogManager instance;
    public ArrayList calls;
    public Context context;
    public long lastCallId;
    public PhoneBlockManager settings;

    public static CallLogManager getInstance(Context context) {
        CallLogManager callLogManager = instance;
        if (callLogManager == null) {
            callLogManager = new CallLogManager();
            callLogManager.lastCallId = -1L;
            callLogManager.context = context;
            callLogManager.settings = PhoneBlockManager.getInstance(context);
            instance = callLogManager;
        }
        return callLogManager;
    }

    public final void insertCall(long time, String number) {
        Context context = this.context;
        SQLiteDatabase db = PrivacyContactDb.openDatabase(context, "block.db", true);
        // The contact id is looked up by number in block.db and stored as privacy_contact_id,
        // which queryCalls later uses to find the contact's name.
        int cid = PrivacyContactDb.findContactId(context, "block.db", number);
        ContentValues values = new ContentValues();
        values.put("privacy_contact_id", Integer.valueOf(cid));
        values.put("date", Long.valueOf(time));
        values.put("number", number);
        // Duration is stored as 0 for every inserted call, and the given time goes into date.
        values.put("duration", Integer.valueOf(0));
        db.insert("calls", null, values);
    }

    /**
     * Returns the calls newest first; an empty table gives an empty list. Fields are filled by
     * position: _id into durationMillis (the row id ClickActionHandler deletes by), number into
     * title, privacy_contact_id into name, the stored or contact name into label, date into
     * endMillis.
     */
    public final ArrayList queryCalls() {
        ArrayList list = new ArrayList<>();
        SQLiteDatabase db = PrivacyContactDb.openDatabase(context, "block.db", false);
        Cursor cursor = db.rawQuery("SELECT _id,date,number,duration,name,privacy_contact_id FROM calls ORDER BY date DESC", null);
        int idIdx = cursor.getColumnIndex("_id");
        int dateIdx = cursor.getColumnIndex("date");
        int numIdx = cursor.getColumnIndex("number");
        int durationIdx = cursor.getColumnIndex("duration");
        int cidIdx = cursor.getColumnIndex("privacy_contact_id");
        int nameIdx = cursor.getColumnIndex("name");
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TimestampRecord record = new TimestampRecord();
            record.durationMillis = cursor.getLong(idIdx);
            record.title = cursor.getString(numIdx);
            record.name = cursor.getLong(cidIdx);
            record.label = cursor.getString(nameIdx);
            // A non-empty name from the PhoneBlockManager entry for this contact id wins over the
            // name stored in the row; a missing entry or a blank name keeps the row's value.
            BlockEntry entry = this.settings.getContactById(record.name);
            if (entry != null && !TextUtils.isEmpty(entry.name)) {
                record.label = entry.name;
            }
            record.endMillis = cursor.getLong(dateIdx);
            cursor.getLong(durationIdx);
            list.add(record);
            cursor.moveToNext();
        }
        // The cursor is closed before the database it reads from.
        cursor.close();
        db.close();
        return list;
    }

    public final void showBlockNotification(String number) {
        Context context = this.context;
        // The notification is posted only when the traffic settings enable block notifications.
        // The number is formatted into the phone_block_call_notification string, and tapping the
        // notification opens PhoneBlockMainActivity.
        if (ContextHolder.getTrafficInstance(context).isBlockNotificationEnabled()) {
            NotificationHelper.show(context, context.getString(R.string.title_phone_block),
                    String.format(context.getString(R.string.phone_block_call_notification), number),
                    new Intent(context, PhoneBlockMainActivity.class), 0, 0);
        }
    }
}
