package unnamed;

/**
 * Holds a time value together with a text.
 */
public final class TimedText{
    public long timestamp;

    public String text;

    public TimedText(long timestamp, String text) {
        this.timestamp = timestamp;
        this.text = text;
    }

    /**
     * Leaves timestamp 0 and text null until the fields are set.
     */
    public TimedText() {}
}
