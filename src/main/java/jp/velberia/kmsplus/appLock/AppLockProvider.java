package jp.velberia.kmsplus.appLock;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import unnamed.SecurityQuestionDbHelper;

/**
 * Locked-app list at content://com.ikingsoftjp.mguard.provider.applock/app_lock, one row per
 * locked package (columns _id and pkg). Backed by the "applock" table of the app lock database;
 * every change is announced on the list URI, which the app lock monitor observes.
 */
public class AppLockProvider extends ContentProvider {
    public static final String AUTHORITY = "com.ikingsoftjp.mguard.provider.applock";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/app_lock");

    private static final int APP_LOCK = 1;
    private static final int APP_LOCK_ID = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "app_lock", APP_LOCK);
        MATCHER.addURI(AUTHORITY, "app_lock/#", APP_LOCK_ID);
    }

    private SecurityQuestionDbHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new SecurityQuestionDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;
        switch (MATCHER.match(uri)) {
            case APP_LOCK:
                cursor = db.query(SecurityQuestionDbHelper.TABLE_APPLOCK, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case APP_LOCK_ID:
                cursor = db.query(SecurityQuestionDbHelper.TABLE_APPLOCK, projection, "_id=?",
                        new String[]{String.valueOf(ContentUris.parseId(uri))}, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case APP_LOCK:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".app_lock";
            case APP_LOCK_ID:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".app_lock";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != APP_LOCK) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A package that is already locked keeps its row and its id.
        long id = db.insertWithOnConflict(SecurityQuestionDbHelper.TABLE_APPLOCK, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        if (id == -1) {
            return null;
        }
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        switch (MATCHER.match(uri)) {
            case APP_LOCK:
                count = db.delete(SecurityQuestionDbHelper.TABLE_APPLOCK, selection, selectionArgs);
                break;
            case APP_LOCK_ID:
                count = db.delete(SecurityQuestionDbHelper.TABLE_APPLOCK, "_id=?", new String[]{String.valueOf(ContentUris.parseId(uri))});
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (count > 0) {
            getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        switch (MATCHER.match(uri)) {
            case APP_LOCK:
                count = db.update(SecurityQuestionDbHelper.TABLE_APPLOCK, values, selection, selectionArgs);
                break;
            case APP_LOCK_ID:
                count = db.update(SecurityQuestionDbHelper.TABLE_APPLOCK, values, "_id=?", new String[]{String.valueOf(ContentUris.parseId(uri))});
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (count > 0) {
            getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        }
        return count;
    }
}
