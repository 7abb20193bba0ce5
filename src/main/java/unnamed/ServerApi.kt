package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageManager
import android.content.pm.PackageStats
import android.graphics.Region
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.autofill.AutofillManager
import androidx.core.widget.NestedScrollView
import androidx.profileinstaller.ProfileInstallReceiver
import com.drarivik.duba.ibattery.dependence.AppContext
import com.ikingsoftjp.mguard.R
import com.woxthebox.draglistview.DragListView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject

/**
 * Every member casts mId to the type it needs. A method is only usable on an instance whose
 * constructor stored that type; otherwise the cast throws ClassCastException.
 */
class ServerApi : OnItemActionListener, ApplyProvider, SuspendSource, ConnectionFinder, DragStartListener,
        ProfileInstallCallback, FlingTarget {

    /** Backing object; its type depends on the constructor that created this instance. */
    @JvmField
    var mId: Any? = null

    /**
     * The values 18, 20, 24, 26 and 28 each pick one backing object. Any other value builds a
     * ManagedValuesStore and enters composition unless the store is already remembered, and
     * entering it a second time fails.
     */
    constructor(i: Int) {
        when (i) {
            18 -> mId = if (Build.VERSION.SDK_INT >= 28) PlatformImpl(23) else PlatformImpl(24)
            20 -> mId = LongObjectMap(null)
            24 -> mId = LinkedHashSet<Any?>()
            26 -> mId = Region()
            28 -> mId = HttpClient()
            else -> {
                val store = ManagedValuesStore()
                mId = store
                if (!store.isRemembered) {
                    if (store.isInComposition) {
                        CompositionErrors.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    store.enterComposition()
                    store.isInComposition = true
                }
            }
        }
    }

    constructor(context: Context) {
        mId = null
        val pref = context.getSharedPreferences("privacy_settings", 0)
        mId = pref
        // The defaults below are seeded only while "not_first" reads false. It is set to true
        // before them, so later instances on the same preferences skip the whole block.
        if (!getBooleanPref("not_first")) {
            setBooleanPref("not_first", true)
            // Feature 107 only selects the initial call-handling value, 3 or 0. SMS handling
            // always starts at 0.
            if (FeatureFlags.isEnabled(107)) {
                val editor = pref.edit()
                editor.putInt("calls_handle_method", 3)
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

    constructor(obj: Any?) {
        mId = obj
    }

    constructor()

    /**
     * commit() writes synchronously, so the value is stored when this returns.
     */
    fun setStringPref(key: String, value: String) {
        val editor = (mId as SharedPreferences).edit()
        editor.putString(key, value)
        editor.commit()
    }

    fun setBooleanPref(key: String, value: Boolean) {
        val editor = (mId as SharedPreferences).edit()
        editor.putBoolean(key, value)
        editor.commit()
    }

    /**
     * A key that was never written reads as false.
     */
    fun getBooleanPref(key: String): Boolean = (mId as SharedPreferences).getBoolean(key, false)

    /**
     * After a block element that is followed by a text node, a space is added unless the text so
     * far already ends in whitespace. This keeps the block's text and the next text from running
     * together.
     */
    override fun onItemClick(item: DomNode, position: Int) {
        val builder = mId as StringBuilder
        if (item is DomElement) {
            if (item.tag.isBlock && item.nextSibling() is DomTextNode && !DomTextNode.lastCharIsWhitespace(builder)) {
                builder.append(' ')
            }
        }
    }

    override fun onItemLongClick(item: DomNode, position: Int) {
        val builder = mId as StringBuilder
        if (item is DomTextNode) {
            val text = item.wholeText()
            // Text is appended unchanged when the parent preserves whitespace or when it is CDATA.
            // Otherwise runs of whitespace are normalised, taking into account whether the builder
            // already ends in whitespace.
            if (DomElement.preserveWhitespace(item.parent) || item is DomCDataNode) {
                builder.append(text)
            } else {
                WhitespaceUtils.appendNormalisedWhitespace(builder, text, DomTextNode.lastCharIsWhitespace(builder))
            }
        } else if (item is DomElement && builder.isNotEmpty()) {
            if (item.tag.isBlock || item.tag.name == "br") {
                if (!DomTextNode.lastCharIsWhitespace(builder)) {
                    builder.append(' ')
                }
            }
        }
    }

    override fun apply(): ApplyResult = mId as ApplyResult

    override fun collect(collector: FlowSink, continuation: Continuation<*>): Any? {
        val frame: CollectContinuation
        // A set high bit in label marks a frame being resumed. The bit is cleared and the frame
        // reused; any other continuation gets a new frame.
        if (continuation is CollectContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label = continuation.label - Int.MIN_VALUE
            frame = continuation
        } else {
            frame = CollectContinuation(this, continuation)
        }
        val result = frame.result
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val sink: InterceptedContinuation
        when (frame.label) {
            0 -> {
                ResultUtils.throwOnFailure(result)
                val safeSink = SafeFlowSink(collector, frame.context)
                val outcome: Any?
                try {
                    frame.sink = safeSink
                    frame.label = 1
                    @Suppress("UNCHECKED_CAST")
                    val returned = (mId as Function2<Any?, Any?, Any?>).invoke(safeSink, frame)
                    // Any value other than the suspend marker is treated as completion with Unit.
                    outcome = if (returned !== suspended) Unit else returned
                } catch (e: Throwable) {
                    // The sink releases its intercepted continuation on every exit: normal
                    // completion, a throw from the block, or a failed resume.
                    safeSink.releaseIntercepted()
                    throw e
                }
                if (outcome === suspended) {
                    return suspended
                }
                sink = safeSink
            }
            1 -> {
                sink = frame.sink
                try {
                    ResultUtils.throwOnFailure(result)
                } catch (e: Throwable) {
                    sink.releaseIntercepted()
                    throw e
                }
            }
            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        sink.releaseIntercepted()
        return Unit
    }

    /**
     * The loop runs until the call is cancelled. A plan that is already ready skips connecting.
     * TLS and later steps run only when TCP produced neither a follow-up plan nor an error.
     */
    override fun findConnection(): PooledConnection? {
        val planner = mId as DefaultRoutePlanning
        var firstException: IOException? = null
        while (!planner.call.isCanceled) {
            try {
                val plan = planner.plan()
                if (!plan.isReady()) {
                    var outcome = plan.connectTcp()
                    if (outcome.nextPlan == null && outcome.throwable == null) {
                        outcome = plan.connectTlsEtc()
                    }
                    val nextPlan = outcome.nextPlan
                    val failure = outcome.throwable
                    if (failure != null) {
                        throw failure
                    }
                    if (nextPlan != null) {
                        // A follow-up plan goes to the front of deferredPlans, so it is the next
                        // one tried.
                        planner.deferredPlans.addFirst(nextPlan)
                        continue
                    }
                }
                return plan.handleSuccess()
            } catch (e: IOException) {
                // The first IOException is the one thrown. Later ones are attached to it as
                // suppressed, and it is thrown once the planner has no plan left.
                if (firstException == null) {
                    firstException = e
                } else {
                    ExceptionUtils.addSuppressed(firstException, e)
                }
                if (!planner.hasNext(null)) {
                    throw firstException
                }
            }
        }
        // Leaving the loop means the call was cancelled, which is reported as an IOException with
        // the message "Canceled".
        IoErrors.throwIo("Canceled")
        return null
    }

    override fun startDrag(view: View, itemId: Long): Boolean {
        val list = mId as DragListView
        return list.a.y(view, itemId, list.e, list.f)
    }

    override fun routePlanning(): RoutePlanning = mId as DefaultRoutePlanning

    override fun onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onResult(code: Int, data: Any?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with data as their throwable. Other codes log at
        // debug level, and unlisted codes log an empty message. The code is always forwarded to
        // the receiver.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (mId as ProfileInstallReceiver).setResultCode(code)
    }

    override fun isDragging(): Boolean = (mId as DragListView).a.d != 3

    override fun startFling(velocity: Float): Boolean {
        // A zero velocity returns false and leaves any running fling alone. Otherwise the running
        // fling is aborted first. The velocity is truncated toward zero, for example 1234.9
        // becomes 1234.
        if (velocity == 0.0f) {
            return false
        }
        stopFling()
        (mId as NestedScrollView).e(velocity.toInt())
        return true
    }

    /**
     * The scroll factor is returned negated.
     */
    override fun scrollFactor(): Float = -(mId as NestedScrollView).verticalScrollFactorCompat

    override fun stopFling() {
        (mId as NestedScrollView).d_2.abortAnimation()
    }

    /**
     * Guarded by this instance's monitor, the same one queryPackageStats waits on.
     */
    @Synchronized
    fun removeCallback(route: NetRoute) {
        @Suppress("UNCHECKED_CAST")
        (mId as LinkedHashSet<Any?>).remove(route)
    }

    /**
     * On success the body is streamed in 8 KiB chunks into a zip file that overwrites any earlier
     * copy. The zip is unzipped into the trie file, deleted, and the dictionary reloaded with
     * flag. A non-successful response is logged and returns false. IOExceptions propagate to the
     * caller.
     */
    @Throws(IOException::class)
    fun downloadAdDictionary(flag: Boolean): Boolean {

        val requestBuilder = HttpRequestBuilder()
        requestBuilder.url("https://filters.example/v1/iandroid/android_ad_dictionary.zip")
        val request = HttpRequest(requestBuilder)
        val client = mId as HttpClient
        val response = HttpCall(client, request).execute()
        if (response.isSuccessful)
        {
            val file = File(AppContext.getInstance().filesDir, "android_ad_dictionary.zip")
            val responseBodyAry = response.body!!
            val inputStream = responseBodyAry.source().inputStream()
            val fileOutputStream = FileOutputStream(file, false)
            val buffer = ByteArray(8192)
            while (true) {
                val read = inputStream.read(buffer)
                if (read == -1){
                    break
                }
                fileOutputStream.write(buffer, 0, read)
            }
            fileOutputStream.flush()
            IoUtils.closeQuietly(inputStream)
            IoUtils.closeQuietly(fileOutputStream)
            val file2 = File(AppContext.getInstance().filesDir, "android_ad_dictionary.trie")
            IoUtils.unzip(file, file2)
            if (!file.delete()){
                Log.e("ServerAPI", "Delete zip file failed")
            }

            AhoCorasickAdDictionaryUtils.instance.loadAdDictionary(flag)
            response.close()
            return true
        }else {
            Log.e("ServerAPI", "#getAdConfigFile error: " + response.code + ", " + response.message)
            response.close()
            return false
        }
    }

    /**
     * Same flow as downloadAdDictionary, but it unzips into fishing_list.txt and reloads the
     * phishing list.
     */
    @Throws(IOException::class)
    fun downloadPhishingFilter(): Boolean{
        val requestBuilder = HttpRequestBuilder()
        requestBuilder.url("https://filters.example/v1/android/phishing_filter_android.zip")
        val request = HttpRequest(requestBuilder)
        val client = mId as HttpClient
        val response = HttpCall(client, request).execute()
        if(response.isSuccessful)
        {
            val file = File(AppContext.getInstance().filesDir, "phishing_filter_android.zip")
            val responseBodyAry = response.body!!
            val inputStream = responseBodyAry.source().inputStream()
            val fileOutputStream = FileOutputStream(file, false)
            val buffer = ByteArray(8192)
            while (true) {
                val read = inputStream.read(buffer)
                if (read == -1) {
                    break
                }
                fileOutputStream.write(buffer, 0, read)
            }
            fileOutputStream.flush()
            IoUtils.closeQuietly(inputStream)
            IoUtils.closeQuietly(fileOutputStream)
            val file2 = File(AppContext.getInstance().filesDir, "fishing_list.txt")
            IoUtils.unzip(file, file2)
            if (!file.delete()) {
                Log.e("ServerAPI", "Delete zip file failed")
            }

            AhoCorasickAdDictionaryUtils.instance.loadPhishingList()
            response.close()
            return true
        } else{
            Log.e("ServerAPI", "#getConfigFile fishing error: " + response.code + ", " + response.message)
            response.close()
            return false
        }
    }

    /**
     * Runs only when the server reports status 1. The list is joined with line breaks, so
     * ["a","b"] is stored as "a\nb". IO and JSON errors are printed and swallowed, and nothing is
     * saved in that case.
     */
    fun fetchWhiteList() {
        try {
            val builder = FormFieldsBuilder(17)
            builder.add("uuid", CommonUtils.getDeviceUuid(AppContext.getInstance()))
            builder.add("app_version", "nosn")
            builder.add("app_build", 4000470.toString())
            builder.add("platform", "android")
            builder.add("platform_version", Build.VERSION.SDK_INT.toString())
            builder.add("device_name", Build.MODEL)
            builder.add("brand", Build.MANUFACTURER)
            val request = HttpRequestBuilder()
            request.url("https://api.example/v1/app/white_list")
            request.method("POST", FormRequestBody(builder.names, builder.values))
            val httpRequest = HttpRequest(request)
            val client = mId as HttpClient
            val response = HttpCall(client, httpRequest).execute()
            if (response.isSuccessful && response.code == 200) {
                val responseBodyAry = response.body
                if (responseBodyAry != null) {
                    val json = JSONObject(responseBodyAry.string())
                    if (json.getInt("status") == 1) {
                        val jsonArray = json.getJSONArray("list")
                        val builder2 = StringBuilder()
                        var i = 0
                        while(i != jsonArray.length()){
                            builder2.append(jsonArray.getString(i))
                            builder2.append('\n')
                            i++
                        }
                        val customListUtils: CustomListUtils = CustomListUtils.getInstance(AppContext.getInstance())
                        // Drop the trailing line break; an empty list stays empty.
                        val pair = CustomListEntry(6L, builder2.substring(0, maxOf(builder2.length - 1, 0)))
                        customListUtils.save(pair)
                    }
                }
            }
        } catch (iOException: IOException) {
            iOException.printStackTrace()
        } catch (jSONException: JSONException) {
            jSONException.printStackTrace()
        }
    }

    fun queryPackageStats(packageManager: PackageManager, packageName: String): PackageStats? {
        // This replaces mId, so the instance's earlier backing object is no longer referenced
        // here.
        mId = PackageStats(packageName)
        try {
            val getPackageSizeInfoMethod = packageManager.javaClass.getMethod(
                        "getPackageSizeInfo",
                        String::class.java!!,
                        IPackageStatsObserver::class.java!!
                    )
            getPackageSizeInfoMethod.invoke(packageManager,
                    packageName,
                    PackageStatsObserver(this@ServerApi)
            )
            // Waits at most 500 ms on this instance's monitor. Whatever mId holds afterwards is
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

        return mId as PackageStats?
    }

    fun notifyVisibilityChanged(view: View, i: Int, isVisible: Boolean) {
        // Only runs on API 27 and above; on older versions this does nothing.
        if (Build.VERSION.SDK_INT >= 27) {
            (mId as AutofillManager).notifyViewVisibilityChanged(view, i, isVisible)
        }
    }

    /**
     * previous holds a snapshot of each pointer that is currently down, keyed by id.
     */
    fun createPointerChanges(event: InputEventHolder, mapper: PositionMapper): InputEventHolder {
        val previous = mId as LongObjectMap
        val changes = LongObjectMap((event.items as ArrayList<*>).size)
        val items = event.items as ArrayList<*>
        val size = items.size
        for (i in 0 until size) {
            val data = items[i] as RawPointerData
            val id = data.id
            val last = previous.get(id) as PointerSnapshot?
            val previousTime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer with no snapshot reports its current time and position as the previous
            // ones, and previousDown as false.
            if (last == null) {
                previousTime = data.uptime
                previousPosition = data.position
                previousDown = false
            } else {
                previousTime = last.uptime
                previousDown = last.down
                // The stored position is in screen coordinates and is mapped into local
                // coordinates here.
                previousPosition = mapper.screenToLocal(last.positionOnScreen)
            }
            changes.put(data.id, PointerChange(data.id, data.uptime, data.position, data.down, data.pressure,
                    previousTime, previousPosition, previousDown, data.type, data.activeHover, data.historical,
                    data.scrollDelta, data.originalEventPosition, data.classification))
            val down = data.down
            // Lifting a pointer removes its snapshot, so a later down with the same id starts
            // fresh.
            if (down) {
                previous.put(id, PointerSnapshot(data.uptime, data.positionOnScreen, down))
            } else {
                previous.remove(id)
            }
        }
        return InputEventHolder(15, changes, event)
    }

    /**
     * Returns -2 for a non-200 response and the server's status when the body is non-empty. It
     * stays -1 for an empty body or an IO or JSON error. The same fields are sent both in the
     * query string and in the form body.
     */
    fun resetSerialCode(conValue: String, devID: String): Int {
        var txtProductVersion = "JP-XX-APP-STD-1000"
        var status = -1
        // Feature 120 only changes the product version string that is sent.
        if (FeatureFlags.isEnabled(120)) {
            txtProductVersion = "JP-XX-APP-STD-1000-MONSTER"
        }
        try {
            val link = "https://support.example/index.php?act=resetSerial&serial_number=" +
                    URLEncoder.encode(devID, "UTF-8") + "&hw_id=" + URLEncoder.encode(conValue, "UTF-8") +
                    "&product_version=" + URLEncoder.encode(txtProductVersion, "UTF-8")
            val builder = FormFieldsBuilder(17)
            builder.add("act", "resetSerial")
            builder.add("serial_number", devID)
            builder.add("hw_id", conValue)
            builder.add("product_version", txtProductVersion)
            val request = HttpRequestBuilder()
            request.url(link)
            request.method("POST", FormRequestBody(builder.names, builder.values))
            val httpRequest = HttpRequest(request)
            val client = mId as HttpClient
            val response = HttpCall(client, httpRequest).execute()
            if (response.isSuccessful && response.code == 200) {
                val resStr = response.body!!.string()
                if (!TextUtils.isEmpty(resStr)) {
                    val jSONObject = JSONObject(resStr)
                    status = jSONObject.getInt("status")
                    if (status != 1) {
                        Log.e("ServerAPI", "#resetSerialCode error: " + jSONObject.getJSONObject("data").getString("errmsg"))
                    }
                }
            } else {
                status = -2
            }
            response.close()
            return status
        } catch (iOException: IOException) {
            iOException.printStackTrace()
        } catch (jSONException: JSONException) {
            jSONException.printStackTrace()
        }

        return status
    }

    fun runAndWatch(scope: WatchScope, function: () -> Any?): Any? {
        // A null mId means the manager was disposed, and this fails.
        if ((mId as WatchManager?) == null) {
            SubscriptionErrors.fail("Called runAndWatch on a manager that has been disposed of")
        }
        val current = mId as WatchManager
        // A single-channel manager that gets a second, different scope is promoted to a
        // multi-channel manager.
        if (current is SingleChannelWatchManager) {
            val channel = current.channel
            if (channel != null && channel != scope) {
                val promoted = MultiChannelWatchManager()
                val watchedChannel = current.channel
                if (watchedChannel == null) {
                    SubscriptionErrors.fail("promote must only be called when a manager is managing subscriptions for one channel and needs to start managing them for a second")
                }
                // Existing readers are copied over as subscriptions to the old channel: the single
                // reader if there is no set, otherwise every element of the set.
                val readers = current.readers
                val subscriptions = promoted.subscriptions
                if (readers == null) {
                    val reader = current.singleReader
                    subscriptions.add(ChannelSubscription(reader, watchedChannel))
                } else {
                    val elements = readers.elements
                    val metadata = readers.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var index = 0
                        // Walk the occupied slots encoded in the set's metadata words.
                        while (true) {
                            var slot = metadata[index]
                            // Each metadata word packs 8 control bytes, and the mask is the high
                            // bit of every byte. The test skips words with no occupied slot. A
                            // byte below 0x80 is occupied.
                            if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // Full words scan 8 slots and the last word scans 7. For example,
                                // word 2 with slot 3 gives element 19.
                                val count = 8 - ((index - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        val element = elements[(index shl 3) + j]
                                        subscriptions.add(ChannelSubscription(element, watchedChannel))
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (index == lastIndex) {
                                break
                            }
                            index++
                        }
                    }
                }
                // The new manager is activated before the old one is disposed, and only then
                // replaces mId.
                promoted.activate()
                current.dispose()
                mId = promoted
            }
        }
        val manager = mId as WatchManager
        val readObserver = manager.createReadObserver(scope)
        val snapshot = SnapshotRegistry.currentSnapshot().takeNestedSnapshot(readObserver)
        manager.beginWatch(scope)
        // The function runs inside a nested snapshot that carries the read observer. The previous
        // snapshot is restored and the nested one disposed even if the function throws. endWatch
        // runs only when it returns normally.
        val result = try {
            val previous = snapshot.enter()
            try {
                function.invoke()
            } finally {
                SnapshotScope.restoreCurrent(previous)
            }
        } finally {
            snapshot.dispose()
        }
        manager.endWatch()
        return result
    }

    fun setRegion(pair: IntBounds) {
        (mId as Region).set(pair.left, pair.top, pair.right, pair.bottom)
    }

    companion object {
        @JvmField
        var instance: ServerApi? = null

        /**
         * On first call this creates the instance with the HttpClient-backed constructor (28),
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
