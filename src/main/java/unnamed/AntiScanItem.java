/*
 * Builds the data for one row of a scan summary list. fillItemInfo puts Desc, Info, Goto and Tag
 * entries into the given map according to itemType. Type 0 shows the activity's danger app count,
 * and every other type shows the number of rows in the defenselog table, which countDefenseLogs
 * reads.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ikingsoftjp.mguard.R;

import java.util.HashMap;

import jp.velberia.kmsplus.anti.AntiScanMainActivity;

public final class AntiScanItem {
    public final int itemType;

    public AntiScanItem(int i) {
        this.itemType = i;
    }

    /**
     * Opens the database through a new helper on each call and queries the whole table, so the
     * count is the total number of rows; the cursor and the database are both closed before the
     * count is returned.
     */
    public static int countDefenseLogs(Context ctx) {
        AntiScanDbHelper dbHelper = new AntiScanDbHelper(ctx, "anti_scan_db", null, 2, 1);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query("defenselog", null, null, null, null, null, "id asc");
        int count = cursor.getCount();
        cursor.close();
        database.close();
        return count;
    }

    public final void fillItemInfo(AntiScanMainActivity context, HashMap map) {
        switch (this.itemType) {
            case 0:
                int scanNum = context.getDangerAppCount();
                map.put("Desc", context.getString(R.string.scan_danger_app));
                // A count of 0 uses the normal color and any other count uses the danger color;
                // for example, 2 shows "2" in the danger color.
                map.put("Info", scanNum != 0 ? new ColoredInfo(String.valueOf(scanNum), context.getColor(R.color.danger)) : new ColoredInfo(String.valueOf(scanNum), context.getColor(R.color.normal)));
                map.put("Goto", Integer.valueOf(R.drawable.arrow_right));
                map.put("Tag", this);
                break;
            default:
                int numDefenseLogs = countDefenseLogs(context.getApplicationContext());
                map.put("Desc", context.getString(R.string.app_defense));
                map.put("Info", new ColoredInfo(String.valueOf(numDefenseLogs), context.getColor(R.color.normal)));
                map.put("Goto", Integer.valueOf(R.drawable.arrow_right));
                map.put("Tag", this);
                break;
        }
    }
}
