package unnamed;

public final class TimedEntry extends dv3 {
    /**
     * Zero until assigned, and no unit is fixed here.
     */
    public long timestamp;
}
