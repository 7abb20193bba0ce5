package unnamed;

import java.util.HashMap;

/**
 * Shared holder of the scan and alarm code. kind 15 is the app scanner's process-wide cache map
 * (instance, made on the first scan); DeferredAction case 4 finds the alarm's MediaPlayer in value
 * and stops and releases it.
 */
public final class AudioAttributesBase {
    public static AudioAttributesBase instance;

    public final int kind;
    public final boolean flag;
    public HashMap cache;
    public Object value;

    public AudioAttributesBase(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
