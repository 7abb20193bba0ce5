/*
 * Reads, searches and deletes rows of the browser_web_blacklist table in webBlacklist.db, and
 * normalises URLs by stripping their scheme. Each operation opens its own database through
 * openBlacklistDb and closes it before returning, so no connection is held between calls. Rows map
 * to StringPairRecord as (_id, blacklist_name, blacklist_url), and a missing name becomes an empty
 * string.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public abstract class WebBlacklistDb {
    /**
     * The running SDK level is appended to the query string when the class loads.
     */
    public static final String HOME_URL = "http://portal.example?v=4000470&" + Build.VERSION.SDK_INT;
    public static final String YAHOO_URL = "https://www.yahoo.co.jp";
    public static final String GOOGLE_URL = "https://www.google.co.jp";

    public static String stripScheme(String str) {
        if (str.toLowerCase().startsWith("http://") || str.toLowerCase().startsWith("https://")) {
            str = str.substring(str.indexOf("://") + 3, str.length());
        }
        return str.endsWith("/") ? StringUtils.dropEnd(1, 0, str) : str;
    }

    public static boolean deleteBlacklistEntry(Context context, StringPairRecord item) {
        SQLiteDatabase openBlacklistDb = openBlacklistDb(context, true);
        // Matches item.code against _id and returns true when at least one row was removed.
        int delete = openBlacklistDb.delete("browser_web_blacklist", "_id=?", new String[]{String.valueOf(item.code)});
        openBlacklistDb.close();
        return delete != 0;
    }

    /**
     * A new AntiScanDbHelper is built on every call; the caller owns the returned database and
     * must close it.
     */
    public static SQLiteDatabase openBlacklistDb(Context context, boolean isWrite) {
        SQLiteOpenHelper antiScanDbHelper = new AntiScanDbHelper(context, "webBlacklist.db", null, 1, 4);
        Log.d("WebBlacklistDBHelper", "construct db");
        return isWrite ? antiScanDbHelper.getWritableDatabase() : antiScanDbHelper.getReadableDatabase();
    }

    public static ArrayList readBlacklist(Context context) {
        Log.d("WebBlacklistCommon", "readList");
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase openBlacklistDb = openBlacklistDb(context, false);
        Cursor rawQuery = openBlacklistDb.rawQuery("SELECT * FROM browser_web_blacklist", null);
        int columnIndex = rawQuery.getColumnIndex("blacklist_name");
        int columnIndex2 = rawQuery.getColumnIndex("blacklist_url");
        int columnIndex3 = rawQuery.getColumnIndex("_id");
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop adds
        // nothing and an empty list is returned.
        rawQuery.moveToFirst();
        while (!rawQuery.isAfterLast()) {
            String string = rawQuery.getString(columnIndex2);
            String string2 = rawQuery.getString(columnIndex);
            // Null and empty names both become an empty string, while URLs are kept as read,
            // including null.
            if (TextUtils.isEmpty(string2)) {
                string2 = "";
            }
            arrayList.add(new StringPairRecord(rawQuery.getInt(columnIndex3), string2, string));
            rawQuery.moveToNext();
        }
        rawQuery.close();
        openBlacklistDb.close();
        return arrayList;
    }

    public static ArrayList searchBlacklistByUrl(Context context, StringPairRecord item) {
        Log.d("WebBlacklistCommon", "searchWithUrlList");
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase openBlacklistDb = openBlacklistDb(context, false);
        // The URL must equal item.second exactly; no scheme stripping is applied here.
        Cursor rawQuery = openBlacklistDb.rawQuery("SELECT * FROM browser_web_blacklist WHERE blacklist_url=?", new String[]{String.valueOf(item.second)});
        int columnIndex = rawQuery.getColumnIndex("blacklist_name");
        int columnIndex2 = rawQuery.getColumnIndex("blacklist_url");
        int columnIndex3 = rawQuery.getColumnIndex("_id");
        rawQuery.moveToFirst();
        while (!rawQuery.isAfterLast()) {
            String string = rawQuery.getString(columnIndex2);
            String string2 = rawQuery.getString(columnIndex);
            if (TextUtils.isEmpty(string2)) {
                string2 = "";
            }
            arrayList.add(new StringPairRecord(rawQuery.getInt(columnIndex3), string2, string));
            rawQuery.moveToNext();
        }
        rawQuery.close();
        openBlacklistDb.close();
        return arrayList;
    }
}
