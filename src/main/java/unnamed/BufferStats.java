/*
 * Holds a list of entries plus start and end times, both zero until a caller sets them.
 */
package unnamed;

import java.util.ArrayList;

public final class BufferStats {
    public final ArrayList entries;
    public long startTime;
    public long endTime;

    public BufferStats() {
        ArrayList list = new ArrayList();
        this.entries = list;
        this.startTime = 0L;
        this.endTime = 0L;
    }
}
