package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

/**
 * Anti-theft siren. play() turns the alarm stream up and plays the device's alarm sound (the
 * ringtone when no alarm sound is set). PhoneSafeService keeps one process-wide instance in
 * instance and stops the player it finds in mediaPlayer.
 */
public final class AlarmPlayer {
    public static AlarmPlayer instance;

    /** Alarm stream volume to use, capped at the stream's maximum. */
    public final int volume;
    /** false repeats the sound until it is stopped. */
    public final boolean playOnce;
    public Object mediaPlayer;

    public AlarmPlayer(int volume, boolean playOnce) {
        this.volume = volume;
        this.playOnce = playOnce;
    }

    /**
     * A siren that is already playing is left as it is.
     */
    public final void play(Context context) throws IOException {
        MediaPlayer player = (MediaPlayer) this.mediaPlayer;
        if (player != null && player.isPlaying()) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, Math.min(this.volume, max), 0);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (sound == null) {
            sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        }
        if (player != null) {
            player.release();
            this.mediaPlayer = null;
        }
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build());
        try {
            player.setDataSource(context, sound);
            player.setLooping(!this.playOnce);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            player.release();
            throw e;
        }
        player.start();
        this.mediaPlayer = player;
        Log.d("AlarmPlayer", "siren started");
    }
}
