package jp.velberia.kmsplus.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ikingsoftjp.mguard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The self-sold edition's crash handler, installed at the app's start, opens the bug report. */
@RunWith(RobolectricTestRunner.class)
public class BugActivityTest {
    @Test
    public void uncaughtExceptionOpensTheBugReportWithItsTrace() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("scan table missing");
        });
        worker.start();
        worker.join();

        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(BugActivity.class.getName(), report.getComponent().getClassName());
        assertTrue((report.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        BugActivity bug = Robolectric.buildActivity(BugActivity.class, report).setup().get();
        String shown = ((TextView) bug.findViewById(R.id.debug_tv_message)).getText().toString();
        assertTrue(shown, shown.startsWith("java.lang.IllegalStateException: scan table missing"));
        assertTrue(shown, shown.contains("at " + BugActivityTest.class.getName()));
    }
}
