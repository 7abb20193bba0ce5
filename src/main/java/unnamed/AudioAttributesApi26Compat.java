/*
 * Builds audio attributes on API 26 and up by casting the inherited builder to the platform
 * AudioAttributes.Builder, building it and wrapping the result.
 */
package unnamed;

import android.media.AudioAttributes;

import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi26;

public final class AudioAttributesApi26Compat extends AudioAttributesBase {
    @Override
    public final AudioAttributesImpl buildAttributes() {
        return new AudioAttributesImplApi26(((AudioAttributes.Builder) this.builder).build(), 0);
    }

    public AudioAttributesApi26Compat(int i) {
        super(i);
    }
}
