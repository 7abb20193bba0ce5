/*
 * Shows a Compose settings screen for an app log: an on/off switch, a detection count, a number of
 * days and a time of day. Three Compose state fields hold the dialog flag and the shown day and
 * time. onCreate loads those fields from PhoneSafePrefs before setContent, so recomposition picks
 * up later changes. The switch writes "app_log_open" and calls MemoryToastHelper.enable or
 * disable. The day and time rows open their pickers only while the switch is on and show a toast
 * otherwise. Each confirmed pick is saved to PhoneSafePrefs, MemoryToastHelper.enable is called,
 * and the shown value is read back from the prefs.
 */
package jp.velberia.kmsplus.security_monster.virus

import android.app.TimePickerDialog
import android.os.Bundle
import android.widget.TimePicker
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ikingsoftjp.mguard.R
import java.util.Calendar
import unnamed.AppTheme
import unnamed.DisabledTextColor
import unnamed.ItemBackground
import unnamed.MemoryToastHelper
import unnamed.NumberPicker
import unnamed.PhoneSafePrefs
import unnamed.ScreenBackground
import unnamed.TextPrimary
import unnamed.TextSecondary
import unnamed.ToastUtils
import unnamed.TopBarBackground

class ReportActivity : ComponentActivity() {

    /**
     * Text of the time row. Because it is Compose state, the assignment in saveTime redraws the
     * row without any other refresh call.
     */
    private var mTimeString by mutableStateOf("")
    /**
     * Day count shown in the day row. After a confirm it is reloaded from the prefs rather than
     * copied from the picker, so the row shows what was actually stored.
     */
    private var mDay by mutableStateOf(0L)
    /**
     * While true, onCreate's content composes DayDialog. Every close path in the dialog sets it
     * back to false.
     */
    private var mShowDayDialog by mutableStateOf(false)

    /**
     * Dialog for choosing the number of days.
     */
    @Composable
    private fun DayDialog() {
        // Seeded from the saved day count. While the flag is false the dialog leaves composition
        // and this remembered value is dropped. Reopening therefore starts again from the stored
        // value, and a cancelled choice is lost.
        var selectedDays by remember {
            mutableStateOf(PhoneSafePrefs.getInstance(applicationContext).getAppLogShowDay().toInt())
        }

        // Dismissing by tapping outside or pressing cancel only clears the flag and saves nothing.
        // Confirm stores the value, then calls enable, then reloads mDay. putLongPref takes the
        // value first and the key second, the reverse of putBooleanPref. Example: the picker is
        // left at 7, so 7L is stored under "app_log_show_day" and the day row then shows "7". The
        // picker limits the choice to 1 through 31.
        AlertDialog(
            onDismissRequest = { mShowDayDialog = false },
            confirmButton = {
                Button(
                    onClick = {
                        PhoneSafePrefs.getInstance(applicationContext).putLongPref(
                            selectedDays.toLong(),
                            "app_log_show_day"
                        )
                        MemoryToastHelper.enable(applicationContext)
                        mDay = PhoneSafePrefs
                            .getInstance(applicationContext)
                            .getAppLogShowDay()
                        mShowDayDialog = false
                    }
                ) {
                    Text(stringResource(R.string.plugin_commontool_done))
                }
            },
            dismissButton = {
                Button(onClick = { mShowDayDialog = false }) {
                    Text(stringResource(R.string.common_cancel))
                }
            },
            title = {
                Text(text = stringResource(R.string.monster_report_choose_date))
            },
            text = {
                NumberPicker(
                    modifier = Modifier.fillMaxWidth(),
                    value = selectedDays,
                    onValueChange = { selectedDays = it },
                    range = 1..31
                )
            }
        )
    }

