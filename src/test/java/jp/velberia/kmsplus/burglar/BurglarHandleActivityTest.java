package jp.velberia.kmsplus.burglar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.telephony.SmsManager;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.ikingsoftjp.mguard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.anti.ScanFixtures;
import unnamed.BurglarListItem;

/** The screen that sends anti-theft commands by SMS to a lost phone and reads its replies. */
@RunWith(RobolectricTestRunner.class)
public class BurglarHandleActivityTest {
    private static final String LOST_PHONE = "09012345678";

    /** The SMS inbox, holding what the lost phone answered. */
    public static class SmsInbox extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor inbox = new MatrixCursor(new String[]{"address", "body"});
            // The network gives the sender in international form.
            inbox.addRow(new Object[]{"+819012345678", "Locking:OK"});
            inbox.addRow(new Object[]{"+819012345678", "Alarm:NG"});
            return inbox;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Checked commands go out as code#password; the OK and NG replies show as done and refused. */
    @Test
    public void sentCommandsShowTheLostPhonesOkAndNgReplies() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BurglarTestSupport.enableSms();
        Robolectric.setupContentProvider(SmsInbox.class, "sms");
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
}
