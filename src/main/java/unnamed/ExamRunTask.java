/*
 * Runs the activity's check items on a background thread as an AsyncTask: onPreExecute prepares
 * the activity, doInBackground runs eligible items in list order and publishes a start and an end
 * update for each, onProgressUpdate turns those into markStarted and markFinished on the UI
 * thread, and onPostExecute runs the finish handler and saves the exam state. Setting cancelled
 * stops the loop before the next item; an item already running completes.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;

import jp.velberia.kmsplus.exam.PhoneExamMainActivity;

public final class ExamRunTask
extends AsyncTask {
    public final PhoneExamMainActivity activity;
    public boolean cancelled = false;

    public ExamRunTask(PhoneExamMainActivity phoneExamMainActivity) {
        this.activity = phoneExamMainActivity;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        ArrayList list = PhoneExamMainActivity.getCheckList(this.activity);
        int n = list.size();
        for (int i = 0; i < n && !this.cancelled; ++i) {
            BaseExamItem baseExamItem = (BaseExamItem)list.get(i);
            // The reset comes before the state check, so skipped items also end with running
            // false.
            baseExamItem.running = false;
            int state = baseExamItem.state;
            // Only items in state 2 (danger) or 3 (attention) run; other items get no progress
            // updates.
            if (state != 2 && state != 3) continue;
            this.publishProgress("start", baseExamItem);
            // A 100 ms pause separates the start update from runExam; an interrupt only prints its
            // trace and the item still runs.
            try {
                Thread.sleep(100L);
            }
            catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
            baseExamItem.runExam();
            this.publishProgress("end", baseExamItem);
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        PhoneExamMainActivity activity = this.activity;
        PhoneExamMainActivity.runFinishHandle(activity);
        PhoneExamMainActivity.runSaveExamState(activity);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        PhoneExamMainActivity.runPrepareHandle(this.activity);
    }

    @Override
    public final void onProgressUpdate(Object ... objectArray) {
        super.onProgressUpdate(objectArray);
        String stage = (String)objectArray[0];
        BaseExamItem baseExamItem = (BaseExamItem)objectArray[1];
        boolean bl = stage.equals("start");
        if (bl) {
            baseExamItem.markStarted();
            return;
        }
        if (stage.equals("end")) {
            baseExamItem.markFinished();
        }
    }
}
