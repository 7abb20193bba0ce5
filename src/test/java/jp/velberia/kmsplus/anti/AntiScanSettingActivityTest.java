package jp.velberia.kmsplus.anti;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.ikingsoftjp.mguard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AntiScanSettingActivityTest {
    @Test
    public void showsBothLists() {
        AntiScanSettingActivity activity = Robolectric.buildActivity(AntiScanSettingActivity.class).setup().get();
        ListView first = activity.findViewById(R.id.listview1);
        assertEquals(2, first.getAdapter().getCount());
    }
}
