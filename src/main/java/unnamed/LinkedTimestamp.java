/*
 * Abstract singly linked node holding a millisecond timestamp; subclasses decide how linking and
 * timestamped copies work.
 */
package unnamed;

public abstract class LinkedTimestamp {
    public LinkedTimestamp next;
    public long timestamp;

    public LinkedTimestamp(long timeMillis) {
        this.timestamp = timeMillis;
    }

    public abstract void setNext(LinkedTimestamp entry);

    public abstract LinkedTimestamp copyWithTimestamp(long timeMillis);
}
