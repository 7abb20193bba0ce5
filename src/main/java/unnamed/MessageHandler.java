package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import jp.velberia.kmsplus.exam.PhoneExamMainActivity;

/**
 * Carries scan progress to the phone check-up screen. what 11 comes from the local scan with the
 * row and the app name; what 3 is the cloud scan's progress (arg1 total, arg2 done); what 6 means
 * the network was lost. The screen is held weakly; messages after it is gone are dropped.
 */
public final class MessageHandler extends Handler {
    public WeakReference<PhoneExamMainActivity> activityRef;

    @Override
    public final void handleMessage(Message msg) {
        PhoneExamMainActivity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case PhoneExamMainActivity.MSG_UPDATE_ITEM: {
                HashMap payload = (HashMap) msg.obj;
                ((BaseExamItem) payload.get("item")).onProgress(payload.get("arg1"));
                return;
            }
            case 3: {
                for (Object row : PhoneExamMainActivity.getCheckList(activity)) {
                    if (row instanceof ExamScanItem) {
                        ExamScanItem item = (ExamScanItem) row;
                        int danger = ScanLogCache.getInstance(activity.getApplicationContext()).entries.size();
                        PhoneExamMainActivity.updateCloud(activity, item.itemTag, danger, msg.arg2);
                        item.onProgress(msg.arg2 + "/" + msg.arg1);
                    }
                }
                return;
            }
            case 6:
                PhoneExamMainActivity.runShowNoNetWorkDialog(activity);
                return;
        }
    }
}
