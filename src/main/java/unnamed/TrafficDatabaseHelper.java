/*
 * SQLite store for traffic data: daily mobile totals keyed by a yyyymmdd number, a per-package
 * traffic ranking, ad cleaner sources, cached per-package results and server notifications. Each
 * method opens the database through the helper. The synchronized ones close it when done, while
 * the others leave it open. onCreate builds the full version 6 schema, and onUpgrade adds what
 * older versions lack, step by step.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class TrafficDatabaseHelper extends SQLiteOpenHelper {
    public final Context context;

    public TrafficDatabaseHelper(Context context) {
        // onUpgrade compares a stored older version against this 6 and runs every step above the
        // stored number.
        super(context, "traffic_db", null, 6);
        this.context = context;
    }

    /**
     * Upserts one cached result by package in the caller's database: an existing row is updated,
     * otherwise a row is inserted without an id, which SQLite fills in as the INTEGER PRIMARY KEY
     * rowid. update returns the rows changed and insert the new row id or -1, so result > 0 means
     * the write took effect.
     */
    public static boolean saveAntiAppCache(SQLiteDatabase database, String packageName, int res) {
        ContentValues payload = new ContentValues();
        payload.put("package", packageName);
        payload.put("res", Integer.valueOf(res));
        Cursor cursor = database.rawQuery("SELECT res FROM anti_app_cache WHERE package=?", new String[]{packageName});
        long result = cursor.moveToFirst() ? database.update("anti_app_cache", payload, "package=?", new String[]{packageName}) : database.insert("anti_app_cache", null, payload);
        cursor.close();
        return result > 0;
    }

    public final synchronized void clearProcessRanklist() {
        SQLiteDatabase db = getWritableDatabase();
        // A null where clause removes every row of the ranking.
        db.delete("traffic_process_ranklist_table", null, null);
        db.close();
    }

    public final ArrayList getServerNotifications() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList ops = new ArrayList();
        Cursor c = db.rawQuery("SELECT * FROM server_notification", null);
        // Columns are read by position in table order: id, timestamp, detail, link, is_new. is_new
        // 1 maps to true and anything else to false, and an empty table yields an empty list.
        if (c.moveToFirst()) {
            do {
                long id = c.getLong(0);
                long timestamp = c.getLong(1);
                String detail = c.getString(2);
                String link = c.getString(3);
                boolean isNew = c.getInt(4) == 1;
                ops.add(new ServerNotification(id, timestamp, detail, link, isNew));
            } while (c.moveToNext());
        }
        c.close();
        return ops;
    }

    public final synchronized HashMap getProcessTraffic() {
        HashMap sTrafficArray = new HashMap();
        SQLiteDatabase db = getReadableDatabase();
        // Rows go into a map keyed by packageName, the table's primary key, so keys never clash;
        // today3gtraffic, month3gtraffic and lastTraffic fill latitude, longitude and altitude,
        // and appName fills summary.
        Cursor cursor = db.query("traffic_process_ranklist_table", null, null, null, null, null, null);
        Log.d("traffic", "start read process traffic");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            LocationRecord record = new LocationRecord();
            record.title = cursor.getString(cursor.getColumnIndex("packageName"));
            record.latitude = cursor.getDouble(cursor.getColumnIndex("today3gtraffic"));
            record.longitude = cursor.getDouble(cursor.getColumnIndex("month3gtraffic"));
            record.altitude = cursor.getDouble(cursor.getColumnIndex("lastTraffic"));
            record.summary = cursor.getString(cursor.getColumnIndex("appName"));
            sTrafficArray.put(record.title, record);
            Log.d("traffic", String.format("package:%s, appName:%s, today3gtraffic:%f, month3gtraffic", record.title, record.summary, record.latitude, record.longitude));
            cursor.moveToNext();
        }
        Log.d("traffic", "end read process traffic");
        cursor.close();
        db.close();
        return sTrafficArray;
    }

    public final void storeAntiApps(HashMap appsMap) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            // All upserts share one transaction. A single failed upsert only logs and the loop
            // goes on, but an exception skips setTransactionSuccessful, so endTransaction rolls
            // everything back.
            db.beginTransaction();
            for (Map.Entry entry : (Set<Map.Entry>) appsMap.entrySet()) {
                if (!saveAntiAppCache(db, (String) entry.getKey(), (Integer) entry.getValue())) {
                    Log.e("TrafficDBHelper", "#storeAntiApps error: " + (String) entry.getKey());
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public final boolean syncServerNotifications(ArrayList serverNotifications) {
        ArrayList toInsert = new ArrayList();
        ArrayList toDelete = new ArrayList();
        ArrayList localNotifications = getServerNotifications();
        // Two-way diff relying on ServerNotification equality: local {1, 2} against server {2, 3}
        // deletes 1 and inserts 3. Identical sets return false without opening the database for
        // writing.
        for (Object notification : localNotifications) {
            if (!serverNotifications.contains((ServerNotification) notification)) {
                toDelete.add((ServerNotification) notification);
            }
        }

        for (Object notification : serverNotifications) {
            if (!localNotifications.contains((ServerNotification) notification)) {
                toInsert.add((ServerNotification) notification);
            }
        }

        if (toInsert.isEmpty() && toDelete.isEmpty()) {
            return false;
        }

        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            // Deletions run before insertions in the same transaction, so an entry replacing one
            // with the same id is inserted after the old row is gone, avoiding a primary key
            // clash.
            for (Object child : toDelete) {
                db.delete("server_notification", "id=?", new String[]{String.valueOf(((ServerNotification) child).id)});
            }
            for (Object child : toInsert) {
                ContentValues values = new ContentValues();
                values.put("id", Long.valueOf(((ServerNotification) child).id));
                values.put("timestamp", Long.valueOf(((ServerNotification) child).timestamp));
                values.put("detail", ((ServerNotification) child).detail);
                values.put("link", ((ServerNotification) child).link);
                values.put("is_new", Integer.valueOf(((ServerNotification) child).isNew ? 1 : 0));
                db.insert("server_notification", null, values);
            }

            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Upserts a source keyed by its timestamp, which serves as the id: the row is updated when
     * that id exists and inserted otherwise, with result > 0 read as in saveAntiAppCache.
     */
    public final boolean saveAdCleanerSource(TimedText source) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("id", Long.valueOf(source.timestamp));
        initialValues.put("source", source.text);
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query("ad_cleaner_sources", null, "id=?", new String[]{String.valueOf(source.timestamp)}, null, null, null);
        long result = cursor.moveToFirst() ? db.update("ad_cleaner_sources", initialValues, "id=?", new String[]{String.valueOf(source.timestamp)}) : db.insert("ad_cleaner_sources", null, initialValues);
        cursor.close();
        return result > 0;
    }

    public final synchronized void saveTodayTraffic(double trafficSize) {
        double CurTraffic;
        long lastCount;
        Calendar calendar = Calendar.getInstance();
        // The day key is year*10000 + (month+1)*100 + day, as Calendar months start at 0; the 5th
        // of month index 2 in year Y gives Y*10000 + 305.
        int lastday = calendar.get(Calendar.YEAR) * 10000 + ((calendar.get(Calendar.MONTH) + 1) * 100) + calendar.get(Calendar.DAY_OF_MONTH);
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query("traffic_total_table", null, "day=?", new String[]{String.valueOf(lastday)}, null, null, null);
        cursor.moveToFirst();
        // With no row for today, trafficSize is inserted as the day's total and 0 is logged as the
        // old value; otherwise trafficSize is added to the stored total and the row is updated.
        // lastCount holds the new row id or the count of rows updated.
        if (cursor.isAfterLast()) {
            cursor.close();
            ContentValues contentValues = new ContentValues();
            contentValues.put("day", Integer.valueOf(lastday));
            contentValues.put("mobile", trafficSize);
            lastCount = db.insert("traffic_total_table", null, contentValues);
            CurTraffic = 0.0d;
        } else {
            CurTraffic = cursor.getDouble(cursor.getColumnIndex("mobile"));
            cursor.close();
            ContentValues contentValues = new ContentValues();
            contentValues.put("day", Integer.valueOf(lastday));
            contentValues.put("mobile", Double.valueOf(CurTraffic + trafficSize));
            lastCount = db.update("traffic_total_table", contentValues, "day=?", new String[]{String.valueOf(lastday)});
        }
        ActivityHelper.log("TrafficDBHelper", String.format("save toady traffic, old_traffic:%fkb, new_traffic:%fkb, result:%d", CurTraffic, trafficSize, lastCount));
        db.close();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // A fresh database gets all six tables at once; the upgrade steps below create the same
        // later tables for older files.
        db.execSQL("CREATE TABLE IF NOT EXISTS traffic_total_table(`day` INTEGER NOT NULL,`mobile` REAL,PRIMARY KEY(day))");
        db.execSQL("CREATE TABLE IF NOT EXISTS traffic_process_ranklist_table(packageName varchar(128) NOT NULL, appName varchar(128) NOT NULL, today3gtraffic double, month3gtraffic double, lastTraffic double, PRIMARY KEY(packageName))");
        db.execSQL("CREATE TABLE IF NOT EXISTS traffic_wifi_total_table(`day` INTEGER NOT NULL, `mobile` REAL, PRIMARY KEY(day))");
        db.execSQL("CREATE TABLE IF NOT EXISTS ad_cleaner_sources(`id` INTEGER NOT NULL, `source` TEXT, PRIMARY KEY(id))");
        db.execSQL("CREATE TABLE IF NOT EXISTS anti_app_cache(`id` INTEGER NOT NULL, `package` TEXT, `res` INTEGER, PRIMARY KEY(id))");
        db.execSQL("CREATE TABLE IF NOT EXISTS server_notification(`id` INTEGER NOT NULL, `timestamp` INTEGER, `detail` TEXT, `link` TEXT, `is_new` INTEGER, PRIMARY KEY(id))");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 day values are shifted by year*10000 + (month+1)*100, using a month stored in
        // the traffic preferences, which turns a day number such as 5 into yyyymmdd form. With no
        // stored month (-1) the current month is used. A stored month later than the current one
        // belongs to last year, so a stored 11 while it is now month 0 moves the year back by one.
        if (oldVersion < 2) {
            Calendar calendar = Calendar.getInstance();
            int oldMonth = this.context.getSharedPreferences("traffic", Context.MODE_PRIVATE).getInt("month", -1);
            int year = calendar.get(Calendar.YEAR);
            int month = oldMonth;
            if (oldMonth == -1) {
                month = calendar.get(Calendar.MONTH);
            } else if (month > calendar.get(Calendar.MONTH)) {
                year--;
            }
            db.execSQL("UPDATE traffic_total_table SET day=day+" + (((month + 1) * 100) + (year * 10000)));
        }
        // Steps are cumulative: from version 1 all five run, from version 5 only the last, and IF
        // NOT EXISTS makes a repeated step harmless.
        if (oldVersion < 3) {
            db.execSQL("CREATE TABLE IF NOT EXISTS traffic_wifi_total_table(`day` INTEGER NOT NULL, `mobile` REAL, PRIMARY KEY(day))");
        }
        if (oldVersion < 4) {
            db.execSQL("CREATE TABLE IF NOT EXISTS ad_cleaner_sources(`id` INTEGER NOT NULL, `source` TEXT, PRIMARY KEY(id))");
        }
        if (oldVersion < 5) {
            db.execSQL("CREATE TABLE IF NOT EXISTS anti_app_cache(`id` INTEGER NOT NULL, `package` TEXT NOT NULL, `res` INTEGER, PRIMARY KEY(id))");
        }
        if (oldVersion < 6) {
            db.execSQL("CREATE TABLE IF NOT EXISTS server_notification(`id` INTEGER NOT NULL, `timestamp` INTEGER, `detail` TEXT, `link` TEXT, `is_new` INTEGER, PRIMARY KEY(id))");
        }
    }
}