    /**
     * Settings list of the report screen.
     */
    @Composable
    private fun ReportView(paddingValues: PaddingValues) {
        // The Scaffold padding is applied first, so the list starts below the top bar, and the
        // background then fills the remaining area.
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(ScreenBackground)
        ) {
            // Switch state lives here, not in an activity field, and starts from isAppLogOpen. It
            // is passed to the day and time click handlers and picks the label colours of the
            // lower rows.
            var isOn by remember {
                mutableStateOf(
                    PhoneSafePrefs.getInstance(this@ReportActivity).isAppLogOpen()
                )
            }

            // Enable / disable switch
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .background(ItemBackground),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This label keeps its primary colour whether the switch is on or off.
                Text(
                    text = stringResource(R.string.app_log_title),
                    modifier = Modifier.padding(16.dp),
                    color = TextPrimary,
                    fontSize = 16.sp
                )
                // The weighted spacer pushes the switch to the row's end edge.
                Spacer(modifier = Modifier.weight(1f))
                // The local state is updated first so the switch moves at once, and then
                // onToggleChanged persists the change.
                Switch(
                    checked = isOn,
                    onCheckedChange = {
                        isOn = it
                        onToggleChanged(isOn)
                    },
                    modifier = Modifier.padding(8.dp)
                )
            }

