/*
 * Covers three separate jobs, and the constructor decides which one an instance can do: privacy
 * preferences with first-run defaults, HTTP calls through a shared NetworkClient, and a package
 * size query made through reflection. Each filter download streams a zip into filesDir, unzips it
 * to a fixed file name, deletes the zip and then tells BlockState to reload. The white list and
 * serial reset calls send their fields through postForm, which writes a URL-encoded body and
 * returns the reply text. getInstance builds the server instance once with constructor 28 and then
 * reuses it.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageManager
import android.content.pm.PackageStats
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.drarivik.duba.ibattery.dependence.AppContext
import com.ikingsoftjp.mguard.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject

/**
 * Every member casts target to the type it needs. A method is only usable on an instance whose
 * constructor stored that type; otherwise the cast throws ClassCastException: the privacy
 * preferences (constructor(Context)), the HTTP client of the server requests (constructor(28),
 * the shared instance of getInstance) or the PackageStats being queried (queryPackageStats).
 */
class ServerApi {

    /** Backing object; its type depends on the constructor that created this instance. */
    @JvmField
    var target: Any? = null

    /** The privacy preferences of an instance made with constructor(Context), the same object as target. */
    @JvmField
    var prefs: Any? = null

    /**
     * 28 builds the instance for the server requests, backed by the shared NetworkClient.
     */
    constructor(i: Int) {
        // Any other value leaves target null, so every later cast of it throws.
        when (i) {
            28 -> target = NetworkClient.instance
        }
    }

    /**
     * Only on the first construction for this preferences file, seeds the defaults. The not_first
     * flag is written before the other defaults, so later instances leave the stored values as
     * they are.
     */
    constructor(context: Context) {
        target = null
        val pref = context.getSharedPreferences("privacy_settings", Context.MODE_PRIVATE)
        target = pref
        prefs = pref
        if (!getBooleanPref("not_first")) {
            setBooleanPref("not_first", true)
            // calls_handle_method starts at 3 when feature flag 107 is on and at 0 otherwise;
            // sms_handle_method always starts at 0.
            if (FeatureFlags.isEnabled(107)) {
                val editor = pref.edit()
                editor.putInt("calls_handle_method", 3)
                // commit() writes synchronously, and each key gets its own editor, so every
                // default is stored before the next one is written.
                editor.commit()
            } else {
                val editor = pref.edit()
                editor.putInt("calls_handle_method", 0)
                editor.commit()
            }
            val editor = pref.edit()
            editor.putInt("sms_handle_method", 0)
            editor.commit()
            setBooleanPref("notification_bar_switch", true)
            setStringPref("privacy_call_notify", context.getString(R.string.strPrivacySettingsPrivacyCallDefault))
            setStringPref("privacy_sms_notify", context.getString(R.string.strPrivacySettingsPrivacySmsDefault))
            setBooleanPref("fake_space_switch", false)
            setStringPref("fake_space_password", "")
        }
    }

    /**
     * Nothing checks the type here; a mismatch only shows up when a method casts target.
     */
    constructor(obj: Any?) {
        target = obj
    }

    /**
     * target stays null until queryPackageStats sets it, so that is the only method that works on
     * such an instance.
     */
    constructor()

    fun setStringPref(key: String, value: String) {
        val editor = (target as SharedPreferences).edit()
        editor.putString(key, value)
        editor.commit()
    }

    fun setBooleanPref(key: String, value: Boolean) {
        val editor = (target as SharedPreferences).edit()
        editor.putBoolean(key, value)
        editor.commit()
    }

    /**
     * A key that was never written reads as false, which is how the constructor detects a first
     * run.
     */
    fun getBooleanPref(key: String): Boolean = (target as SharedPreferences).getBoolean(key, false)

    /**
     * Returns true for any 2xx reply once the zip has been copied, unzipped to
     * android_ad_dictionary.trie and reloaded through BlockState with flag. Any other code is
     * logged and returns false. An exception during the copy disconnects and is rethrown.
     */
    @Throws(IOException::class)
    fun downloadAdDictionary(flag: Boolean): Boolean {

        val client = target as NetworkClient
        val response = client.open(StreamRequest("https://filters.example/v1/iandroid/android_ad_dictionary.zip"))
        if (response.responseCode in 200..299)
        {
            val file = File(AppContext.getInstance().filesDir, "android_ad_dictionary.zip")
            val inputStream = response.inputStream
            // Opening with append set to false truncates any zip left over from an earlier run.
            val fileOutputStream = FileOutputStream(file, false)
            try {
                // Copies in 8192-byte chunks until read returns -1; for example, a 20,000-byte
                // body is written as 8192, 8192 and 3616 bytes.
                val buffer = ByteArray(8192)
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read == -1){
                        break
                    }
                    fileOutputStream.write(buffer, 0, read)
                }
                fileOutputStream.flush()
            } catch (e: Throwable) {
                response.disconnect()
                throw e
            } finally {
                AppUtils2.closeQuietly(inputStream)
                AppUtils2.closeQuietly(fileOutputStream)
            }
            val file2 = File(AppContext.getInstance().filesDir, "android_ad_dictionary.trie")
            AppUtils2.unzipFile(file, file2)
            // A failed delete is only logged and does not change the result.
            if (!file.delete()){
                Log.e("ServerAPI", "Delete zip file failed")
            }

