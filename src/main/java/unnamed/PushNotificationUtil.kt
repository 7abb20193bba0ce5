package unnamed

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import com.google.android.datatransport.Transformer
import com.google.android.gms.internal.play_billing.zzkw
import java.io.IOException
import jp.velberia.kmsplus.push.PushNotifyDialogActivity
import org.json.JSONException
import org.json.JSONObject

class PushNotificationUtil(
    @JvmField
    val kind: Int
) : ScrollFeedbackHandler, SharingPolicy, kotlin.coroutines.f, Transformer<Any?, Any?> {

    /**
     * This constructor always yields kind 9, whatever components are passed.
     */
    constructor(
        first: ComponentProvider,
        second: ComponentProvider,
        third: ComponentProvider,
        fourth: ComponentProvider,
        fifth: ComponentProvider
    ) : this(9)

    override fun apply(result: Any?): Any? {
        // A null result or any result that is not a zzkw throws instead of returning.
        return (result as zzkw).zzQ()
    }

    fun accepts(text: CharSequence): Boolean {
        return false
    }

    override fun onScrollLimit(deviceId: Int, source: Int, axis: Int, isStart: Boolean) {
    }

    override fun onScrollProgress(deviceId: Int, source: Int, axis: Int, delta: Int) {
    }

    override fun toString(): String {
        // Kinds other than 10, 11 and 12 fall back to the default Object description.
        return when (kind) {
            10 -> "SharingStarted.Eagerly"
            11 -> "SharingStarted.Lazily"
            12 -> "ReusedSlotId"
            else -> super.toString()
        }
    }

    companion object {
        @JvmField
        var mPushNotificationUtil: PushNotificationUtil? = null

        @JvmField
        var mParsedObj: PushNotificationUtil? = null

        /**
         * Matching is exact and case-sensitive. An unknown name goes to
         * ErrorHelper.illegalArgument, and null comes back only if that call returns normally.
         */
        @JvmStatic
        fun parseTlsVersion(tlsVersion: String): TlsProtocolVersion? {
            when (tlsVersion) {
                "TLSv1.1" -> return TlsProtocolVersion.TLS_1_1
                "TLSv1.2" -> return TlsProtocolVersion.TLS_1_2
                "TLSv1.3" -> return TlsProtocolVersion.TLS_1_3
                "SSLv3" -> return TlsProtocolVersion.SSL_3_0
                "TLSv1" -> return TlsProtocolVersion.TLS_1_0
            }

            ErrorHelper.illegalArgument("Unexpected TLS version: $tlsVersion")
            return null
        }

        /**
         * Listed names must match exactly. Any other value becomes HTTP_3 only if the check
         * against "h3" passes. Otherwise ThrowHelper.raise is called, and null is returned if it
         * returns.
         */
        @JvmStatic
        fun parseProtocol(protocol: String): HttpProtocol? {
            val result: HttpProtocol
            if (protocol == "http/1.0") {
                result = HttpProtocol.HTTP_1_0
            } else if (protocol == "http/1.1") {
                result = HttpProtocol.HTTP_1_1
            } else if (protocol == "h2_prior_knowledge") {
                result = HttpProtocol.H2_PRIOR_KNOWLEDGE
            } else if (protocol == "h2") {
                result = HttpProtocol.HTTP_2
            } else if (protocol == "spdy/3.1") {
                result = HttpProtocol.SPDY_3
            } else if (protocol == "quic") {
                result = HttpProtocol.QUIC
            } else {
                if (!kotlin.text.c.h(protocol, "h3", false)) {
                    ThrowHelper.raise("Unexpected protocol: $protocol")
                    return null
                }

                result = HttpProtocol.HTTP_3
            }

            return result
        }

        /**
         * A null message does nothing. Malformed JSON, or any missing key among type, title,
         * content, destination, version, oemid and date, raises JSONException. That exception is
         * printed and nothing is shown.
         */
        @JvmStatic
        fun showPushNotification(context: Context, message: String?) {
            if (message != null) {
                try {
                    val json: JSONObject = JSONObject(message)
                    val type: Int = json.getInt("type")
                    val title: String = json.getString("title")
                    val content: String = json.getString("content")
                    val destination: String = json.getString("destination")
                    val version: String = json.getString("version")
                    val oemId: String = json.getString("oemid")
                    val date: String = json.getString("date")
                    // A version or oemid of "*" matches any install; any other value must equal
                    // this app's own value exactly.
                    if (content != null && date != null && destination != null && oemId != null && title != null && version != null && (version == "*" || version == VersionManager.versionName()) && (oemId == "*" || oemId == VersionManager.oemId())
                    ) {
                        // The stored date suppresses repeats: a message whose date equals the last
                        // one shown is ignored. The new date is saved before anything is
                        // displayed.
                        val lastPollTime: String? = SelectionManager.getInstance(context).appContext
                            .getSharedPreferences("phone_safe", 0).getString("last_poll_time", "")
                        if (lastPollTime != date) {
                            SelectionManager.getInstance(context).putStringPref("last_poll_time", date)
                            // The notice is shown whenever the checks pass; the popup_notification
                            // preference, default true, gates only the sound and the dialog below.
                            DialogUtil.showPushNotice(context, type, title, content, destination)
                            val popup: Boolean = SelectionManager.getInstance(context).getBooleanPref("popup_notification", true)
                            if (popup) {
                                val ringtoneUri: Uri = RingtoneManager.getDefaultUri(2)
                                val player: MediaPlayer = MediaPlayer()

                                // Playback failures are printed and swallowed, so the dialog still
                                // starts when the sound cannot play.
                                try {
                                    player.setDataSource(context, ringtoneUri)
                                    val attributes: AudioAttributes = AudioAttributes.Builder()
                                        .setUsage(5).setContentType(4).build()
                                    player.setAudioAttributes(attributes)
                                    player.prepare()
                                    player.start()
                                } catch (e: IllegalArgumentException) {
                                    e.printStackTrace()
                                } catch (e: SecurityException) {
                                    e.printStackTrace()
                                } catch (e: IllegalStateException) {
                                    e.printStackTrace()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }

                                PushNotifyDialogActivity.startPushNotifyDialog(context, type, title, destination, content)
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
