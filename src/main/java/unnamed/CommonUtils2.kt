/*
 * Decides whether a mobile-data traffic warning may be shown, using flags and timestamps kept in
 * the "traffic_defense" preferences file, and stores the traffic-related settings it reads.
 * shouldShowTrafficWarning runs the flow for each check. It reads the warn switch, then the
 * monthly or daily shown-flag, and clears that flag when a new period or the check day has come.
 * It then applies an hourly throttle and records the new show time. It calls updateMonthAndCheck,
 * which writes the current month into a separate "traffic" file, so a month change is reported
 * only on the first call after it. requestPaidUserStatus finds an account email and passes it to
 * AppUtils2 for background work.
 */
package unnamed

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.os.Process
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.autofill.AutofillId

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Calendar
import java.util.HashMap

abstract class CommonUtils2 {

    companion object {

        // Type 1 checks the monthly warning, type 2 the daily one; a warning is shown at most once an hour
        @JvmStatic
        fun shouldShowTrafficWarning(context: Context, lastMonthCheckDay: Int): Boolean {
            // A missing key reads as true, so warnings are on until the user turns them off.
            val isUserWarnShown: Boolean =
                context.getSharedPreferences("traffic_defense", Context.MODE_PRIVATE).getBoolean("traffic_warn", true)
            if (!isUserWarnShown) {
                // if warn data is not enabled
                return false
            }

            val mSharedPreferences: SharedPreferences =
                context.getSharedPreferences("traffic_defense", Context.MODE_PRIVATE)
            var lastnotifyCheckPointTimestamp: Long
            if (lastMonthCheckDay == 1) {
                // Defaults to false, so with no stored flag the monthly warning counts as not yet
                // shown.
                val showMonthWarning: Boolean =
                    context.getSharedPreferences("traffic_defense", Context.MODE_PRIVATE).getBoolean("month_warn_cb", false)
                Log.d("TrafficDefenseConfig", "monthDB flag is " + showMonthWarning)
                lastnotifyCheckPointTimestamp =
                    mSharedPreferences.getLong("last_traffic_warn_time_month", 0)
                // This call also stores the current month, so it returns true only once per month
                // change. A second call in the same month returns false.
                if (updateMonthAndCheck(context)) {
                    // in a new month, clear the flag once the check day has come
                    val currentMonthDay: Int = Calendar.getInstance().get(Calendar.DATE)
                    val settingDay: Int = getMonthCheckDay(context)
                    Log.d(
                        "TrafficDefenseConfig",
                        "current day is " + currentMonthDay + ", target day is " + settingDay
                    )
                    // Example: check day 15 and today the 20th clears the flag. Today the 10th
                    // leaves it set. Either way, this branch goes on to the hourly throttle.
                    if (settingDay <= currentMonthDay) {
                        Log.d("TrafficDefenseConfig", "check day is coming")
                        setMonthWarnShown(context, false)
                    }
                } else {
                    // Within the same month a set flag suppresses the warning and leaves the
                    // hourly stamp untouched. A flag set before this month's check day is cleared
                    // once that day has come.
                    val checkDay: Calendar = Calendar.getInstance()
                    // This builds the current month's check day at midnight. Calendar is lenient
                    // by default, so a check day of 31 in a 30-day month rolls into the next month
                    // and counts as still in the future.
                    checkDay.set(checkDay.get(Calendar.YEAR), checkDay.get(Calendar.MONTH), getMonthCheckDay(context), 0, 0, 0)
                    checkDay.set(Calendar.MILLISECOND, 0)
                    // Example: check day 15, today the 20th. A flag stamped on the 10th is cleared
                    // and the check continues. A flag stamped on the 16th returns false. A missing
                    // stamp reads as 0, which is before any check day, so the flag is cleared.
                    if (showMonthWarning && !checkDay.after(Calendar.getInstance())
                        && mSharedPreferences.getLong("month_warn_cb_time", 0) < checkDay.timeInMillis
                    ) {
                        setMonthWarnShown(context, false)
                    } else if (showMonthWarning) {
                        return false
                    } // if no need to check
                }
            } else if (lastMonthCheckDay == 2) {
                // A missing stamp reads as 0.
                val lastDayCheckTimeMilis: Long =
                    context.getSharedPreferences("traffic_defense", Context.MODE_PRIVATE).getLong("day_warn_cb_time", 0)
                val showDayWarning: Boolean =
                    context.getSharedPreferences("traffic_defense", Context.MODE_PRIVATE).getBoolean("day_warn_cb", false)
                lastnotifyCheckPointTimestamp =
                    mSharedPreferences.getLong("last_traffic_warn_time_day", 0)

                // set day flag to false if it's a new day
                val currentDateCal: Calendar = Calendar.getInstance()
                val lastDayCheckDateCal: Calendar = Calendar.getInstance()
                lastDayCheckDateCal.setTimeInMillis(lastDayCheckTimeMilis)
                // Only DAY_OF_YEAR is compared, not the year. Example: last check on day 40 and
                // today day 41 clears the flag. On day 40 again, a set flag returns false and an
                // unset one goes on.
                if (currentDateCal.get(Calendar.DAY_OF_YEAR) != lastDayCheckDateCal.get(Calendar.DAY_OF_YEAR)) {
                    setDayWarnShown(context, false)
                } else {
                    if (showDayWarning) {
                        return false
                    } // if no need to check
                }
            } else {
                // Any type other than 1 or 2 skips the flag checks and is throttled only by the
                // monthly stamp.
                lastnotifyCheckPointTimestamp =
                    mSharedPreferences.getLong("last_traffic_warn_time_month", 0)
            }

            // reach here if still need check and current date warning has not been showed yet
            if (lastnotifyCheckPointTimestamp != 0L && System.currentTimeMillis() - lastnotifyCheckPointTimestamp <= 60 * 60 * 1000) {
                // if last show has been within last hour, just return false
                return false
            }

            // set last notification time to current timestamp
            val mEditor: SharedPreferences.Editor? = mSharedPreferences.edit()
            // Only type 1 refreshes the monthly stamp. The else branch covers type 2 and any other
            // value.
            if (lastMonthCheckDay == 1) {
                mEditor?.putLong("last_traffic_warn_time_month", System.currentTimeMillis())
            } else {
                mEditor?.putLong("last_traffic_warn_time_day", System.currentTimeMillis())
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the next call already sees the new stamp.
            mEditor?.apply()
            return true
        }

        // if it's a new month, set first year month value and return false
        // if month is same, return false
        // if month is different, update value in DB
        @JvmStatic
        fun updateMonthAndCheck(context: Context): Boolean {
            val sp: SharedPreferences = context.getSharedPreferences("traffic", Context.MODE_PRIVATE)
            // -1 means no month stored yet. Calendar.MONTH runs from 0 for January to 11.
            val writeMonth: Int = sp.getInt("month", -1)
            val ca: Calendar = Calendar.getInstance()
            val month: Int = ca.get(Calendar.MONTH)
            if (writeMonth != month) {
                val mSharedPreferences: SharedPreferences.Editor? = sp.edit()
                mSharedPreferences?.putInt("month", month)
                mSharedPreferences?.apply()
            }
            // Example: stored 4 and current 5 stores 5 and returns true. The next call returns
            // false. A first run (-1) stores the month and returns false.
            return writeMonth != -1 && month != writeMonth
        }

        @JvmStatic
        fun getGoogleAccountEmail(context: Context): String? {
            val am: AccountManager = AccountManager.get(context)
            val accounts: Array<Account> = am.getAccountsByType("com.google")
            for (account in accounts) {
                // The check uses find(), not matches(), so a name that only contains an email-like
                // part is accepted. The first matching account wins, and null is returned when
                // none match.
                if (Patterns.EMAIL_ADDRESS.matcher(account.name).find()) {
                    return account.name
                }
            }
            return null
        }

        @JvmStatic
        fun getBaseTraffic(context: Context): Long {
            // Defaults to 0 when nothing is stored.
            return context.getSharedPreferences("traffic_defense", Context.MODE_PRIVATE).getLong("base_traffic", 0)
        }

        @JvmStatic
        fun getMonthCheckDay(context: Context): Int {
            // Defaults to day 1. shouldShowTrafficWarning uses it as a day of the month.
            return context.getSharedPreferences("traffic_defense", Context.MODE_PRIVATE).getInt("month_checkday", 1)
        }

        @JvmStatic
        fun getMonthTrafficLimit(context: Context): Long {
            // Defaults to 800 when no limit is stored.
            return context.getSharedPreferences("traffic_defense", Context.MODE_PRIVATE).getLong("month_traffic", 800)
        }

        @JvmStatic
        fun getUserType(context: Context): Int {
            // Mode 0 is the value of Context.MODE_PRIVATE. The user type defaults to 0.
            return context.getSharedPreferences("upgrade_user", 0).getInt("user_type", 0)
        }

        @JvmStatic
        fun setDayWarnShown(context: Context, status: Boolean) {
            context.getSharedPreferences("traffic_defense", Context.MODE_PRIVATE).edit()
                .putBoolean("day_warn_cb", status).apply()
        }

        @JvmStatic
        fun setMonthWarnShown(context: Context, status: Boolean) {
            context.getSharedPreferences("traffic_defense", Context.MODE_PRIVATE).edit()
                .putBoolean("month_warn_cb", status).apply()
        }

        @JvmStatic
        fun setOldVersion(context: Context, version: Int) {
            // This writes to the same "upgrade_user" file that setUserType uses.
            context.getSharedPreferences("upgrade_user", 0).edit().putInt("old_version", version)
                .apply()
        }

        @JvmStatic
        fun setUserType(context: Context, userType: Int) {
            context.getSharedPreferences("upgrade_user", 0).edit().putInt("user_type", userType).apply()
        }

        @JvmStatic
        fun requestPaidUserStatus(
            activity: Activity,
            cacheversion: Boolean,
            handler: Handler,
            r: Runnable
        ) {
            val email: String? = getGoogleAccountEmail(activity)
            // TextUtils.isEmpty is true for null as well as for an empty string, so email is
            // non-null past this point.
            if (TextUtils.isEmpty(email)) {
                // With no matching account, r runs at once on the calling thread and nothing is
                // sent.
                r.run()
                return
            }
            val paramMap: HashMap<String, String> = HashMap<String, String>()
            paramMap.put("email", email!!)
            // The boolean is sent as the string "1" or "0".
            paramMap.put("type", if (cacheversion) "1" else "0")
            // On this path r is not run here. The handler and request code 2001 are passed along
            // with the email and type parameters.
            AppUtils2.executeInBackground(
                2001,
                handler,
                "https://accounts.example/api/v1/paiduser",
                paramMap
            )
        }
    }
}