            // The reload runs only after unzipFile returns, so BlockState reads the newly unpacked
            // file.
            BlockState.instance.loadAdDictionary(flag)
            response.disconnect()
            return true
        }else {
            Log.e("ServerAPI", "#getAdConfigFile error: " + response.responseCode + ", " + response.responseMessage)
            response.disconnect()
            return false
        }
    }

    /**
     * Follows the same copy, unzip and delete sequence as downloadAdDictionary, but unpacks to
     * fishing_list.txt and reloads it through loadPhishingList.
     */
    @Throws(IOException::class)
    fun downloadPhishingFilter(): Boolean{
        val client = target as NetworkClient
        val response = client.open(StreamRequest("https://filters.example/v1/android/phishing_filter_android.zip"))
        if(response.responseCode in 200..299)
        {
            val file = File(AppContext.getInstance().filesDir, "phishing_filter_android.zip")
            val inputStream = response.inputStream
            val fileOutputStream = FileOutputStream(file, false)
            try {
                val buffer = ByteArray(8192)
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    fileOutputStream.write(buffer, 0, read)
                }
                fileOutputStream.flush()
            } catch (e: Throwable) {
                response.disconnect()
                throw e
            } finally {
                AppUtils2.closeQuietly(inputStream)
                AppUtils2.closeQuietly(fileOutputStream)
            }
            val file2 = File(AppContext.getInstance().filesDir, "fishing_list.txt")
            AppUtils2.unzipFile(file, file2)
            if (!file.delete()) {
                Log.e("ServerAPI", "Delete zip file failed")
            }

            BlockState.instance.loadPhishingList()
            response.disconnect()
            return true
        } else{
            Log.e("ServerAPI", "#getConfigFile fishing error: " + response.responseCode + ", " + response.responseMessage)
            response.disconnect()
            return false
        }
    }

    /**
     * Posts device details as a form and stores the returned list only when the HTTP code is
     * exactly 200 and the JSON status is 1. Any other reply leaves the stored list unchanged.
     * IOException and JSONException are printed and swallowed, so the caller never learns the
     * outcome.
     */
    fun fetchWhiteList() {
        try {
            // LinkedHashMap keeps insertion order, so the form body lists the fields in this
            // order.
            val builder = LinkedHashMap<String, String>()
            builder["uuid"] = CommonUtils.getDeviceUuid(AppContext.getInstance())
            builder["app_version"] = "nosn"
            builder["app_build"] = 4000470.toString()
            builder["platform"] = "android"
            builder["platform_version"] = Build.VERSION.SDK_INT.toString()
            builder["device_name"] = Build.MODEL
            builder["brand"] = Build.MANUFACTURER
            val client = target as NetworkClient
            val response = client.open(StreamRequest("https://api.example/v1/app/white_list", "POST"))
            // The body is sent and the reply read before the code is checked; for a non-2xx code
            // the reply is error text and is then ignored.
            val responseBodyAry = postForm(response, builder)
            if (response.responseCode == 200) {
                if (responseBodyAry.isNotEmpty()) {
                    val json = JSONObject(responseBodyAry)
                    if (json.getInt("status") == 1) {
                        val jsonArray = json.getJSONArray("list")
                        val builder2 = StringBuilder()
                        var i = 0
                        // Example: a list of "a" and "b" builds a, line break, b, line break, and
                        // the substring below drops only the final break.
                        while(i != jsonArray.length()){
                            builder2.append(jsonArray.getString(i))
                            builder2.append('\n')
                            i++
                        }
                        val customListUtils: TrafficDefenseManager = TrafficDefenseManager.getInstance(AppContext.getInstance())
                        // Drop the trailing line break; an empty list stays empty.
                        val pair = TimedText(6L, builder2.substring(0, maxOf(builder2.length - 1, 0)))
                        customListUtils.saveItem(pair)
                    }
                }
            }
        } catch (iOException: IOException) {
            iOException.printStackTrace()
        } catch (jSONException: JSONException) {
            jSONException.printStackTrace()
        }
    }

    /**
     * Calls getPackageSizeInfo through reflection with a PackageStatsReceiver that holds this
     * instance, then blocks the calling thread on this instance's monitor.
     */
    fun queryPackageStats(packageManager: PackageManager, packageName: String): PackageStats? {
        // This replaces target, so the instance's earlier backing object is no longer referenced
        // here.
        target = PackageStats(packageName)
        try {
            // getMethod only finds a public method with exactly these parameter types; if there is
            // none, NoSuchMethodException reaches the catch below and nothing is invoked.
            val getPackageSizeInfoMethod = packageManager.javaClass.getMethod(
                        "getPackageSizeInfo",
                        String::class.java!!,
                        IPackageStatsObserver::class.java!!
                    )
            getPackageSizeInfoMethod.invoke(packageManager,
                    packageName,
                    PackageStatsReceiver(this@ServerApi)
            )
            // Waits at most 500 ms on this instance's monitor. Whatever target holds afterwards is
            // returned, which is the empty PackageStats created above if nothing replaced it. A
            // reflection failure is printed and likewise returns that object.
            synchronized(this) {
                try {
                    (this as Object).wait(500L)
                } catch (e2: InterruptedException) {
                    e2.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return target as PackageStats?
    }

    /**
     * Returns the server's status field for a 200 reply that has a body, -2 for any other HTTP
     * code, and -1 for an empty body or for an IOException or JSONException thrown before a status
     * was set.
     */
    fun resetSerialCode(conValue: String, devID: String): Int {
        var txtProductVersion = "JP-XX-APP-STD-1000"
        var status = -1
        if (FeatureFlags.isEnabled(120)) {
            txtProductVersion = "JP-XX-APP-STD-1000-MONSTER"
        }
        try {
            // The same four values are URL-encoded into the query string here and encoded again by
            // postForm for the form body, so the server receives them both ways.
            val link = "https://support.example/index.php?act=resetSerial&serial_number=" +
                    URLEncoder.encode(devID, "UTF-8") + "&hw_id=" + URLEncoder.encode(conValue, "UTF-8") +
                    "&product_version=" + URLEncoder.encode(txtProductVersion, "UTF-8")
            val builder = LinkedHashMap<String, String>()
            builder["act"] = "resetSerial"
            builder["serial_number"] = devID
            builder["hw_id"] = conValue
            builder["product_version"] = txtProductVersion
            val client = target as NetworkClient
            val response = client.open(StreamRequest(link, "POST"))
            val resStr = postForm(response, builder)
            if (response.responseCode == 200) {
                if (!TextUtils.isEmpty(resStr)) {
                    val jSONObject = JSONObject(resStr)
                    status = jSONObject.getInt("status")
                    // A status other than 1 is logged with data.errmsg from the reply; if that
                    // lookup throws a JSONException, the catch below returns the status already
                    // read.
                    if (status != 1) {
                        Log.e("ServerAPI", "#resetSerialCode error: " + jSONObject.getJSONObject("data").getString("errmsg"))
                    }
                }
            } else {
                status = -2
            }
            response.disconnect()
            return status
        } catch (iOException: IOException) {
            iOException.printStackTrace()
        } catch (jSONException: JSONException) {
            jSONException.printStackTrace()
        }

        return status
    }

    companion object {
        /**
         * Sends fields as a URL-encoded form body on connection and returns the reply text (UTF-8;
         * the error text for a failed status, "" without one).
         */
        @JvmStatic
        @Throws(IOException::class)
        fun postForm(connection: java.net.HttpURLConnection, fields: Map<String, String>): String {
            // Only values are encoded, not keys; for example, a=x y and b=1 become a=x+y&b=1.
            val body = fields.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            // For non-2xx codes the error stream is read, so the server's error body is still
            // returned.
            val stream = if (connection.responseCode in 200..299) connection.inputStream else connection.errorStream
            return stream?.use { String(it.readBytes(), Charsets.UTF_8) } ?: ""
        }

        @JvmField
        var instance: ServerApi? = null

        /**
         * On first call this creates the instance with the NetworkClient-backed constructor (28),
         * then keeps reusing it.
         */
        @JvmStatic
        fun getInstance(): ServerApi {
            var current: ServerApi? = instance
            if (current == null) {
                current = ServerApi(28)
                instance = current
            }
            return current
        }
    }
}

