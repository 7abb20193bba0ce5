/*
 * Keeps an in-memory map of scan log entries keyed by file path and mirrors it in the scanlog
 * table of the anti_scan_db SQLite database. The constructor loads every row into the map and
 * reads a file count from the anti_scan shared preferences. addEntry and removeEntry then change
 * the map and the table together under the map's lock, and clearAll empties both. Each database
 * operation opens its own helper and closes the database when it is done.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ScanLogCache
{

    /**
     * Set by the first getInstance call; later calls return this object and ignore the Context
     * they pass.
     */
    public static ScanLogCache instance;

    public boolean scanPending = false;
    public final Context context;
    public final Map entries;
    public int fileCount;

    public ScanLogCache(Context context)
    {
        this.context = context;
        synchronized (this)
        {
            // This is 0 when the preference has never been written. clearAll resets only this
            // field, not the stored preference.
            fileCount = context.getSharedPreferences("anti_scan", Context.MODE_PRIVATE).getInt("anti_scan_file_count", 0);
            entries = Collections.synchronizedMap(new HashMap());
            SQLiteDatabase sqlitedatabase = (new AntiScanDbHelper(context, "anti_scan_db", null, 2, 1)).getReadableDatabase();
            Cursor cursor = sqlitedatabase.query("scanlog", null, null, null, null, null, null);
            // On an empty table, isAfterLast is true at once, so the loop breaks and the map stays
            // empty.
            cursor.moveToFirst();
            do
            {
                if(cursor.isAfterLast())
                    break;
                // Columns are read by position: 0 is the file path, 1 the package name, 2 the
                // operator and 3 the installed flag.
                String packageName = cursor.getString(1);
                String filePath = cursor.getString(0);
                int operatorValue = cursor.getInt(2);
                int installedValue = cursor.getInt(3);
                AppInfo appinfo = new AppInfo();
                appinfo.packageName = packageName;
                appinfo.filePath = filePath;
                boolean installed;
                // Only a stored 1 counts as installed; 0 or any other number gives false.
                if(installedValue == 1)
                    installed = true;
                else
                    installed = false;
                appinfo.installed = installed;
                OffsetLimits limits = new OffsetLimits();
                byte code;
                // Stored operators 0, 1 and 2 become codes 1, 2 and 3, and any other value, such
                // as 7 or -1, becomes 4. insertRow writes this code back through
                // CommonUtils.toZeroBased.
                if(operatorValue == 0)
                    code = 1;
                else
                if(operatorValue == 1)
                    code = 2;
                else
                if(operatorValue == 2)
                    code = 3;
                else
                    code = 4;
                limits.limitOffset = code;
                appinfo.result = limits;
                // A later row with the same file path replaces the earlier one in the map.
                entries.put(filePath, appinfo);
                cursor.moveToNext();
            } while(true);
            cursor.close();
            sqlitedatabase.close();
        }
    }

    public final void addEntry(String s, AppInfo appinfo)
    {
        synchronized (entries)
        {
            // A path that is already present is ignored, so a duplicate neither replaces the map
            // entry nor adds a second row.
            if(!entries.containsKey(s))
            {
                entries.put(s, appinfo);
                insertRow(appinfo);
            }
        }
    }

    public final void clearAll()
    {
        scanPending = false;
        fileCount = 0;
        entries.clear();
        SQLiteDatabase sqlitedatabase = (new AntiScanDbHelper(context, "anti_scan_db", null, 2, 1)).getWritableDatabase();
        sqlitedatabase.delete("scanlog", null, null);
        sqlitedatabase.close();
    }

    public static ScanLogCache getInstance(Context context)
    {
        ScanLogCache existing = instance;
        ScanLogCache cache = existing;
        if(existing == null)
        {
            cache = new ScanLogCache(context);
            instance = cache;
        }
        return cache;
    }

    public final void removeEntry(String s)
    {
        synchronized (entries)
        {
            entries.remove(s);
            SQLiteDatabase sqlitedatabase = (new AntiScanDbHelper(context, "anti_scan_db", null, 2, 1)).getWritableDatabase();
            // Deletes every row whose filepath equals s, even if the map had no entry for it.
            sqlitedatabase.delete("scanlog", "filepath=?", new String[] {
                s
            });
            sqlitedatabase.close();
        }
    }

    public final void insertRow(AppInfo appinfo)
    {
        SQLiteDatabase sqlitedatabase = (new AntiScanDbHelper(context, "anti_scan_db", null, 2, 1)).getWritableDatabase();
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("filepath", appinfo.filePath);
        contentvalues.put("packagename", appinfo.packageName);
        contentvalues.put("operator", Integer.valueOf(CommonUtils.toZeroBased(appinfo.result.limitOffset)));
        contentvalues.put("installed", Boolean.valueOf(appinfo.installed));
        sqlitedatabase.insert("scanlog", null, contentvalues);
        sqlitedatabase.close();
    }
}
