/*
 * An exam list item that runs a danger-app scan and shows the result in its status and detail
 * text. When DeviceUtils reports a network, the scan uses AntiVirusScanner; otherwise it uses
 * ScanResultHandler. updateState turns the current danger count and the cancelled flag into state
 * 1, 2 or 3, and startScan, onProgress, onDetach and awaitDangerResult all call it, so the views
 * follow the latest scan. In the danger state, awaitDangerResult opens DangerAppActivity and then
 * blocks the calling thread on this object's monitor.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.anti.DangerAppActivity;
import jp.velberia.kmsplus.exam.PhoneExamMainActivity;

public final class ExamScanItem extends BaseExamItem {
    /**
     * Starts DangerAppActivity for a result and gives the application context to the scanners;
     * startScan does nothing while it is null.
     */
    public PhoneExamMainActivity examActivity;

    /**
     * Each startScan call creates one of these two scanners. The danger count reads scanner first,
     * so its statistics win when both are set.
     */
    public AntiVirusScanner localScan;
    public ScanResultHandler scanner;

    public ExamScanItem(Context context1) {
        super(context1);
    }

    @Override
    public final void awaitDangerResult() {
        // Acts only in the danger state; the result activity is started with request code 2.
        if (2 != state) return;
        Intent intent = new Intent();
        intent.setClass(context, DangerAppActivity.class);
        intent.putExtra("item_tag", itemTag);
        examActivity.startActivityForResult(intent, 2);
        // Blocks the caller until this object is notified or the thread is interrupted. An
        // interrupt ends the wait silently, and the state is recomputed anyway.
        synchronized (this) {
            try {
                wait();
            } catch (InterruptedException e) {
            }
        }
        updateState();
    }

    @Override
    public final View createView() {
        // In state 0 no scan result exists yet, so the view is returned unchanged.
        if (0 != state) {

            int danger = 0;
            if (null != scanner) {
                danger = scanner.statistics.entries.size();
            } else if (null != localScan) {
                danger = localScan.scanState.entries.size();
            }

            // The string resource uses #D, #S and #F placeholders, which become %d, %s and %f
            // before formatting. Only the danger count is supplied: with 3 danger apps, the first
            // %d becomes 3.
            String detail = String.format(context.getString(R.string.phone_exam_danger_app_scan_detail)
                    .replaceAll("#D", "%d")
                    .replaceAll("#S", "%s")
                    .replaceAll("#F", "%f"), new Object[]{danger});
            TextView view2 = detailText;
            view2.setText(detail);
            TextView textView2 = statusText;
            // Danger outranks cancellation: with a count above 0, the status reads danger even if
            // the scan was cancelled.
            if (0 != danger) {
                textView2.setText(R.string.danger);
                view2.setTextColor(context.getColor(R.color.danger));
            } else {
                if (cancelled) {
                    textView2.setText(R.string.exam_attation);
                    textView2.setTextColor(context.getColor(R.color.danger2));
                } else {
                    textView2.setText(R.string.safe);
                    view2.setTextAppearance(R.style.myTextApprearence_micro_second);
                }
            }
        }

        return view;
    }

    @Override
    public final void onCancel() {
        // The flag is set here and on whichever scanners exist, so updateState reports state 3
        // when nothing dangerous was found.
        cancelled = true;
        if (null != scanner) {
            scanner.cancelled = Boolean.TRUE;
        }
        if (null != localScan) {
            localScan.cancelled = true;
        }
    }

    @Override
    public final void onDetach() {
        updateState();
        // Only the danger state gets a click listener (ButtonClickListener case 13). In any other
        // state an earlier listener is removed.
        if (2 == state) {
            view.setOnClickListener(new ButtonClickListener(this, 13));
        } else {
            view.setOnClickListener(null);
        }
        super.onDetach();
    }

    @Override
    public final void onProgress(Object... progress) {
        updateState();
        // progress[0] must be a String; any other type throws ClassCastException.
        String scanningProgress = (String) progress[0];
        String scanningText = context.getString(R.string.scaning) + scanningProgress;
        detailText.setText(scanningText);
        if (2 == state) {
            detailText.setTextColor(context.getColor(R.color.danger));
        } else {
            detailText.setTextAppearance(R.style.myTextApprearence_micro_second);
        }
        super.onProgress(progress);
    }

    @Override
    public final void startScan(Handler handler2) {
        if (null == examActivity) return;
        boolean isNetworkConnected = DeviceUtils.isNetworkAvailable(examActivity);
        // The choice is made once per call, and the chosen scanner replaces any earlier one of the
        // same kind.
        if (isNetworkConnected) {
            localScan = new AntiVirusScanner(examActivity.getApplicationContext(), handler2);
            localScan.startScan();
        } else {
            scanner = new ScanResultHandler(this, examActivity);
            scanner.handler = handler2;
            scanner.runScan();
        }
        updateState();
    }

    public final void updateState() {
        int danger = 0;

        if (null != scanner) {
            danger = scanner.statistics.entries.size();
        } else if (null != localScan) {
            danger = localScan.scanState.entries.size();
        }

        // Worked cases: 2 entries gives state 2 whatever cancelled is; 0 entries with cancelled
        // gives 3; 0 entries otherwise gives 1, which is also the result before any scanner
        // exists.
        if (0 != danger) {
            state = 2;
            return;
        }
        if (cancelled) {
            state = 3;
            return;
        }

        state = 1;
    }
}
