package unnamed;

import android.os.AsyncTask;
import android.os.Handler;

import java.util.ArrayList;

import jp.velberia.kmsplus.exam.PhoneExamMainActivity;

/**
 * The check pass of the phone check-up. Each row is checked in turn on the worker thread; the
 * handler passed to execute carries the scanners' progress back to the screen. At the end the
 * state is saved (it is the score the main screen shows) and the button offers optimize when a
 * row is in danger or attention.
 */
public final class CheckThread extends AsyncTask<Handler, Object, Void> {
    public final PhoneExamMainActivity activity;
    /**
     * Checked between rows; a row already being checked is stopped through its onCancel.
     */
    public boolean cancelled = false;

    public CheckThread(PhoneExamMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPreExecute() {
        PhoneExamMainActivity.runPrepareExam(activity);
    }

    @Override
    public final Void doInBackground(Handler... handlers) {
        ArrayList list = PhoneExamMainActivity.getCheckList(activity);
        for (int i = 0; i < list.size() && !cancelled; i++) {
            BaseExamItem item = (BaseExamItem) list.get(i);
            publishProgress("start", item);
            item.startScan(handlers[0]);
            publishProgress("end", item);
            if (item.state == 2 || item.state == 3) {
                PhoneExamMainActivity.setNeedOptimize(activity);
            }
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Object... values) {
        BaseExamItem item = (BaseExamItem) values[1];
        if ("start".equals(values[0])) {
            item.onProgress("");
        } else {
            item.onDetach();
        }
    }

    /**
     * Also runs after a cancel, so the rows checked so far still give the score.
     */
    @Override
    public final void onPostExecute(Void result) {
        PhoneExamMainActivity.runSaveExamState(activity);
        PhoneExamMainActivity.runFinishExam(activity);
    }
}
