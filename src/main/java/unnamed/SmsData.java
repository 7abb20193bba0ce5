package unnamed;

/**
 * One SMS with the columns of the system SMS provider, plus the private or blocked contact it
 * belongs to.
 */
public final class SmsData {
    public long id;
    public long privacyContactId;
    public String address;
    public String contactName;
    public long date;
    public int protocol;
    public int read;
    public int status;
    public int type;
    public int replyPathPresent;
    public String body;
    public int locked;
    public int errorCode;
    public int seen;
    public String serviceCenter;
}
