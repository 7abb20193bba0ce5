/*
 * Gathers top-level helpers that build and show dialogs, read and write one private
 * SharedPreferences file, schedule two daily blue light cut alarms and build an intent for the
 * system's app details screen. Every preference helper goes through getPrefString, getPrefBoolean
 * or their setters, all on the "burglar_setting" file, so the key-named getters differ only in key
 * and default. The tip dialogs inflate the same layout, fill title and text only when given and
 * wire the button listeners. They then store the built dialog in each button's tag before showing
 * it. The scheduler reads start and finish times from BlueLightCutSettings and hands both to
 * DeviceUtils.
 */
@file:JvmName("AppUtils")

package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import com.ikingsoftjp.mguard.R
import jp.velberia.kmsplus.bluelightcut.BlueLightCutScheduleReceiver
import jp.velberia.kmsplus.call.CallListenerActivity
import java.util.Calendar

/**
 * Returns the dialog without showing it, so the caller decides when to show and dismiss it. Below
 * API 26 it uses ProgressDialog with spinner style 0 and puts the cancel label on negative button
 * -2. From API 26 on it builds an AlertDialog around a layout whose text view gets the message,
 * and puts the listener on the positive button. Both versions turn off back-key and outside-touch
 * cancel, so the user can leave only through the button unless the caller dismisses the dialog.
 */
fun createProgressDialog(
    activity: Activity,
    messageRes: Int,
    listener: DialogInterface.OnClickListener?
): AlertDialog? {
    if (Build.VERSION.SDK_INT < 26) {
        val progressDialog = ProgressDialog(activity)
        progressDialog.setProgressStyle(0)
        progressDialog.setMessage(activity.getString(messageRes))
        progressDialog.isIndeterminate = false
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.setButton(-2, activity.getString(R.string.cancer), listener)
        return progressDialog
    } else {
        val builder = AlertDialog.Builder(activity)
        val inflate = LayoutInflater.from(activity)
            .inflate(R.layout.layout_text_progressbar_circle, null)
        (inflate.findViewById<View?>(R.id.layout_text_progressbar_text) as TextView).setText(messageRes)
        builder.setView(inflate)
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.cancer, listener)
        return builder.create()
    }
}


fun getPrefString(
    context: Context,
    key: String,
    defaultValue: String?
): String? {
    // All settings share the "burglar_setting" file.
    return context.getSharedPreferences("burglar_setting", Context.MODE_PRIVATE).getString(key, defaultValue)
}

/**
 * apply() updates the in-memory values at once and writes to disk in the background, so a read
 * right after sees the new value but no write error is reported to the caller.
 */
fun setPrefString(
    context: Context,
    key: String,
    value: String?
) {
    val edit = context.getSharedPreferences("burglar_setting", Context.MODE_PRIVATE).edit()
    edit.putString(key, value)
    edit.apply()
}

fun getPrefBoolean(context: Context, key: String, defaultValue: Boolean): Boolean {
    return context.getSharedPreferences("burglar_setting", Context.MODE_PRIVATE).getBoolean(key, defaultValue)
}

fun setPrefBoolean(context: Context, key: String, value: Boolean) {
    val edit = context.getSharedPreferences("burglar_setting", Context.MODE_PRIVATE).edit()
    edit.putBoolean(key, value)
    edit.apply()
}

/**
 * These getters pass an empty default, so they never return the default null that getPrefString
 * would allow, even when the key was never stored.
 */
fun getSafePhoneNumber(context: Context): String? {
    return getPrefString(context, "safe_phonenum", "")
}

fun getUnlockPassword(context: Context): String? {
    return getPrefString(context, "unlock_password", "")
}

fun getBurglarPassword(context: Context): String? {
    return getPrefString(context, "burglar_password", "")
}

/**
 * Stays false until some caller stores true under the "opened" key.
 */
fun isFeatureOpened(context: Context): Boolean {
    return getPrefBoolean(context, "opened", false)
}

/** The lock screen checks the typed password only when an unlock password has been set. */
fun isPasswordEnabled(context: Context): Boolean {
    // TextUtils.isEmpty counts both null and an empty string as empty, so a missing key and a
    // stored empty value both mean no password.
    return !TextUtils.isEmpty(getUnlockPassword(context))
}

/**
 * Stores the flag under its own key in the shared file; the write goes through setPrefBoolean and
 * is applied asynchronously.
 */
fun setSimChangeLockScreen(context: Context, enabled: Boolean) {
    setPrefBoolean(context, "sim_change_lock_screen", enabled)
}

fun setSimChangeSmsNotification(context: Context, enabled: Boolean) {
    setPrefBoolean(context, "sim_change_sms_notification", enabled)
}

/**
 * Both alarms use the same receiver intent and differ only by their tag string. cancelAlarm is
 * called for each tag before either alarm is registered again.
 */
