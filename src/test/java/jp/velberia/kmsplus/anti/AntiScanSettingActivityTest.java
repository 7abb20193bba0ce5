package jp.velberia.kmsplus.anti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AntiScanSettingActivityTest {

    @Test
    public void showsTheRulesAndATapSwitchesInstallDefense() {
        AntiScanSettingActivity activity = Robolectric.buildActivity(AntiScanSettingActivity.class).setup().get();

        assertEquals(activity.getString(R.string.anti_scan_setting),
                ((TextView) activity.findViewById(R.id.layout_header_title)).getText().toString());
        ListView rules = activity.findViewById(R.id.listview1);
        assertEquals(2, rules.getAdapter().getCount());
        TextView firstTitle = rules.getAdapter().getView(0, null, rules).findViewById(R.id.layout_ltext_rimage_ltext);
        assertEquals(activity.getString(R.string.open_defense), firstTitle.getText().toString());
        ListView schedule = activity.findViewById(R.id.listview2);
        assertEquals(3, schedule.getAdapter().getCount());

        assertTrue(defenseOn(activity));
        shadowOf(rules).performItemClick(0);
        assertFalse(defenseOn(activity));
        shadowOf(rules).performItemClick(0);
        assertTrue(defenseOn(activity));
    }

    private static boolean defenseOn(Context context) {
        return context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE).getBoolean("app_install_defense", true);
    }
}
