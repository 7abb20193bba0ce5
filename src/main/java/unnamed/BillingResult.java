/*
 * Holds a billing response code, a sub-code and a debug message. createDefault returns a builder
 * set to code 0 with an empty message. toString joins the code, formatted by zzc.zzk, with the
 * message.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzc;

public final class BillingResult {
    public int responseCode;
    public int subCode;
    public String debugMessage;

    public static BillingResultBuilder createDefault() {
        BillingResultBuilder builder = new BillingResultBuilder(0);
        builder.responseCode = 0;
        builder.debugMessage = "";
        return builder;
    }

    @Override
    public final String toString() {
        return CommonUtils.concat("Response Code: ", zzc.zzk(this.responseCode), ", Debug Message: ", this.debugMessage);
    }
}
