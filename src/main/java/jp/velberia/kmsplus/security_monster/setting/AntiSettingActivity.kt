/*
 * Presents a Compose settings page where the user toggles two boolean preferences and picks a
 * scheduled scan mode, weekday and time of day, keeping each choice in PhoneSafePrefs.
 * Activity-level Compose state holds the mode index, the shown day and time strings and two flags
 * that decide whether the mode or day dialog is composed. Rows in SettingView set those flags or
 * open a platform TimePickerDialog. The dialogs and the time callback write the preference first
 * and then call AppScanner.scheduleDailyScan, so the schedule is built from the value just stored.
 * The mode index gates the rows: the day row needs mode 0, and the time row needs any mode other
 * than 2.
 */
package jp.velberia.kmsplus.security_monster.setting

import android.app.TimePickerDialog
import android.os.Bundle
import android.widget.TimePicker
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import unnamed.AppScanner
import unnamed.AppTheme
import unnamed.DisabledTextColor
import unnamed.ItemBackgroundColor
import unnamed.PhoneSafePrefs
import unnamed.PageBackgroundColor
import unnamed.SubTextColor
import unnamed.TextColor
import unnamed.TitleBarColor
import unnamed.ToastUtils

/**
 * Settings screen for install defense, deep scan and the scheduled scan mode, day and time. Every
 * value is read from and written back to PhoneSafePrefs prefs, and each schedule change is
 * followed by AppScanner.scheduleDailyScan.
 */
class AntiSettingActivity : ComponentActivity() {
    /**
     * Weekday labels, where index 0 matches stored day 1; DateDialog reads it, and touching it
     * before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var mWeekday: Array<String>
    /**
     * Compose-observed flags: true composes ModeDialog or DateDialog from onCreate's content, and
     * every dialog button or dismissal sets them back to false.
     */
    private var mShowSchedule by mutableStateOf(false)
    private var mShowDate by mutableStateOf(false)
    /**
     * Mode index read once at construction from the long preference, defaulting to 2; it indexes
     * the schedule_scan_mode label array and decides which of the day and time rows respond.
     */
    private var mModeID by mutableStateOf(PhoneSafePrefs.getInstance(this).getLongPref(2L, "schedule_scan_mode").toInt())
    /**
     * Label taken from the 1-based stored day (default 1) minus one, so a stored 1 shows
     * weekday[0]; only DateDialog's OK button refreshes it.
     */
    private var mDateString by mutableStateOf(PhoneSafePrefs.getInstance(this).let {
        it.context.resources.getStringArray(R.array.weekday)[it.getLongPref(1L, "schedule_scan_date").toInt() - 1]
    })
    /**
     * Built by PhoneSafePrefs from the stored time; onTimePicked rebuilds it after each new pick.
     */
    private var mTimeString by mutableStateOf(PhoneSafePrefs.getInstance(this).formatScheduleScanTime())

