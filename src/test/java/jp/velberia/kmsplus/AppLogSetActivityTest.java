package jp.velberia.kmsplus;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.ikingsoftjp.mguard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jp.velberia.kmsplus.anti.ScanFixtures;
import unnamed.AppLogSettingItem;
import unnamed.PhoneSafePrefs;

@RunWith(RobolectricTestRunner.class)
public class AppLogSetActivityTest {
    /** The app-report interval row: the typed number of days is stored and shown on the row. */
    @Test
    public void reportIntervalDialogStoresTheDays() {
        ScanFixtures.reset();
        AppLogSetActivity screen = Robolectric.buildActivity(AppLogSetActivity.class).setup().get();
        ListView rows = screen.findViewById(R.id.app_log_set_listview1);
        rows.performItemClick(null, 2, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.month_checkday_edit)).setText("7");
        dialog.findViewById(R.id.positive_button).performClick();

        assertEquals(7, PhoneSafePrefs.getInstance(screen).getAppLogShowDay());
        AppLogSettingItem row = (AppLogSettingItem) rows.getAdapter().getItem(2);
        assertEquals(screen.getString(R.string.app_log_day_value, 7), row.subtitleView.getText().toString());
    }
}
