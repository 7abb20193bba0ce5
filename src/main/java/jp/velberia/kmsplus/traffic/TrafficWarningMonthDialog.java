/*
 * Shows the month warning that TrafficReceiver launches for the month warn broadcast. It uses the
 * same kind of overlay AlertDialog, built on each onResume and dismissed in onPause. Intent extras
 * choose the day-limit or month-limit text and set mType. The checkbox listener is built with kind
 * 1, so it casts to this class and reads this mType. Clicks go to MonthWarningClickListener, and
 * key events go to DialogKeyListener with code 2.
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
import unnamed.DialogKeyListener;
import unnamed.MonthWarningClickListener;

/**
 * 流量监控
 */

public class TrafficWarningMonthDialog extends Activity {


    private AlertDialog dialog;
    public static final int MONTH_DLG = 1;// 监控提示
    public static final int DAY_DLG = 2;

    /**
     * Read by CheckedChangeListener. It starts each showDialog as MONTH_DLG and becomes DAY_DLG
     * only when the daylimit extra is true.
     */
    int mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onResume() {
        // Each resume creates a fresh dialog, which replaces the one dismissed in the last
        // onPause.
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
        // With no overlay permission there is no dialog, and the method exits before touching
        // mType or the view.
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
            // A null bundle is treated as daylimit false, and in that case neither message is set.
            boolean isDayLimitNotify = bundle != null ? bundle.getBoolean("daylimit") : false;
            if (isDayLimitNotify) {
                mType = DAY_DLG;
                double todayTraifc = bundle.getDouble("todaytrafic");
                long dayLimitTrafic = bundle.getLong("daylimittrafic");
                // The order is limit, today and excess: 130 used today against a limit of 100
                // shows an excess of 30.
                textView.setText(String.format(getString(R.string.trafic_day_limit_notify), AppUtils2.formatSizeMb(dayLimitTrafic),
                        AppUtils2.formatSizeMb(todayTraifc),
                        AppUtils2.formatSizeMb(todayTraifc - dayLimitTrafic)));
            } else if (bundle != null) {
                double monthtrafic = bundle.getDouble("monthTraffic");
                double monthbase = bundle.getDouble("baseTraffic");
                double maxtrafic = bundle.getDouble("maxTraffic");
                // Used traffic is monthTraffic plus baseTraffic: 80 and 40 against a max of 100
                // show 120 used and 20 over.
                textView.setText(String.format(getString(R.string.trafic_month_limit_notify),
                        AppUtils2.formatSizeMb(maxtrafic),
                        AppUtils2.formatSizeMb(monthtrafic + monthbase),
                        AppUtils2.formatSizeMb((monthtrafic + monthbase) - maxtrafic)));
            }
        }

        CheckBox cbTrafficWarnDlg = (CheckBox) view.findViewById(R.id.cb_traffic_warn_dlg);
        cbTrafficWarnDlg.setVisibility(View.VISIBLE);
        // kind 1 makes CheckedChangeListener cast to TrafficWarningMonthDialog; kind 0 here would
        // fail with ClassCastException.
        cbTrafficWarnDlg.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));

        dialog = builder.create();
        Button btnNegative = (Button) view.findViewById(R.id.negative_button);
        btnNegative.setOnClickListener(new MonthWarningClickListener(this,
                0));
        Button btnPotive = (Button) view.findViewById(R.id.positive_button);
        btnPotive.setOnClickListener(new MonthWarningClickListener(this,
                1));
        // Overlay windows need TYPE_APPLICATION_OVERLAY from API 26, and earlier versions take
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= 26) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // Touches outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogKeyListener(this, 2));
        dialog.show();
        // The content is replaced after show(), because showing sets up the dialog's own content,
        // which would overwrite a view set earlier.
        dialog.getWindow().setContentView(view);

    }

    /**
     * Static accessor for the private dialog field.
     */
    public static AlertDialog getDialog(TrafficWarningMonthDialog dialog) {
        return dialog.dialog;
    }


}
