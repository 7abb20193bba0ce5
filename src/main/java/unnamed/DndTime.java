package unnamed;

import java.util.Locale;

/**
 * A time of day for the night do-not-disturb period. toString gives the "HH:mm" form shown in the
 * edit fields, e.g. 7:05 gives "07:05".
 */
public final class DndTime {
    public int hour;
    public int minute;

    @Override
    public final String toString() {
        return String.format(Locale.US, "%02d:%02d", Integer.valueOf(this.hour), Integer.valueOf(this.minute));
    }
}
