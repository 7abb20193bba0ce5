package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the SMS block keywords: table phone_block_keyword with one row per keyword
 * (a keyword is stored once).
 */
public final class KeywordDatabaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "phone_block_keyword.db";

    public KeywordDatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS phone_block_keyword (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT UNIQUE)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
