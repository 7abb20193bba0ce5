package jp.velberia.kmsplus.burglar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.net.Uri;
import android.telephony.SmsManager;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.ikingsoftjp.mguard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.anti.ScanFixtures;
import jp.velberia.kmsplus.block.DeviceProviders;
import unnamed.BurglarListItem;

/** The screen that sends anti-theft commands by SMS to a lost phone and reads its replies. */
@RunWith(RobolectricTestRunner.class)
public class BurglarHandleActivityTest {
    private static final String LOST_PHONE = "09012345678";

    /** Checked commands go out as code#password; the OK and NG replies show as done and refused. */
    @Test
    public void sentCommandsShowTheLostPhonesOkAndNgReplies() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BurglarTestSupport.enableSms();
        DeviceProviders.install();
        // The lost phone's replies, dated after the commands go out; the network gives the sender in international form.
        for (String reply : new String[]{"Locking:OK", "Alarm:NG"}) {
            ContentValues sms = new ContentValues();
            sms.put("address", "+819012345678");
            sms.put("body", reply);
            sms.put("date", System.currentTimeMillis() + 60000);
            app.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
        }
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PhoneSafeService.class),
                Robolectric.buildService(PhoneSafeService.class).create().get().onBind(null));
        BurglarHandleActivity activity = Robolectric.buildActivity(BurglarHandleActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.burglar_handle_phone)).setText(LOST_PHONE);
        EditText password = activity.findViewById(R.id.burglar_handle_password);
        shadowOf(activity).setCurrentFocus(password);
        password.setText("theft123");
        List<BurglarListItem> commands = BurglarHandleActivity.getItemList(activity);
        commands.get(0).checkBox.setChecked(true); // Locking
        commands.get(2).checkBox.setChecked(true); // Alarm
        activity.findViewById(R.id.burglar_handle_send).performClick();
        ScanFixtures.idleUntil(() -> BurglarHandleActivity.getSendTask(activity) == null);

        assertEquals("Alarm#theft123", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertEquals(app.getString(R.string.handle_succeed), commands.get(0).detailView.getText().toString());
        assertEquals(app.getString(R.string.handle_failed), commands.get(2).detailView.getText().toString());
        assertEquals("Locate", commands.get(3).detailView.getText().toString());
    }

    /** Without the protection service, sending says so, while no view holds the focus. */
    @Test
    public void sendWithoutTheServiceShowsTheServiceError() {
        BurglarHandleActivity activity = Robolectric.buildActivity(BurglarHandleActivity.class).setup().get();
        activity.findViewById(R.id.burglar_handle_send).performClick();
        assertEquals(activity.getString(R.string.service_exception), ShadowToast.getTextOfLatestToast());
    }
}
