/*
 * Hosts a traffic warning as an AlertDialog drawn in an overlay window. Every onResume builds and
 * shows a new dialog from the launching intent's extras, and onPause dismisses it. The extras pick
 * a day-limit or month-limit message and set mType, which CheckedChangeListener reads to update
 * the matching preference when the checkbox is toggled. Button clicks go to
 * DayDialogButtonListener and key events go to DialogKeyListener.
 */
package jp.velberia.kmsplus.traffic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.text.DecimalFormat;

import unnamed.AppUtils2;
import unnamed.DayDialogButtonListener;
import unnamed.DialogKeyListener;

/**
 * 流量监控
 */

public class TrafficWarningDialog extends Activity {


    private AlertDialog dialog;
    public static final int MONTH_DLG = 1;// 监控提示
    public static final int DAY_DLG = 2;

    /**
     * Package-private so that CheckedChangeListener can read it; it is reset to MONTH_DLG at the
     * start of each showDialog.
     */
    int mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onResume() {
        // The previous dialog was dismissed in onPause, so the new one built here replaces the
        // field.
        showDialog();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 弹出异常流量提示框
     */
    private void showDialog() {
        // Without overlay permission, showDialog returns early and leaves dialog and mType as an
        // earlier call set them.
        if (!AppUtils2.hasOverlayPermission(this)) {
            return;
        }

        mType = MONTH_DLG;


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_traffic_warning_dialog, null);
        Intent intent = this.getIntent();
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        TextView textView = (TextView) view.findViewById(R.id.trafic_exceed_notifi);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Missing extras count as a month warning, and with no bundle at all the text keeps
            // the layout's default.
            boolean isDayLimitNotify = bundle != null ? bundle.getBoolean("daylimit") : false;
            if (isDayLimitNotify) {
                mType = DAY_DLG;
                double todayTraifc = bundle.getDouble("todaytrafic");
                long dayLimitTrafic = bundle.getLong("daylimittrafic");

                // The arguments are limit, used and excess: a limit of 100 with 130 used gives an
                // excess of 30, each value formatted by AppUtils2.formatSizeMb.
                textView.setText(String.format(getString(R.string.trafic_day_limit_notify), AppUtils2.formatSizeMb(dayLimitTrafic), AppUtils2.formatSizeMb(todayTraifc), AppUtils2.formatSizeMb(todayTraifc - dayLimitTrafic)));
            } else if (bundle != null) {
                double monthtrafic = bundle.getDouble("monthTraffic");
                double monthbase = bundle.getDouble("baseTraffic");
                double maxtrafic = bundle.getDouble("maxTraffic");

                // Month usage adds baseTraffic to monthTraffic: 80 plus 40 against a max of 100
                // reports 120 used and 20 over.
                textView.setText(String.format(getString(R.string.trafic_month_limit_notify), AppUtils2.formatSizeMb(maxtrafic), AppUtils2.formatSizeMb(monthtrafic + monthbase), AppUtils2.formatSizeMb((monthtrafic + monthbase) - maxtrafic)));
            }
        }

        CheckBox cbTrafficWarnDlg = (CheckBox) view.findViewById(R.id.cb_traffic_warn_dlg);
        cbTrafficWarnDlg.setVisibility(View.VISIBLE);
        cbTrafficWarnDlg.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));

        dialog = builder.create();
        Button btnNegative = (Button) view.findViewById(R.id.negative_button);
        btnNegative.setOnClickListener(new DayDialogButtonListener(this, 0));
        Button btnPotive = (Button) view.findViewById(R.id.positive_button);
        btnPotive.setOnClickListener(new DayDialogButtonListener(this, 1));
        // From API 26 this window needs TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= 26) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogKeyListener(this, 1));
        dialog.show();
        // The custom view is set after show(), because the dialog installs its own content when
        // first shown and would replace a view set earlier.
        dialog.getWindow().setContentView(view);

    }

    public static AlertDialog getDialog(TrafficWarningDialog dialog) {
        return dialog.dialog;
    }


}