    @Composable
    private fun ModeDialog() {
        // Pending choice kept apart from mModeID so Cancel or an outside tap leaves the saved mode
        // untouched; the dialog leaves the composition when closed, so each reopening starts again
        // from the current mModeID.
        var tempMode by remember { mutableStateOf(mModeID) }
        // Only the confirm path commits: it updates the state, stores the mode as a long, then
        // reschedules, so the scan job sees the value just written.
        AlertDialog(
            onDismissRequest = { mShowSchedule = false },
            confirmButton = {
                TextButton(onClick = {
                    mModeID = tempMode
                    PhoneSafePrefs.getInstance(this).putLongPref(mModeID.toLong(), "schedule_scan_mode")
                    AppScanner.scheduleDailyScan(this)
                    mShowSchedule = false
                }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { mShowSchedule = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.select_schedule_scan_mode)) },
            text = {
                Column(Modifier.fillMaxWidth()) {
                    // Three fixed options, matching the indices 0 to 2 that the day and time rows
                    // test against.
                    for (i in 0 until 3) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            RadioButton(selected = tempMode == i, onClick = {
                                tempMode = i
                            })
                            PhoneSafePrefs.getInstance(this@AntiSettingActivity)
                            Text(
                                resources.getStringArray(R.array.schedule_scan_mode)[i],
                                color = TextColor,
                                fontSize = 14.sp
                            )
                        }
                    }
                }
            }
        )
    }

    @Composable
    private fun DateDialog() {
        var tempDate by remember {
            // Seeded from the stored day turned into a 0-based index, not from mDateString.
            mutableStateOf(PhoneSafePrefs.getInstance(this).getLongPref(1L, "schedule_scan_date").toInt() - 1)
        }
        // On OK the index goes back to 1-based for storage and the label is read back from the
        // stored value: picking index 3 writes 4, which reads back as 4 - 1 = 3, so mDateString
        // shows mWeekday[3]. Rescheduling comes after the write.
        AlertDialog(
            onDismissRequest = { mShowDate = false },
            confirmButton = {
                TextButton(onClick = {
                    // The stored day is 1-based, the list index 0-based
                    PhoneSafePrefs.getInstance(this).putLongPref((tempDate + 1).toLong(), "schedule_scan_date")
                    val utils = PhoneSafePrefs.getInstance(this)
                    mDateString = utils.context.resources.getStringArray(R.array.weekday)[utils.getLongPref(1L, "schedule_scan_date").toInt() - 1]
                    AppScanner.scheduleDailyScan(this)
                    mShowDate = false
                }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { mShowDate = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.select_schedule_scan_date)) },
            text = {
                Column(Modifier.fillMaxWidth()) {
                    // The option count follows the weekday resource array rather than a fixed
                    // number.
                    for (i in mWeekday.indices) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            RadioButton(selected = tempDate == i, onClick = {
                                tempDate = i
                            })
                            Text(mWeekday[i], color = TextColor, fontSize = 14.sp)
                        }
                    }
                }
            }
        )
    }

    @Composable
    private fun SettingView(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(PageBackgroundColor)
        ) {
            // Both toggles are remembered for as long as SettingView stays composed and seeded
            // from their preferences; install defense defaults to on, deep scan to off.
            var defaultOn by remember {
                mutableStateOf(PhoneSafePrefs.getInstance(this@AntiSettingActivity).getBooleanPref("app_install_defense", true))
            }
            var scanAllFile by remember {
                mutableStateOf(PhoneSafePrefs.getInstance(this@AntiSettingActivity).getBooleanPref("deep_scan", false))
            }
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .background(ItemBackgroundColor),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(id = R.string.open_defense),
                    modifier = Modifier.padding(16.dp),
                    color = TextColor,
                    fontSize = 16.sp
                )
                Spacer(Modifier.weight(1f))
                // The handler flips the local state instead of using the callback argument, then
                // stores the flipped value, so the preference holds what the switch now shows.
                Switch(defaultOn, onCheckedChange = {
                    defaultOn = !defaultOn
                    PhoneSafePrefs.getInstance(this@AntiSettingActivity).putBooleanPref("app_install_defense", defaultOn)
                }, modifier = Modifier.padding(8.dp))
            }
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .background(ItemBackgroundColor),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(id = R.string.scan_all_file),
                    modifier = Modifier.padding(16.dp),
                    color = TextColor,
                    fontSize = 16.sp
                )
                Spacer(Modifier.weight(1f))
                Switch(scanAllFile, onCheckedChange = {
                    scanAllFile = !scanAllFile
                    PhoneSafePrefs.getInstance(this@AntiSettingActivity).putBooleanPref("deep_scan", scanAllFile)
                }, modifier = Modifier.padding(8.dp))
            }
            // Opens ModeDialog; the trailing label reflects mModeID, which ModeDialog changes only
            // on OK.
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .background(ItemBackgroundColor)
                    .clickable { mShowSchedule = true },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(id = R.string.schedule_scan),
                    modifier = Modifier
                        .padding(16.dp)
                        .weight(1f),
                    color = TextColor,
                    fontSize = 16.sp
                )
                PhoneSafePrefs.getInstance(this@AntiSettingActivity)
                // mModeID is used directly as the array index, so it has to stay within the
                // array's bounds.
                Text(
                    resources.getStringArray(R.array.schedule_scan_mode)[mModeID],
                    color = SubTextColor,
                    fontSize = 12.sp
                )
                Image(
                    painterResource(R.drawable.monster_arrow),
                    contentDescription = null,
                    modifier = Modifier.padding(8.dp)
                )
            }
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .background(ItemBackgroundColor)
                    .clickable {
                        // A day can only be picked in mode 0
                        if (mModeID != 2 && mModeID != 1) {
                            mShowDate = true
                        } else {
                            ToastUtils.show(this@AntiSettingActivity, R.string.monster_please_open_schedule_scan)
                        }
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Same mode test as the click handler, so the greyed label and the refused tap
                // agree.
                Text(
                    mDateString,
                    modifier = Modifier.padding(16.dp),
                    color = if (mModeID != 2 && mModeID != 1) TextColor else DisabledTextColor,
                    fontSize = 16.sp
                )
                Spacer(Modifier.weight(1f))
                Image(
                    painterResource(R.drawable.monster_arrow),
                    contentDescription = null,
                    modifier = Modifier.padding(8.dp)
                )
            }
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .background(ItemBackgroundColor)
                    .clickable {
                        // No time can be picked in mode 2
                        if (mModeID == 2) {
                            ToastUtils.show(this@AntiSettingActivity, R.string.monster_please_open_schedule_scan)
                        } else {
                            showTimeDialog()
                        }
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Colour uses the same mode-2 test as the click handler.
                Text(
                    mTimeString,
                    modifier = Modifier.padding(16.dp),
                    color = if (mModeID == 2) DisabledTextColor else TextColor,
                    fontSize = 16.sp
                )
                Spacer(Modifier.weight(1f))
                Image(
                    painterResource(R.drawable.monster_arrow),
                    contentDescription = null,
                    modifier = Modifier.padding(8.dp)
                )
            }
        }
    }

    /**
     * Presets the picker with the hour and minute of the stored time, read through a Calendar in
     * the default time zone; the final true asks for 24-hour display.
     */
    private fun showTimeDialog() {
        val utils = PhoneSafePrefs.getInstance(baseContext)
        val milliseconds = utils.getScheduleScanTime()

        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(milliseconds)

        // The lambda forwards to onTimePicked, which runs when the user confirms the picker;
        // cancelling stores nothing.
        TimePickerDialog(this, { timePicker, i, ii -> onTimePicked(timePicker, i, ii) },
            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
    }

    private fun onTimePicked(timePicker: TimePicker?, hour: Int, minute: Int) {
        val utils: PhoneSafePrefs = PhoneSafePrefs.getInstance(baseContext)
        val date = Calendar.getInstance()
        // Sets year 0, January and day 0 with the picked hour and minute, while seconds and
        // milliseconds keep the current time's values. showTimeDialog reads back only HOUR_OF_DAY
        // and MINUTE, so picking 21:30 comes back as 21 and 30.
        date.set(0, 0, 0, hour, minute)
        // Stored as epoch milliseconds before rescheduling, so scheduleDailyScan and the refreshed
        // label both see the new time.
        utils.putLongPref(date.getTime().getTime(), "schedule_scan_time")
        AppScanner.scheduleDailyScan(this)
        mTimeString = PhoneSafePrefs.getInstance(this).formatScheduleScanTime()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before setContent so DateDialog finds the array ready.
        mWeekday = resources.getStringArray(R.array.weekday)
        setContent {
            AppTheme(false) {
                Scaffold(
                    topBar = {
                        TopAppBar(
                            title = { Text(stringResource(R.string.setting)) },
                            navigationIcon = {
                                IconButton(onClick = { finish() }) {
                                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                                }
                            },
                            colors = TopAppBarDefaults.topAppBarColors(containerColor = TitleBarColor)
                        )
                    }
                ) { innerPadding ->
                    SettingView(innerPadding)
                }
                // Dialogs sit beside the Scaffold inside the theme and are composed only while
                // their flag is set.
                if (mShowSchedule) {
                    ModeDialog()
                }
                if (mShowDate) {
                    DateDialog()
                }
            }
        }
    }

}