            // Detection count
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .background(ItemBackground),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Greyed out while the switch is off. The count beside it keeps the secondary
                // colour either way.
                Text(
                    text = stringResource(R.string.app_log_detect_times),
                    modifier = Modifier.padding(16.dp).weight(1f),
                    color = if (isOn) TextPrimary else DisabledTextColor,
                    fontSize = 16.sp
                )
                // The danger count is passed as a string argument into the format resource.
                Text(
                    text = stringResource(
                        R.string.app_log_detect_times_lite,
                        MemoryToastHelper.getDangerCount(this@ReportActivity).toString()
                    ),
                    modifier = Modifier.padding(8.dp),
                    color = TextSecondary,
                    fontSize = 12.sp
                )
            }

            // Day setting
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .background(ItemBackground)
                    .clickable { onDayClick(isOn) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The whole row is clickable, but onDayClick decides whether a tap opens the
                // dialog.
                Text(
                    text = stringResource(R.string.monster_app_log_day_set),
                    modifier = Modifier.padding(16.dp).weight(1f),
                    color = if (isOn) TextPrimary else DisabledTextColor,
                    fontSize = 16.sp
                )
                // Plain number of days with no unit, taken from mDay.
                Text(
                    text = mDay.toString(),
                    color = TextSecondary,
                    fontSize = 12.sp
                )
                Image(
                    painter = painterResource(R.drawable.monster_arrow),
                    contentDescription = null,
                    modifier = Modifier.padding(8.dp)
                )
            }

            // Time setting
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .background(ItemBackground)
                    .clickable { onTimeSettingClick(isOn) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The whole row is clickable, but onTimeSettingClick decides whether a tap opens
                // the picker.
                Text(
                    text = stringResource(R.string.monster_app_log_time_set),
                    modifier = Modifier.padding(16.dp).weight(1f),
                    color = if (isOn) TextPrimary else DisabledTextColor,
                    fontSize = 16.sp
                )
                // Already formatted by PhoneSafePrefs, so no time formatting happens here.
                Text(
                    text = mTimeString,
                    color = TextSecondary,
                    fontSize = 12.sp
                )
                Image(
                    painter = painterResource(R.drawable.monster_arrow),
                    contentDescription = null,
                    modifier = Modifier.padding(8.dp)
                )
            }
        }
    }

    /**
     * Creates the activity component.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Both values are read before setContent, so the first frame already shows the saved day
        // and time.
        super.onCreate(savedInstanceState)
        mTimeString = PhoneSafePrefs.getInstance(applicationContext).formatAppLogShowTime()
        mDay = PhoneSafePrefs.getInstance(applicationContext).getAppLogShowDay()

        setContent {
            AppTheme(false) {
                // The content lambda receives insets for the top bar and hands them to ReportView.
                Scaffold(
                    topBar = {
                        TopAppBar(
                            title = {
                                Text(text = stringResource(R.string.app_log_title))
                            },
                            navigationIcon = {
                                IconButton(onClick = { closeActivity() }) {
                                    // The back arrow closes the screen through closeActivity.
                                    Icon(
                                        Icons.Default.ArrowBack,
                                        contentDescription = "Back"
                                    )
                                }
                            },
                            colors = TopAppBarDefaults.topAppBarColors(
                                containerColor = TopBarBackground
                            )
                        )
                    }
                ) { paddingValues ->
                    ReportView(paddingValues)
                }
                // Composed beside the Scaffold inside the theme, and driven only by the
                // activity-level flag.
                if (mShowDayDialog) {
                    DayDialog()
                }
            }
        }
    }

    /**
     * Handle user interaction.
     */
    private fun onTimeSettingClick(isOn: Boolean) {
        // With the switch off, the picker never opens and a toast is shown instead.
        if (isOn) {
            showTimePickerDialog()
        } else {
            ToastUtils.show(this, R.string.monster_report_toast)
        }
    }

    /**
     * Handle user interaction.
     */
    private fun onDayClick(isOn: Boolean) {
        if (isOn) {
            // Only raises the flag. The recomposition that follows shows DayDialog.
            mShowDayDialog = true
        } else {
            ToastUtils.show(this, R.string.monster_report_toast)
        }
    }

    /**
     * Saves the switch state and starts or cancels the log report.
     */
    private fun onToggleChanged(isOn: Boolean) {
        // The new switch state is persisted before enable or disable is called.
        PhoneSafePrefs.getInstance(this).putBooleanPref(
            "app_log_open",
            isOn
        )

        if (isOn) {
            MemoryToastHelper.enable(applicationContext)
        } else {
            MemoryToastHelper.disable(applicationContext)
        }
    }

    /**
     * Shows a time picker starting at the saved time.
     */
    private fun showTimePickerDialog() {
        // The picker's starting time is read from getScheduleScanTime as milliseconds, not from
        // the "app_log_show_time" value that saveTime writes.
        val scheduleScanTime = PhoneSafePrefs
            .getInstance(baseContext)
            .getScheduleScanTime()
        // Calendar.getInstance uses the default time zone, so the hour and minute below are local
        // time.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = scheduleScanTime

        // The final true selects a 24-hour view. The picker's callback forwards the chosen hour
        // and minute to saveTime.
        val timePickerDialog = TimePickerDialog(
            this,
            { view, hourOfDay, minute -> saveTime(view, hourOfDay, minute) },
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            true
        )
        // show returns at once. saveTime runs later, and only if the user confirms.
        timePickerDialog.show()
    }

    /**
     * Stores the picked time and refreshes the shown time.
     */
    private fun saveTime(
        view: TimePicker?,
        hourOfDay: Int,
        minute: Int
    ) {
        // This Calendar starts at the current moment, and its seconds and milliseconds are kept
        // because the set overload below does not clear them.
        val calendar = Calendar.getInstance()
        // Year, month and day are set to 0. A lenient Calendar rolls day 0 back into the previous
        // month, so picking 21:30 stores a far-past instant at 21:30 local time.
        calendar.set(0, 0, 0, hourOfDay, minute)
        val date = calendar.time

        PhoneSafePrefs
            .getInstance(applicationContext)
            .putLongPref(date.time, "app_log_show_time")

        // Called after the new time is stored.
        MemoryToastHelper.enable(applicationContext)

        // Reading the formatted value back and assigning it to the state field redraws the time
        // row.
        mTimeString = PhoneSafePrefs
            .getInstance(applicationContext)
            .formatAppLogShowTime()
    }

    /**
     * Performs the user action.
     */
    private fun closeActivity() {
        // Ends the activity, which returns to whatever screen is underneath.
        finish()
    }
}
