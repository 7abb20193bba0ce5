package jp.velberia.kmsplus.block;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import unnamed.PrivacyContactDb;

/**
 * The block list, content://com.ikingsoftjp.mguard.provider.phoneBlock/phone_block: the
 * privacy_contact table of block.db (_id, contact_name, phone_num, state 1 blacklist / 2
 * whitelist, block_mode). phone_block/# addresses one row by _id. Every change notifies the
 * phone_block URI, which the protection service and the block pages observe.
 */
public class PhoneBlockProvider extends ContentProvider {
    public static final String AUTHORITY = "com.ikingsoftjp.mguard.provider.phoneBlock";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/phone_block");
    private static final int LIST = 1;
    private static final int ROW = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "phone_block", LIST);
        MATCHER.addURI(AUTHORITY, "phone_block/#", ROW);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private SQLiteDatabase open(boolean writable) {
        return PrivacyContactDb.openDatabase(getContext(), "block.db", writable);
    }

    /** Adds "_id = ?" for a row URI to the caller's selection. */
    private static String rowSelection(Uri uri, String selection) {
        if (MATCHER.match(uri) != ROW) {
            return selection;
        }
        return selection == null || selection.isEmpty() ? "_id = ?" : "(" + selection + ") AND _id = ?";
    }

    private static String[] rowArgs(Uri uri, String[] selectionArgs) {
        if (MATCHER.match(uri) != ROW) {
            return selectionArgs;
        }
        String id = uri.getLastPathSegment();
        if (selectionArgs == null) {
            return new String[]{id};
        }
        String[] args = new String[selectionArgs.length + 1];
        System.arraycopy(selectionArgs, 0, args, 0, selectionArgs.length);
        args[selectionArgs.length] = id;
        return args;
    }

    private static void check(Uri uri) {
        if (MATCHER.match(uri) == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        check(uri);
        // The database stays open while the cursor is in use; SQLite closes it with the cursor's
        // last reference.
        Cursor cursor = open(false).query("privacy_contact", projection, rowSelection(uri, selection),
                rowArgs(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return MATCHER.match(uri) == ROW ? "vnd.android.cursor.item/phone_block" : "vnd.android.cursor.dir/phone_block";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != LIST) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        SQLiteDatabase db = open(true);
        long id = db.insert("privacy_contact", null, values);
        db.close();
        if (id == -1) {
            return null;
        }
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        check(uri);
        SQLiteDatabase db = open(true);
        int count = db.delete("privacy_contact", rowSelection(uri, selection), rowArgs(uri, selectionArgs));
        db.close();
        if (count > 0) {
            getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        check(uri);
        SQLiteDatabase db = open(true);
        int count = db.update("privacy_contact", values, rowSelection(uri, selection), rowArgs(uri, selectionArgs));
        db.close();
        if (count > 0) {
            getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        }
        return count;
    }
}
