package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import jp.velberia.kmsplus.appLock.SecurityQuestionItem;

/**
 * Database of the app lock. Table "applock" holds one row per locked package (column pkg), table
 * "applock_securityQuestion" the questions and answers used to recover the lock password. The
 * content provider of the locked-app list reads and writes the same tables.
 */
public class SecurityQuestionDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "applock.db";
    public static final String TABLE_APPLOCK = "applock";
    public static final String TABLE_QUESTION = "applock_securityQuestion";

    public final Context context;
    public SQLiteDatabase database;

    public SecurityQuestionDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // pkg is unique, so locking an app twice leaves one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_APPLOCK
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, pkg TEXT UNIQUE)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_QUESTION
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, question TEXT, answer TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_APPLOCK);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTION);
        onCreate(db);
    }

    /**
     * Opens the database for writing, creating the tables on first use.
     */
    public void open() {
        database = getWritableDatabase();
    }

    /**
     * Stores one question with its answer. Returns false when the row could not be written.
     */
    public boolean addQuestion(SecurityQuestionItem item) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("question", item.getQuestion());
        values.put("answer", item.getAnswer());
        long id = db.insert(TABLE_QUESTION, null, values);
        return id != -1;
    }

    /**
     * All stored questions in the order they were saved.
     */
    public ArrayList<SecurityQuestionItem> getQuestions() {
        ArrayList<SecurityQuestionItem> list = new ArrayList<SecurityQuestionItem>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_QUESTION, new String[]{"_id", "question", "answer"}, null, null, null, null, "_id ASC");
        while (cursor.moveToNext()) {
            SecurityQuestionItem item = new SecurityQuestionItem(cursor.getString(1), cursor.getString(2));
            item.setId(cursor.getInt(0));
            list.add(item);
        }
        cursor.close();
        return list;
    }

    /**
     * Package names of every locked app.
     */
    public ArrayList<String> getLockedApps() {
        ArrayList<String> list = new ArrayList<String>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_APPLOCK, new String[]{"pkg"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    /**
     * Same list as getLockedApps; the app list pages compare installed packages against it.
     */
    public ArrayList<String> queryLockedPackages() {
        return getLockedApps();
    }
}
