package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

/**
 * One row of the phone check-up. state is 0 before the check, then 1 safe, 2 danger or 3
 * attention; rows in 2 or 3 make the optimize pass run them. The check pass (CheckThread) calls
 * startScan on a worker thread between onProgress and onDetach on the UI thread; the optimize
 * pass (ExamRunTask) calls runExam between markStarted and markFinished.
 */
public abstract class BaseExamItem {
    public final Context context;
    public final View view;
    public final TextView titleView;
    public final TextView detailText;
    public final TextView statusText;
    public final ProgressBar progressView;

    /** Identifies the row in activity results ("item_tag"). */
    public String itemTag;
    public int state;
    public boolean cancelled;
    public boolean running;
    public int scannedCount;
    public int totalCount;
    /** Danger count and scanned count of the cloud scan, as last reported. */
    public int cloudValue;
    public int cloudExtra;

    public BaseExamItem(Context context) {
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.layout_phone_exam_item, null);
        this.titleView = view.findViewById(R.id.phone_exam_item_title);
        this.detailText = view.findViewById(R.id.phone_exam_item_detail);
        this.statusText = view.findViewById(R.id.phone_exam_item_status);
        this.progressView = view.findViewById(R.id.phone_exam_item_progress);
    }

    /**
     * Runs the check on the calling worker thread and sets state.
     */
    public abstract void startScan(Handler handler);

    /**
     * The fix step of the optimize pass, on a worker thread. It may block until the screen it
     * opened comes back (markSkipped wakes it).
     */
    public abstract void awaitDangerResult();

    /**
     * Fills the row from the current state and returns its view.
     */
    public View createView() {
        return view;
    }

    public final void runExam() {
        awaitDangerResult();
    }

    /**
     * The check of this row is under way: the spinner replaces the status text.
     */
    public void onProgress(Object... progress) {
        running = true;
        progressView.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.INVISIBLE);
    }

    /**
     * The check of this row ended: the status text comes back in place of the spinner.
     */
    public void onDetach() {
        running = false;
        progressView.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        createView();
    }

    /**
     * Stops a running check; the row then reads as attention unless it found danger.
     */
    public void onCancel() {
        cancelled = true;
    }

    public final void markStarted() {
        onProgress(context.getString(R.string.phone_exam_optimizing));
    }

    public final void markFinished() {
        onDetach();
    }

    /**
     * The user came back from the row's fix screen: the row is judged and drawn again.
     */
    public final void markFixed() {
        onDetach();
    }

    /**
     * The screen the optimize pass opened came back: the pass waiting in awaitDangerResult goes
     * on.
     */
    public final void markSkipped() {
        synchronized (this) {
            notifyAll();
        }
    }

    /**
     * Redraws the row when tag names it.
     */
    public final void refresh(String tag) {
        if (tag != null && tag.equals(itemTag)) {
            createView();
        }
    }
}