fun scheduleBlueLightCut(context: Context) {
    val intent = Intent(context, BlueLightCutScheduleReceiver::class.java)
    DeviceUtils.cancelAlarm(context, intent, "jp.velberia.kmsplus.bluelightcut.schedule")
    DeviceUtils.cancelAlarm(context, intent, "jp.velberia.kmsplus.bluelightcut")
    val startTime = BlueLightCutSettings.getStartTime(context)
    // Only the hour and minute of the stored start time are kept. Calendar fields 11 to 14 are
    // HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, copied or cleared onto a Calendar for now.
    // Example: a stored start of 22:30 on some earlier day, run at 09:10, gives today at
    // 22:30:00.000.
    val instance = Calendar.getInstance()
    instance.setTimeInMillis(startTime)
    val instance2 = Calendar.getInstance()
    instance2.set(11, instance.get(11))
    instance2.set(12, instance.get(12))
    instance2.set(13, 0)
    instance2.set(14, 0)
    // 86400000 is 24*60*60*1000, the number of milliseconds in one day.
    DeviceUtils.registerAlarm(
        context,
        "jp.velberia.kmsplus.bluelightcut.schedule",
        instance2.getTimeInMillis(),
        86400000L,
        intent
    )
    val finishTime = BlueLightCutSettings.getFinishTime(context)
    val instance3 = Calendar.getInstance()
    instance3.setTimeInMillis(finishTime)
    val instance4 = Calendar.getInstance()
    instance4.set(11, instance3.get(11))
    instance4.set(12, instance3.get(12))
    instance4.set(13, 0)
    instance4.set(14, 0)
    // The log shows the hour and minute read from the stored times, not from the rebuilt
    // calendars.
    val sb = StringBuilder()
    sb.append("start hour_of_day ")
    sb.append(instance.get(11))
    sb.append(", start minute ")
    sb.append(instance.get(12))
    sb.append("; finish hour_of_day ")
    sb.append(instance3.get(11))
    sb.append(", finish minute ")
    sb.append(instance3.get(12))
    Log.d("BlueLightCutManager", sb.toString())
    // The finish alarm uses the second tag, the same day-long period and the same intent as the
    // start alarm.
    DeviceUtils.registerAlarm(
        context,
        "jp.velberia.kmsplus.bluelightcut",
        instance4.getTimeInMillis(),
        86400000L,
        intent
    )
}

/**
 * Builds but does not start an intent for the settings screen of the given package, using a
 * package-scheme URI from Uri.fromParts.
 */
fun createAppDetailsIntent(pkg: String): Intent {
    val intent = Intent()
    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
    intent.data = Uri.fromParts("package", pkg, null)
    return intent
}

fun showTipDialogByResId(
    activity: Activity,
    titleRes: Int,
    messageRes: Int,
    listener: View.OnClickListener?,
) {
    // A messageRes of 0 becomes an empty string, which showTipDialog then leaves out of the
    // content view.
    showTipDialog(activity, titleRes, if (messageRes != 0) activity.getString(messageRes) else "", listener)
}

fun showTipDialog(
    activity: Activity,
    titleRes: Int,
    message: String?,
    listener: View.OnClickListener?,
) {
    val inflate = activity.layoutInflater.inflate(R.layout.layout_tip_dialog, null)
    val builder = AlertDialog.Builder(activity)
    // A zero title or an empty message leaves the layout's own text in that view.
    if (titleRes != 0) {
        (inflate.findViewById<View?>(R.id.title) as TextView).setText(titleRes)
    }
    if (!TextUtils.isEmpty(message)) {
        (inflate.findViewById<View?>(R.id.content) as TextView).text = message
    }
    val view = inflate.findViewById<View>(R.id.nagetive_button) as Button
    // The negative button gets no callback and argument 0, while the positive button gets the
    // caller's listener and argument 1.
    view.setOnClickListener(TipDialogClickListener(null, 0))
    val view2 = inflate.findViewById<View>(R.id.positive_button) as Button
    view2.setOnClickListener(TipDialogClickListener(listener, 1))
    builder.setView(inflate)
    val create = builder.create()
    // The tags are set after create() because the dialog object exists only from then on, so code
    // that receives the clicked button can reach the dialog through its tag.
    view.tag = create
    view2.tag = create
    create.show()
}

/**
 * Uses the same layout and steps as showTipDialog but shows a single positive button. Its
 * TipDialogClickListener gets a TipDialogCallback and argument 2.
 */
fun showTipDialogNoNegative(
    activity: Activity,
    titleRes: Int,
    message: String?,
    callback: TipDialogCallback?,
) {
    val inflate = activity.layoutInflater.inflate(R.layout.layout_tip_dialog, null)
    val builder = AlertDialog.Builder(activity)
    if (titleRes != 0) {
        (inflate.findViewById<View?>(R.id.title) as TextView).setText(titleRes)
    }
    if (!TextUtils.isEmpty(message)) {
        (inflate.findViewById<View?>(R.id.content) as TextView).text = message
    }
    val view = inflate.findViewById<View>(R.id.nagetive_button) as Button
    // The negative button is gone, so it takes no space. It still gets the dialog tag.
    view.setVisibility(View.GONE)
    val view2 = inflate.findViewById<View>(R.id.positive_button) as Button
    view2.setOnClickListener(TipDialogClickListener(callback, 2))
    builder.setView(inflate)
    val create = builder.create()
    view.tag = create
    view2.tag = create
    create.show()
}

fun showTimerDialog(
    activity: CallListenerActivity,
    totalSeconds: Int,
    callback: TimerCallback,
) {
    // Splits totalSeconds into the values for two pickers, each limited to 0..59. Example: 125
    // gives seconds 5 and minutes (125-5)/60 = 2.
    val seconds = totalSeconds % 60
    val minutes = (totalSeconds - seconds) / 60
    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_timer, null)
    val minutePicker = view.findViewById<View>(R.id.minute_picker) as NumberPicker
    minutePicker.minValue = 0
    minutePicker.maxValue = 59
    minutePicker.value = minutes
    val secondPicker = view.findViewById<View>(R.id.second_picker) as NumberPicker
    secondPicker.minValue = 0
    secondPicker.maxValue = 59
    secondPicker.value = seconds
    // TimerDialogListener holds both pickers rather than their current values, so it can see what
    // the user picked by the time OK is pressed. Cancel has no listener and only closes the
    // dialog.
    AlertDialog.Builder(activity).setView(view)
        .setPositiveButton(android.R.string.ok, TimerDialogListener(callback, secondPicker, minutePicker))
        .setNegativeButton(android.R.string.cancel, null).show()
}
