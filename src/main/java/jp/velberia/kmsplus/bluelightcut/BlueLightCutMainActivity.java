/*
 * Drives the blue light filter screen, which has six colour modes in a three-column grid, an
 * intensity seek bar, an on/off switcher and an ongoing notification. On every resume, init and
 * initRecyclerView sync the on flag and switcher image from the stored mode, restore the seek bar
 * from the stored alpha and start BlueLightCutService when the filter is on. A tap on a mode goes
 * through changeColor, which resets every icon and then either stops the service and clears the
 * mode or starts it and stores the new mode. The notification's tap intent leads back into
 * onResume, which can turn the filter off. Other classes reach the private views and methods
 * through the static get and run methods at the end.
 */
package jp.velberia.kmsplus.bluelightcut;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.ActivityHelper;
import unnamed.AppUtils2;
import unnamed.BlueLightCutClickListener;
import unnamed.BlueLightCutSettings;
import unnamed.BlueLightModeAdapter;
import unnamed.BlueLightModeHolder;
import unnamed.CommonUtils;
import unnamed.FeatureFlags;
import unnamed.IntensitySeekBarListener;
import unnamed.NotificationBuilder;
import unnamed.ReceiverCompat;

/**
 * Grid positions map to modes as follows: 0 NightTimeMode (3200K), 1 DayTimeMode (3600K), 2
 * TwilightMode (2000K), 3 TungstenMode (2700K), 4 FluorescentMode (3400K) and 5 CandleLightMode
 * (1800K). 3200K is also the text shown when no mode is selected.
 */
