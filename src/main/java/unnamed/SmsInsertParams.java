package unnamed;

/**
 * A blocked SMS to copy back into the device inbox, with the blocked-SMS manager (kind 12 of
 * PhoneBlockManager) whose context, toast and refresh ClickDispatcher2 kind 23 uses.
 */
public final class SmsInsertParams {
    public final PhoneBlockManager manager;
    public final SmsData sms;

    public SmsInsertParams(PhoneBlockManager manager, SmsData sms) {
        this.manager = manager;
        this.sms = sms;
    }
}
