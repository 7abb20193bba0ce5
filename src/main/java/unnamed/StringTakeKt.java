package unnamed;

public class StringTakeKt
extends kotlin.text.f {
    public StringTakeKt() {
        super(0);
    }

    /**
     * Returns a prefix of at most n characters, clamping n to the length: take(5, "abc") gives
     * "abc" and take(2, "abc") gives "ab". A negative n goes to DispatchHelper with a message
     * built from n.
     */
    public static String take(int n, String string) {
        if (n >= 0) {
            int length = string.length();
            if (n > length) {
                n = length;
            }
            return string.substring(0, n);
        }
        DispatchHelper.throwIllegalArgumentFromObject(LogUtils.formatMessage(n, "Requested character count ", " is less than zero."));
        return null;
    }
}
