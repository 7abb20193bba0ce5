package jp.velberia.kmsplus.block;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * The phone's own providers that the block and privacy jobs read and change: the SMS inbox
 * (content://sms), the call log (content://call_log/calls) and the contacts with their numbers
 * (content://com.android.contacts: contacts, data/phones, phone_lookup/<number>), in one
 * in-memory database.
 */
public final class DeviceProviders extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers the providers for the running test and returns them for seeding. */
    public static DeviceProviders install() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "sms;call_log;com.android.contacts";
        return Robolectric.buildContentProvider(DeviceProviders.class).create(info).get();
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, person INTEGER,"
                + " date INTEGER, protocol INTEGER, read INTEGER, status INTEGER, type INTEGER,"
                + " reply_path_present INTEGER, body TEXT, locked INTEGER, error_code INTEGER, seen INTEGER)");
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, date INTEGER, duration INTEGER,"
                + " type INTEGER, name TEXT)");
        db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT,"
                + " data1 TEXT, data15 BLOB)");
        db.execSQL("CREATE VIEW contacts AS SELECT contact_id AS _id, display_name, 1 AS has_phone_number"
                + " FROM phones GROUP BY contact_id");
        return true;
    }

    /** A message in the inbox of conversation threadId. */
    public void addSms(long threadId, String address, String body) {
        ContentValues row = new ContentValues();
        row.put("thread_id", threadId);
        row.put("address", address);
        row.put("body", body);
        row.put("date", System.currentTimeMillis());
        row.put("type", 1);
        db.insert("sms", null, row);
    }

    /** A contact with one number. */
    public void addContact(long contactId, String name, String number) {
        ContentValues row = new ContentValues();
        row.put("contact_id", contactId);
        row.put("display_name", name);
        row.put("data1", number);
        db.insert("phones", null, row);
    }

    private static String table(Uri uri) {
        switch (uri.getAuthority()) {
            case "sms":
                return "sms";
            case "call_log":
                return "calls";
            default:
                return uri.getPathSegments().get(0).equals("contacts") ? "contacts" : "phones";
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (uri.getAuthority().equals("com.android.contacts") && uri.getPathSegments().get(0).equals("phone_lookup")) {
            return db.query("phones", projection, "data1=?", new String[]{uri.getLastPathSegment()}, null, null, null);
        }
        String order = sortOrder == null ? null : sortOrder.replace(" COLLATE LOCALIZED", "");
        return db.query(table(uri), projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values)));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