public class BlueLightCutMainActivity extends BaseActivity {
    private final String TAG = "BlueLightCut";
    private RecyclerView mRecyclerView;
    private TextView colorTemperature, colorIntensity;
    private SeekBar colorIntensitySeekbar;
    private ImageView blueLightCutSwitcher;
    private BlueLightModeAdapter mAdapter;
    /**
     * Mode view holders indexed by grid position, so entry i must belong to mode i. init replaces
     * this with an empty list on every resume. The reset and recovery loops act only on entries 0
     * to 5.
     */
    private ArrayList<BlueLightModeHolder> holderList;
    /**
     * Divisor between seek bar progress and the stored alpha. Progress 50 gives 50 / 200 = 0.25,
     * and a stored 0.25 gives back 0.25 * 200 = 50, shown as "50%". The percent text therefore
     * shows progress, not alpha times 100.
     */
    private int rate = 200;
    /**
     * Request code for the overlay permission request made in init and matched in
     * onActivityResult.
     */
    private final int AlertWinAuth_RC = 10001;
    /**
     * Serves as the notify id, so each showNotification replaces the previous notification. As the
     * string "100100" it is also the channel id on Android O and later, while the constant below
     * is the channel's visible name.
     */
    private static final int BlueLightNotificationId = 100100;
    private static final String BlueLightNotificationChannel = "bluelight_channel";
    /**
     * Rebuilt by every createCustomNotificationRemoteView call.
     */
    RemoteViews remoteViews;
    /**
     * Header settings button handler that opens the schedule screen.
     */
    private View.OnClickListener SettingClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent startMain = new Intent(BlueLightCutMainActivity.this, BlueLightCutScheduleActivity.class);
            startActivity(startMain);
        }
    };

    /**
     * The header title, layout and settings handler are handed to BaseActivity before
     * super.onCreate. View lookup and state sync are left to init, which onResume calls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCustomHeaderTitle(getString(R.string.bluelightcut_title));
        setCustomContentView(R.layout.activity_bluelightcut);
        setCustomSettingClick(SettingClick);
        super.onCreate(savedInstanceState);
        ActivityHelper.onScreenCreated(this, 11);
    }

    /**
     * Handles a tap on grid position i. Every icon is reset first, so at most one looks selected
     * afterwards. The seek bar value is saved as alpha (progress / rate, e.g. 40 gives 0.2) before
     * the service may be started. Positions outside 0 to 5 get only the reset and the alpha save.
     */
    private void changeColor(int i, BlueLightModeHolder holder) {
        resetRecyclerView();
        float colorIntensity = (float) colorIntensitySeekbar.getProgress() / rate;
        BlueLightCutSettings.setAlpha(getBaseContext(), colorIntensity);

        // Tapping the selected mode turns the filter off, any other mode turns it on
        if (i == 0) {
            if (CommonUtils.isCurrentMode(this, "NightTimeMode")) {
                tapToCloseBlueLight("NightTimeMode", holder);
            } else {
                tapToOpenBlueLight("NightTimeMode", holder);
            }
        }
        else if (i == 1) {
            if (CommonUtils.isCurrentMode(this, "DayTimeMode")) {
                tapToCloseBlueLight("DayTimeMode", holder);
            } else {
                tapToOpenBlueLight("DayTimeMode", holder);
            }
        }
        else if (i == 2) {
            if (CommonUtils.isCurrentMode(this, "TwilightMode")) {
                tapToCloseBlueLight("TwilightMode", holder);
            } else {
                tapToOpenBlueLight("TwilightMode", holder);
            }
        }
        else if (i == 3) {
            if (CommonUtils.isCurrentMode(this, "TungstenMode")) {
                tapToCloseBlueLight("TungstenMode", holder);
            } else {
                tapToOpenBlueLight("TungstenMode", holder);
            }
        }
        else if (i == 4) {
            if (CommonUtils.isCurrentMode(this, "FluorescentMode")) {
                tapToCloseBlueLight("FluorescentMode", holder);
            } else {
                tapToOpenBlueLight("FluorescentMode", holder);
            }
        }
        else if (i == 5) {
            if (CommonUtils.isCurrentMode(this, "CandleLightMode")) {
                tapToCloseBlueLight("CandleLightMode", holder);
            } else {
                tapToOpenBlueLight("CandleLightMode", holder);
            }
        }
    }

    /**
     * Binds the views and brings them in line with the stored state. It runs on every resume, so
     * each step must be safe to repeat. If overlay permission is missing it requests it and
     * carries on. onActivityResult closes the screen if permission is still absent.
     */
    private void init() {
        Context context = this;
        if (!AppUtils2.hasOverlayPermission(context)) {
            // 権限取得リクエスト
            Log.d(TAG, "permission denied");
            AppUtils2.requestOverlayPermission(BlueLightCutMainActivity.this,
                    getResources().getString(R.string.splash_overlay_auth),
                    getPackageName(),
                    AlertWinAuth_RC);
        }

        holderList = new ArrayList<>();
        colorTemperature = findViewById(R.id.bluelight_color_temperature);
        // Default text. initItem or recoveryRecyclerView overwrite it when a mode is selected.
        colorTemperature.setText("3200K");
        mRecyclerView = findViewById(R.id.bluelight_recycler_view);

        colorIntensitySeekbar = findViewById(R.id.intensity_seekBar);
        colorIntensitySeekbar.setOnSeekBarChangeListener(new IntensitySeekBarListener(this));
        colorIntensity = findViewById(R.id.bluelight_color_intensity);
        // With an empty mode name the seek bar keeps its own progress. Otherwise the stored alpha
        // is scaled by rate, e.g. 0.25 becomes progress 50 and the text "50%". intValue truncates,
        // so 0.2549 also gives 50.
        if (CommonUtils.isCurrentMode(context, "")) {
            colorIntensity.setText(String.valueOf(colorIntensitySeekbar.getProgress())+"%");
        } else {
            SharedPreferences blueLightSp = getBaseContext().getSharedPreferences("bluelightcut_info", Context.MODE_PRIVATE);
            float alphaData = blueLightSp.getFloat("bluelightcut_alpha", -1f);
            colorIntensity.setText(String.valueOf(Float.valueOf(alphaData*rate).intValue()) + "%");
            colorIntensitySeekbar.setProgress(Float.valueOf(alphaData*rate).intValue());
        }

        blueLightCutSwitcher = findViewById(R.id.bluelight_switcher);
        // The on flag is derived from the stored mode rather than read back. This keeps the flag,
        // the switcher image and the mode in agreement after every resume.
        if (CommonUtils.isCurrentMode(context, "")) {
            BlueLightCutSettings.setBlueLightOn(getBaseContext(), false);
            blueLightCutSwitcher.setBackgroundResource(R.drawable.switch_off_normal);
        } else {
            BlueLightCutSettings.setBlueLightOn(getBaseContext(), true);
            blueLightCutSwitcher.setBackgroundResource(R.drawable.switch_on_normal);
        }

        blueLightCutSwitcher.setOnClickListener(new BlueLightCutClickListener(BlueLightCutMainActivity.this, 1));

        // Restarts the service whenever the filter is on, so it runs again after the screen is
        // reopened. The recovery pass then marks the stored mode in any holders already listed.
        if (BlueLightCutSettings.isBlueLightOn(getBaseContext())) {
            Intent intent = new Intent(BlueLightCutMainActivity.this, BlueLightCutService.class);
            startService(intent);
            recoveryRecyclerView();
        }

        if(FeatureFlags.isEnabled(102)){
            ((TextView)findViewById(R.id.detail)).setTextColor(getResources().getColor(R.color.yellow));
        }else{
            ((TextView)findViewById(R.id.detail)).setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Binds one grid cell. The label is always set. The selected icon and that mode's temperature
     * text appear only when the filter is on and position i is the stored mode. Positions outside
     * 0 to 5 are left untouched.
     */
    private void initItem(int i, BlueLightModeHolder holder) {
        Context context = this;
        if (i == 0) {
            if (BlueLightCutSettings.isBlueLightOn(getBaseContext()) && CommonUtils.isCurrentMode(context, "NightTimeMode")) {
                CommonUtils.setImage(context, R.drawable.bluelight_night_mode_selected, holder.icon);
                colorTemperature.setText("3200K");
            } else {
                CommonUtils.setImage(context, R.drawable.bluelight_night_mode, holder.icon);
            }
            holder.label.setText(R.string.bluelightcut_mode_night);
        }
        else if (i == 1) {
            if (BlueLightCutSettings.isBlueLightOn(getBaseContext()) && CommonUtils.isCurrentMode(context, "DayTimeMode")) {
                CommonUtils.setImage(context, R.drawable.bluelight_day_mode_selected, holder.icon);
                colorTemperature.setText("3600K");
            } else {
                CommonUtils.setImage(context, R.drawable.bluelight_day_mode, holder.icon);
            }
            holder.label.setText(R.string.bluelightcut_mode_day);
        }
        else if (i == 2){
            if (BlueLightCutSettings.isBlueLightOn(getBaseContext()) && CommonUtils.isCurrentMode(context, "TwilightMode")) {
                CommonUtils.setImage(context, R.drawable.bluelight_twilight_mode_selected, holder.icon);
                colorTemperature.setText("2000K");
            } else {
                CommonUtils.setImage(context, R.drawable.bluelight_twilight_mode, holder.icon);
            }
            holder.label.setText(R.string.bluelightcut_mode_twilight);
        }
        else if (i == 3){
            if (BlueLightCutSettings.isBlueLightOn(getBaseContext()) && CommonUtils.isCurrentMode(context, "TungstenMode")) {
                CommonUtils.setImage(context, R.drawable.bluelight_tungsten_mode_selected, holder.icon);
                colorTemperature.setText("2700K");
            } else {
                CommonUtils.setImage(context, R.drawable.bluelight_tungsten_mode, holder.icon);
            }
            holder.label.setText(R.string.bluelightcut_mode_tungsten);
        }
        else if (i == 4){
            if (BlueLightCutSettings.isBlueLightOn(getBaseContext()) && CommonUtils.isCurrentMode(context, "FluorescentMode")) {
                CommonUtils.setImage(context, R.drawable.bluelight_fluorescent_mode_selected, holder.icon);
                colorTemperature.setText("3400K");
            } else {
                CommonUtils.setImage(context, R.drawable.bluelight_fluorescent_mode, holder.icon);
            }
            holder.label.setText(R.string.bluelightcut_mode_fluorescent);
        }
        else if (i == 5){
            if (BlueLightCutSettings.isBlueLightOn(getBaseContext()) && CommonUtils.isCurrentMode(context, "CandleLightMode")) {
                CommonUtils.setImage(context, R.drawable.bluelight_candle_mode_selected, holder.icon);
                colorTemperature.setText("1800K");
            } else {
                CommonUtils.setImage(context, R.drawable.bluelight_candle_mode, holder.icon);
            }
            holder.label.setText(R.string.bluelightcut_mode_candlelight);
        }
    }

    /**
     * A three-column grid, so the six modes fill two rows. A new adapter is set on each resume.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        RecyclerView.LayoutManager mGridLayoutManager = new GridLayoutManager(getBaseContext(), 3);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mAdapter = new BlueLightModeAdapter(BlueLightCutMainActivity.this, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Marks the stored mode's holder as selected and sets its temperature, leaving labels and the
     * on flag alone. Unlike initItem it does not check isBlueLightOn, and init calls it only after
     * finding the filter on.
     */
    private void recoveryRecyclerView() {
        for (int i = 0; i < holderList.size(); i++) {
            if (i == 0) {
                if (CommonUtils.isCurrentMode(this, "NightTimeMode")) {
                    colorTemperature.setText("3200K");
                    CommonUtils.setImage(this, R.drawable.bluelight_night_mode_selected, holderList.get(i).icon);
                } else {
                    CommonUtils.setImage(this, R.drawable.bluelight_night_mode, holderList.get(i).icon);
                }
            }
            else if (i == 1) {
                if (CommonUtils.isCurrentMode(this, "DayTimeMode")) {
                    colorTemperature.setText("3600K");
                    CommonUtils.setImage(this, R.drawable.bluelight_day_mode_selected, holderList.get(i).icon);
                } else {
                    CommonUtils.setImage(this, R.drawable.bluelight_day_mode, holderList.get(i).icon);
                }
            }
            else if (i == 2){
                if (CommonUtils.isCurrentMode(this, "TwilightMode")) {
                    colorTemperature.setText("2000K");
                    CommonUtils.setImage(this, R.drawable.bluelight_twilight_mode_selected, holderList.get(i).icon);
                } else {
                    CommonUtils.setImage(this, R.drawable.bluelight_twilight_mode, holderList.get(i).icon);
                }
            }
            else if (i == 3){
                if (CommonUtils.isCurrentMode(this, "TungstenMode")) {
                    colorTemperature.setText("2700K");
                    CommonUtils.setImage(this, R.drawable.bluelight_tungsten_mode_selected, holderList.get(i).icon);
                } else {
                    CommonUtils.setImage(this, R.drawable.bluelight_tungsten_mode, holderList.get(i).icon);
                }
            }
            else if (i == 4){
                if (CommonUtils.isCurrentMode(this, "FluorescentMode")) {
                    colorTemperature.setText("3400K");
                    CommonUtils.setImage(this, R.drawable.bluelight_fluorescent_mode_selected, holderList.get(i).icon);
                } else {
                    CommonUtils.setImage(this, R.drawable.bluelight_fluorescent_mode, holderList.get(i).icon);
                }
            }
            else if (i == 5){
                if (CommonUtils.isCurrentMode(this, "CandleLightMode")) {
                    colorTemperature.setText("1800K");
                    CommonUtils.setImage(this, R.drawable.bluelight_candle_mode_selected, holderList.get(i).icon);
                } else {
                    CommonUtils.setImage(this, R.drawable.bluelight_candle_mode, holderList.get(i).icon);
                }
            }
        }
    }

    /**
     * Turns the filter off. It stops the service, stores an empty mode and the off flag, then
     * refreshes the notification so its switch and tap action match. Each branch only unselects
     * the tapped holder and restores the 3200K default text. A name other than the six gets just
     * these shared steps.
     */
    private void tapToCloseBlueLight(String mode, BlueLightModeHolder holder) {
        removeBlueLightCut();
        BlueLightCutSettings.setMode(getBaseContext(), "");
        BlueLightCutSettings.setBlueLightOn(getBaseContext(), false);
        blueLightCutSwitcher.setBackgroundResource(R.drawable.switch_off_normal);
        showNotification();

        if (mode.equals("NightTimeMode")) {
            colorTemperature.setText("3200K");
            CommonUtils.setImage(this, R.drawable.bluelight_night_mode, holder.icon);
        }
        else if (mode.equals("DayTimeMode")) {
            colorTemperature.setText("3200K");
            CommonUtils.setImage(this, R.drawable.bluelight_day_mode, holder.icon);
        }
        else if (mode.equals("TwilightMode")) {
            colorTemperature.setText("3200K");
            CommonUtils.setImage(this, R.drawable.bluelight_twilight_mode, holder.icon);
        }
        else if (mode.equals("TungstenMode")) {
            colorTemperature.setText("3200K");
            CommonUtils.setImage(this, R.drawable.bluelight_tungsten_mode, holder.icon);
        }
        else if (mode.equals("FluorescentMode")) {
            colorTemperature.setText("3200K");
            CommonUtils.setImage(this, R.drawable.bluelight_fluorescent_mode, holder.icon);
        }
        else if (mode.equals("CandleLightMode")) {
            colorTemperature.setText("3200K");
            CommonUtils.setImage(this, R.drawable.bluelight_candle_mode, holder.icon);
        }
    }

    /**
     * Turns the filter on for mode. The on flag is stored before showNotification, so the
     * notification shows the on state and its tap carries the turn-off extra. Only the six known
     * names start the service, select the holder, set the temperature text and store the mode. Any
     * other name leaves the flag on with no mode stored.
     */
    private void tapToOpenBlueLight(String mode, BlueLightModeHolder holder) {
        BlueLightCutSettings.setBlueLightOn(getBaseContext(), true);
        blueLightCutSwitcher.setBackgroundResource(R.drawable.switch_on_normal);
        showNotification();

        Intent intent = new Intent(BlueLightCutMainActivity.this, BlueLightCutService.class);
        if (mode.equals("NightTimeMode")) {
            startService(intent);
            colorTemperature.setText("3200K");
            holder.icon.setImageDrawable(getBaseContext().getDrawable(R.drawable.bluelight_night_mode_selected));
            BlueLightCutSettings.setMode(getBaseContext(), "NightTimeMode");
        }
        else if (mode.equals("DayTimeMode")) {
            startService(intent);
            colorTemperature.setText("3600K");
            holder.icon.setImageDrawable(getBaseContext().getDrawable(R.drawable.bluelight_day_mode_selected));
            BlueLightCutSettings.setMode(getBaseContext(), "DayTimeMode");
        }
        else if (mode.equals("TwilightMode")) {
            startService(intent);
            colorTemperature.setText("2000K");
            holder.icon.setImageDrawable(getBaseContext().getDrawable(R.drawable.bluelight_twilight_mode_selected));
            BlueLightCutSettings.setMode(getBaseContext(), "TwilightMode");
        }
        else if (mode.equals("TungstenMode")) {
            startService(intent);
            colorTemperature.setText("2700K");
            holder.icon.setImageDrawable(getBaseContext().getDrawable(R.drawable.bluelight_tungsten_mode_selected));
            BlueLightCutSettings.setMode(getBaseContext(), "TungstenMode");
        }
        else if (mode.equals("FluorescentMode")) {
            startService(intent);
            colorTemperature.setText("3400K");
            holder.icon.setImageDrawable(getBaseContext().getDrawable(R.drawable.bluelight_fluorescent_mode_selected));
            BlueLightCutSettings.setMode(getBaseContext(), "FluorescentMode");
        }
        else if (mode.equals("CandleLightMode")) {
            startService(intent);
            colorTemperature.setText("1800K");
            holder.icon.setImageDrawable(getBaseContext().getDrawable(R.drawable.bluelight_candle_mode_selected));
            BlueLightCutSettings.setMode(getBaseContext(), "CandleLightMode");
        }
    }

    /**
     * Shows every holder unselected and restores the 3200K text. It changes no stored setting, so
     * callers pair it with their own mode and flag updates.
     */
    private void resetRecyclerView() {
        colorTemperature.setText("3200K");
        for (int i = 0; i < holderList.size(); i++) {
            if (i == 0) {
                CommonUtils.setImage(this, R.drawable.bluelight_night_mode, holderList.get(i).icon);
            }
            else if (i == 1)
                CommonUtils.setImage(this, R.drawable.bluelight_day_mode, holderList.get(i).icon);
            else if (i == 2)
                CommonUtils.setImage(this, R.drawable.bluelight_twilight_mode, holderList.get(i).icon);
            else if (i == 3)
                CommonUtils.setImage(this, R.drawable.bluelight_tungsten_mode, holderList.get(i).icon);
            else if (i == 4)
                CommonUtils.setImage(this, R.drawable.bluelight_fluorescent_mode, holderList.get(i).icon);
            else if (i == 5)
                CommonUtils.setImage(this, R.drawable.bluelight_candle_mode, holderList.get(i).icon);
        }
    }

    /**
     * Stops BlueLightCutService and leaves the stored mode and flag to the caller.
     */
    private void removeBlueLightCut() {
        Intent intent = new Intent(BlueLightCutMainActivity.this, BlueLightCutService.class);
        stopService(intent);
    }

    /**
     * Rebuilds the views on every resume, then handles a launch from the notification. The
     * notification's tap intent carries "bluelight_switcher_state" true only when it was built
     * with the filter on, so opening it in that state turns the filter off here.
     */
    @Override
    public void onResume() {
        super.onResume();

        init();
        initRecyclerView();
        Intent intent = getIntent();
        boolean canClosebluelightCut = intent.getBooleanExtra("bluelight_switcher_state", false);
        if (canClosebluelightCut) {
            // Removing the extra stops a later resume with the same intent from turning the filter
            // off again.
            intent.removeExtra("bluelight_switcher_state");
            BlueLightCutSettings.setMode(getBaseContext(), "");
            BlueLightCutSettings.setBlueLightOn(getBaseContext(), false);
            blueLightCutSwitcher.setBackgroundResource(R.drawable.switch_off_normal);
            removeBlueLightCut();
            resetRecyclerView();
            BlueLightCutSettings.setMode(getBaseContext(), "");
            // Alpha -1 goes with the empty mode, the same pair the schedule receiver stores when
            // it turns the filter off. init reads the alpha only when a mode is set.
            BlueLightCutSettings.setAlpha(getBaseContext(), -1f);
        }
        // Posted last so the notification reflects the state after any turn-off above.
        showNotification();
    }

    /**
     * Saves the seek bar as alpha while the filter is on, e.g. progress 80 gives 0.4. When the
     * filter is off the stored alpha is left as it is.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (BlueLightCutSettings.isBlueLightOn(getBaseContext())) {
            float colorIntensity = (float) colorIntensitySeekbar.getProgress() / rate;
            BlueLightCutSettings.setAlpha(getBaseContext(), colorIntensity);
        }
    }

    /**
     * Posts or replaces the ongoing notification under id 100100. On Android O and later a
     * low-importance channel with id "100100" is registered first, as notifications there need a
     * channel, and registering an existing channel again is allowed. FLAG_ONGOING_EVENT keeps the
     * notification from being swiped away.
     */
    private void showNotification() {
        RemoteViews innerViews = createCustomNotificationRemoteView();

        Notification notification;
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ReceiverCompat.prepareNotificationChannel();
            String id = String.valueOf(BlueLightNotificationId);
            NotificationChannel channel = new NotificationChannel(id, BlueLightNotificationChannel, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);

            NotificationBuilder nb = new NotificationBuilder(this, String.valueOf(BlueLightNotificationId));
            nb.notification.icon = R.drawable.main_icon_5plus;
            nb.notification.contentView = innerViews;
            nb.setFlag(Notification.FLAG_ONGOING_EVENT, true);
            notification = nb.build();
        } else {
            // Before Android O no channel exists, so the builder gets a null channel id.
            NotificationBuilder nb = new NotificationBuilder(getBaseContext(),null);
            nb.notification.icon = R.drawable.main_icon_5plus;
            nb.notification.contentView = innerViews;
            nb.setFlag(Notification.FLAG_ONGOING_EVENT, true);
            notification = nb.build();
        }
        notificationManager.notify(BlueLightNotificationId, notification);
    }

    /**
     * Builds the notification layout from the current on flag. When on, the switch image is on,
     * the subtitle is the off string and the tap intent carries true. When off, each of these is
     * reversed. The whole content view opens this activity with NEW_TASK and CLEAR_TOP, and
     * onResume acts on the extra.
     */
    private RemoteViews createCustomNotificationRemoteView() {
        remoteViews = new RemoteViews(getPackageName(), R.layout.layout_bluelight_notification_new);
        remoteViews.setImageViewResource(R.id.noti_icon, R.drawable.main_icon);
        // Lets the subtitle wrap onto at most two lines.
        remoteViews.setBoolean(R.id.noti_subtitle, "setSingleLine", false);
        remoteViews.setInt(R.id.noti_subtitle, "setMaxLines", 2);
        remoteViews.setTextViewText(R.id.noti_title, getString(R.string.app_name));
        remoteViews.setViewVisibility(R.id.noti_subtitle, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.noti_sub_connected_info, View.GONE);

        if (BlueLightCutSettings.isBlueLightOn(getBaseContext())) {
            remoteViews.setTextViewText(R.id.noti_subtitle,
                    getString(R.string.bluelightcut_notifiction_off_subtitle));
            remoteViews.setImageViewResource(R.id.notification_switch, R.drawable.switch_on_normal);
        } else {
            remoteViews.setTextViewText(R.id.noti_subtitle,
                    getString(R.string.bluelightcut_notifiction_on_subtitle));
            remoteViews.setImageViewResource(R.id.notification_switch, R.drawable.switch_off_normal);
        }

        Intent turnOffIntent = new Intent();
        turnOffIntent.setClass(getBaseContext(), BlueLightCutMainActivity.class);
        turnOffIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (BlueLightCutSettings.isBlueLightOn(getBaseContext())) {
            turnOffIntent.putExtra("bluelight_switcher_state", true);
        } else {
            turnOffIntent.putExtra("bluelight_switcher_state", false);
        }
        PendingIntent pendingActivityIntent = PendingIntent.getActivity(getBaseContext(), 1,
                turnOffIntent, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        remoteViews.setOnClickPendingIntent(R.id.content, pendingActivityIntent);
        return remoteViews;
    }

    /**
     * Only the overlay request is handled. If permission is still missing on return, the activity
     * finishes, and other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (AlertWinAuth_RC == requestCode) {
            Context context = this;
            if (AppUtils2.hasOverlayPermission(context)) {
            } else {
                finish();
            }
        }
    }

    /**
     * These static accessors and run methods give classes outside this one access to the private
     * views, rate, holder list and methods. They return the live objects, so changes made through
     * them show on screen.
     */
    public static ImageView getBlueLightCutSwitcher(BlueLightCutMainActivity activity) {
        return activity.blueLightCutSwitcher;
    }

    public static TextView getColorIntensity(BlueLightCutMainActivity activity) {
        return activity.colorIntensity;
    }

    public static SeekBar getColorIntensitySeekbar(BlueLightCutMainActivity activity) {
        return activity.colorIntensitySeekbar;
    }

    public static TextView getColorTemperature(BlueLightCutMainActivity activity) {
        return activity.colorTemperature;
    }

    /**
     * Raw list of BlueLightModeHolder read by position in the reset and recovery loops. Filling it
     * in grid order keeps index i matched to mode i.
     */
    public static ArrayList getHolderList(BlueLightCutMainActivity activity) {
        return activity.holderList;
    }

    public static int getRate(BlueLightCutMainActivity activity) {
        return activity.rate;
    }

    /**
     * Entry point for a mode tap at grid position i, handled by changeColor.
     */
    public static void runChangeColor(BlueLightCutMainActivity activity, int i, BlueLightModeHolder holder) {
        activity.changeColor(i, holder);
    }

    public static void runInitItem(BlueLightCutMainActivity activity, int i, BlueLightModeHolder holder) {
        activity.initItem(i, holder);
    }

    public static void runRecoveryRecyclerView(BlueLightCutMainActivity activity) {
        activity.recoveryRecyclerView();
    }

    public static void runRemoveBlueLightCut(BlueLightCutMainActivity activity) {
        activity.removeBlueLightCut();
    }

    public static void runResetRecyclerView(BlueLightCutMainActivity activity) {
        activity.resetRecyclerView();
    }

    public static void runShowNotification(BlueLightCutMainActivity activity) {
        activity.showNotification();
    }

}
