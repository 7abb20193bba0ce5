/*
 * Static helpers over a privacy_contact table kept in separately named SQLite files. Each call
 * opens its own database through a fresh DbOpenHelper and closes it before returning, so no
 * connection is shared between calls. The lookups match by number suffix and return -1 when
 * nothing matches. insertPrivacyContacts adds or updates rows and can then back up a contact's SMS
 * and call records, filed under the row id, before calling the backups' delete methods.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

public abstract class PrivacyContactDb {
	public static volatile HashMap contactIndex = new HashMap();
	public static volatile HashMap contactCache = new HashMap();
	
	/**
	 * writable selects getWritableDatabase, otherwise getReadableDatabase; the caller owns the
	 * returned database and closes it, as every method here does.
	 */
	public static SQLiteDatabase openDatabase(Context context, String name, boolean writable) {
		SQLiteOpenHelper safeOpenHelper = new DbOpenHelper(context, name, null, 1, 3);
		if (writable) {
			return safeOpenHelper.getWritableDatabase();
		}
		return safeOpenHelper.getReadableDatabase();
	}

	/**
	 * table is passed on as the database file name. The leading % makes LIKE a suffix match, so a
	 * normalized 12345 matches a stored 0312345; only the first matching row's _id is returned,
	 * else -1.
	 */
	public static int findContactId(Context context, String table, String phoneNumber) {
		int id = -1;

		String device = DeviceUtils.normalizePhoneNumber(phoneNumber);

		SQLiteDatabase db = PrivacyContactDb.openDatabase(context, table, true);
		String[] filters = { "%" + device };
		Cursor cursor = db.rawQuery("SELECT _id FROM privacy_contact where phone_num LIKE ?", filters);

		if(cursor.moveToFirst() == true && cursor.isAfterLast() == false) {
			id = cursor.getInt(cursor.getColumnIndex("_id"));
		}
		cursor.close();
		db.close();
		
		return id;
	}

	public static void insertPrivacyContacts(Context context, String table,
			ContactList contacts, int state, boolean addToIndex, boolean updateOnConflict) {

		SQLiteDatabase db = openDatabase(context, table, true);
		PrivacyRecordBackup blackBackup = new PrivacyRecordBackup(context, 1);
		PrivacyRecordBackup whiteBackup = new PrivacyRecordBackup(context, 0);

		for (int i = 0; i < contacts.size(); i++) {
			ContactEntry contact = contacts.get(i);

			ContentValues values = new ContentValues();
			values.put("contact_name", (String) contact.get("name"));
			values.put("phone_num", contact.getPhoneNumber());
			values.put("state", Integer.valueOf(state));

			// insert returns -1 when the row cannot be added, for example on a constraint
			// conflict; only then, and only with updateOnConflict, is the update path tried.
			long rowId = db.insert("privacy_contact", null, values);
			boolean success;

			if (rowId == -1 && updateOnConflict) {
				values.clear();
				values.put("contact_name", (String) contact.get("name"));
				values.put("state", Integer.valueOf(state));

				rowId = db.update("privacy_contact", values, "phone_num=?",
						new String[] { contact.getPhoneNumber() });
				success = rowId != 0L;
				// update returns the row count; the records are filed under the row's id.
				if (success) {
					rowId = DatabaseUtils.longForQuery(db, "SELECT _id FROM privacy_contact WHERE phone_num=?",
							new String[] { contact.getPhoneNumber() });
				}
			} else {
				// Without updateOnConflict, a failed insert leaves success false and the contact
				// gets no backup.
				success = rowId != -1;
			}

			// blackBackup, built with 1, handles SMS and whiteBackup, built with 0, handles calls;
			// both file their copies under the same rowId and table.
			if (success && addToIndex) {
				blackBackup.backupSms(rowId, table, contact.getPhoneNumber());
				boolean callsCopied = whiteBackup.backupCalls(rowId, table, contact.getPhoneNumber());
				blackBackup.deleteSms(contact.getPhoneNumber());
				// Calls are removed from the system log only when all their copies were saved.
				if (callsCopied) {
					whiteBackup.deleteCalls(contact.getPhoneNumber());
				}
			}
			
		}

		db.close();
	}

	public static long findPrivacyContactId(Context context, String phoneNumber) {
		long id = -1;

		// An empty number returns -1 without opening privacy.db; a null number throws on equals.
		if(phoneNumber.equals("") == true) {
			return id;
		}
		
		SQLiteDatabase db = PrivacyContactDb.openDatabase(context, "privacy.db", false);
		String[] filters = { "%" + DeviceUtils.normalizePhoneNumber(phoneNumber) };
		// Spaces and hyphens are stripped from the stored number before the suffix match, so a
		// stored 03-1234 5678 matches a lookup normalized to 12345678.
		Cursor cursor = db.rawQuery(new String("SELECT _id FROM privacy_contact WHERE REPLACE(REPLACE(phone_num, ' ', ''), '-', '') LIKE ?"), filters);
		
		if(cursor.moveToFirst() == true) {
			id = cursor.getLong(0);
		}
		cursor.close();
		db.close();
		return id;
	}

	/**
	 * Same lookup as findPrivacyContactId, run against block.db instead of privacy.db.
	 */
	public static long findBlockedContactId(Context context, String phoneNumber) {
		long id = -1;

		if(phoneNumber.equals("") == true) {
			return id;
		}
		
		SQLiteDatabase db = PrivacyContactDb.openDatabase(context, "block.db", false);
		String[] filters = { "%" + DeviceUtils.normalizePhoneNumber(phoneNumber) };
		Cursor cursor = db.rawQuery(new String("SELECT _id FROM privacy_contact WHERE REPLACE(REPLACE(phone_num, ' ', ''), '-', '') LIKE ?"), filters);
		
		if(cursor.moveToFirst() == true) {
			id = cursor.getLong(0);
		}
		cursor.close();
		db.close();
		return id;
	}
}
