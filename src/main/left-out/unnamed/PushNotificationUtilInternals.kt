// Library internals (coroutine sharing policy, scroll feedback, transport transformer, TLS/HTTP
// protocol names) moved unchanged out of PushNotificationUtil.kt. Nothing in the app reaches them;
// this file stays out of the build.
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

class PushNotificationUtilInternals(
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
    }
}
