package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.CallLog;
import android.util.Log;

import jp.velberia.kmsplus.clear.HistoryShitClearActivity;
import jp.velberia.kmsplus.startDescription.StartDescriptionActivity;

/**
 * Background jobs chosen by kind.
 * <ul>
 * <li>0 (no-argument form, argument = Context, target = number): a call from a privacy contact
 * is rung. Once the system has logged the call it is copied to the privacy records and removed
 * from the call log. The log is polled every 2 s for up to 5 minutes.</li>
 * <li>1: the history cleaner's clear, run between its prepare and finish steps.</li>
 * <li>2: the start wizard checks the serial it found with the licence server and hands the
 * result to the wizard.</li>
 * </ul>
 */
public final class BackgroundWorkTask extends AsyncTask<Void, Void, Integer> {
    public static final long POLL_MS = 2000L;
    public static final long MAX_WAIT_MS = 5 * 60 * 1000L;

    public final int kind;
    public Object activity;
    public Handler handler;
    public Object argument;
    public Object target;

    public BackgroundWorkTask() {
        this.kind = 0;
    }

    public BackgroundWorkTask(int kind, HistoryShitClearActivity activity, Handler handler) {
        this.kind = kind;
        this.activity = activity;
        this.handler = handler;
    }

    public BackgroundWorkTask(StartDescriptionActivity activity, String serial) {
        this.kind = 2;
        this.activity = activity;
        this.target = serial;
    }

    @Override
    public final void onPreExecute() {
        if (kind == 1) {
            HistoryShitClearActivity.doPrepareClear((HistoryShitClearActivity) activity);
        }
    }

    @Override
    public final Integer doInBackground(Void... params) {
        switch (kind) {
            case 1:
                return HistoryShitClearActivity.doClear((HistoryShitClearActivity) activity, handler);
            case 2: {
                StartDescriptionActivity wizard = (StartDescriptionActivity) activity;
                return OnlineAuthHelper.verifyAuth(wizard.getBaseContext(), (String) target);
            }
            default:
                movePrivacyCall((Context) argument, (String) target);
                return 0;
        }
    }

    @Override
    public final void onPostExecute(Integer result) {
        switch (kind) {
            case 1:
                HistoryShitClearActivity.doFinishClear((HistoryShitClearActivity) activity);
                return;
            case 2:
                StartDescriptionActivity.onVerifyResult((StartDescriptionActivity) activity, result, (String) target);
                return;
        }
    }

    /**
     * Nothing is moved when the number belongs to no privacy contact or the call never shows up
     * in the log in time.
     */
    private static void movePrivacyCall(Context context, String number) {
        int contactId = PrivacyContactDb.findContactId(context, "privacy.db", number);
        if (contactId == -1) {
            return;
        }
        long since = System.currentTimeMillis();
        String suffix = "%" + DeviceUtils.normalizePhoneNumber(number);
        for (long waited = 0; waited < MAX_WAIT_MS; waited += POLL_MS) {
            try {
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                return;
            }
            Cursor cursor;
            try {
                cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls._ID},
                        "REPLACE(number,' ','') LIKE ? AND date >= ?", new String[]{suffix, String.valueOf(since - POLL_MS)}, null);
            } catch (SecurityException e) {
                Log.d("BackgroundWorkTask", "no call log access: " + e.getMessage());
                return;
            }
            boolean logged = cursor != null && cursor.getCount() > 0;
            if (cursor != null) {
                cursor.close();
            }
            if (logged) {
                PrivacyRecordBackup backup = new PrivacyRecordBackup(context, 0);
                backup.backupCalls(contactId, "privacy.db", number);
                backup.deleteCalls(number);
                return;
            }
        }
    }
}
