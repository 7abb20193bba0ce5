package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Open helper shared by two databases; schema picks the tables. Schema 1 is anti_scan_db: scanlog
 * (the flagged files of the last scan, read by column position as filepath, packagename,
 * operator, installed) and defenselog (one row per app checked at install time, stamped with the
 * local time). Schema 4 is the browser's webBlacklist.db with browser_web_blacklist.
 */
public final class AntiScanDbHelper extends SQLiteOpenHelper {
    public final int schema;

    public AntiScanDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int schema) {
        super(context, name, factory, version);
        this.schema = schema;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        switch (this.schema) {
            case 1:
                db.execSQL("CREATE TABLE IF NOT EXISTS scanlog(filepath TEXT, packagename TEXT, operator INTEGER, installed INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS defenselog(id INTEGER PRIMARY KEY AUTOINCREMENT, packagename TEXT, actiontype INTEGER, appName TEXT, sate INTEGER, actiontime TEXT DEFAULT (datetime('now','localtime')))");
                return;
            case 4:
                db.execSQL("CREATE TABLE IF NOT EXISTS browser_web_blacklist(_id INTEGER PRIMARY KEY AUTOINCREMENT, blacklist_name TEXT, blacklist_url TEXT)");
                return;
            case 5:
                db.execSQL("CREATE TABLE IF NOT EXISTS browser_web_bookmark(_id INTEGER PRIMARY KEY AUTOINCREMENT, bookmark_name TEXT, bookmark_url TEXT)");
                return;
            default:
                throw new IllegalArgumentException("unknown schema " + this.schema);
        }
    }

    /**
     * An upgrade creates any table that is missing and keeps the existing rows.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
