/*
 * Parses a JSON push message and keeps it only when its version and oemid match this app and its
 * date differs from the last one stored. It then shows the message as a notice. When the
 * popup_notification preference is on, it also plays the default notification sound once and opens
 * a dialog activity with the same fields.
 */
package unnamed

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import java.io.IOException
import jp.velberia.kmsplus.push.PushNotifyDialogActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * Push messages from the server (FCM "action_push_handle" or the poll): showPushNotification shows
 * a matching message as a notice and, unless switched off, as a dialog with a sound. One instance
 * is kept in instance by its callers.
 */
class PushNotificationUtil(
    @JvmField
    val kind: Int
) {

    companion object {
        @JvmField
        var instance: PushNotificationUtil? = null

        @JvmField
        var mParsedObj: PushNotificationUtil? = null

        @JvmStatic
        fun showPushNotification(context: Context, message: String?) {
            if (message != null) {
                try {
                    val json: JSONObject = JSONObject(message)
                    // getInt and getString throw JSONException for a missing or mistyped key, so
                    // every field must be present; the catch below logs it and drops the message.
                    val type: Int = json.getInt("type")
                    val title: String = json.getString("title")
                    val content: String = json.getString("content")
                    val destination: String = json.getString("destination")
                    val version: String = json.getString("version")
                    val oemId: String = json.getString("oemid")
                    val date: String = json.getString("date")
                    // A value of "*" matches any version or OEM id; otherwise it must equal the
                    // app's own value exactly.
                    if (content != null && date != null && destination != null && oemId != null && title != null && version != null && (version == "*" || version == AppInfo.getVersion()) && (oemId == "*" || oemId == AppInfo.getOemId())
                    ) {
                        val lastPollTime: String? = PhoneSafePrefs.getInstance(context).context
                            .getSharedPreferences("phone_safe", Context.MODE_PRIVATE).getString("last_poll_time", "")
                        // The date works as a duplicate key: a message whose date equals the
                        // stored last_poll_time is treated as already shown and skipped.
                        if (lastPollTime != date) {
                            // The date is stored before anything is shown, so a failure while
                            // showing the notice, sound or dialog does not let the same message
                            // show again.
                            PhoneSafePrefs.getInstance(context).putStringPref("last_poll_time", date)
                            DialogUtil.showPushNotice(context, type, title, content, destination)
                            // Defaults to true when the preference has never been set.
                            val popup: Boolean = PhoneSafePrefs.getInstance(context).getBooleanPref("popup_notification", true)
                            if (popup) {
                                // Type 2 is RingtoneManager.TYPE_NOTIFICATION, the user's default
                                // notification sound.
                                val ringtoneUri: Uri = RingtoneManager.getDefaultUri(2)
                                val player: MediaPlayer = MediaPlayer()

                                try {
                                    player.setDataSource(context, ringtoneUri)
                                    val attributes: AudioAttributes = AudioAttributes.Builder()
                                        .setUsage(5).setContentType(4).build()
                                    player.setAudioAttributes(attributes)
                                    player.prepare()
                                    // The player releases itself once playback finishes; each
                                    // catch below releases it on a setup failure instead.
                                    player.setOnCompletionListener { mp -> mp.release() }
                                    player.start()
                                } catch (e: IllegalArgumentException) {
                                    e.printStackTrace()
                                    player.release()
                                } catch (e: SecurityException) {
                                    e.printStackTrace()
                                    player.release()
                                } catch (e: IllegalStateException) {
                                    e.printStackTrace()
                                    player.release()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                    player.release()
                                }

                                // The dialog opens even when the sound could not be played.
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
