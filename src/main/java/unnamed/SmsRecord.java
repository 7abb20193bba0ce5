package unnamed;

/**
 * A blocked SMS as the block list shows it and restores it to the inbox: the sender's number, the
 * contact name (empty when unknown), the text and the time received in milliseconds.
 */
public final class SmsRecord {
    public String address;
    public String name;
    public String body;
    public long date;
}
