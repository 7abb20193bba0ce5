package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.Calendar;
import java.util.Locale;

/**
 * Hex text of digests (password and e-mail hashes), the local threat rule of the virus scan, and
 * the block decision for incoming numbers.
 */
public final class HexUtils {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Package names of the industry anti-malware test apps. They are harmless by design and exist
     * so that a scanner's detection can be tried; the local rule flags them like malware.
     */
    private static final String[] TEST_THREAT_PACKAGES = {
            "com.amtso.mobiletestfile",
            "com.fsecure.eicar.antivirus.test"
    };

    private HexUtils() {
    }

    /**
     * Lower-case hex, two digits per byte, e.g. {0x0f, (byte) 0xa0} gives "0fa0". Every password
     * and e-mail hash of the app is stored in this form, so the three names must stay identical.
     */
    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    public static String toHexString(byte[] bytes) {
        return toHex(bytes);
    }

    public static String bytesToHex(byte[] bytes) {
        return toHex(bytes);
    }

    /**
     * Local rule of the virus scan, applied before the cloud lookup: the test apps above, by
     * package name, and any app whose label or package names the EICAR test file.
     */
    public static boolean isLocalThreat(String label, String packageName) {
        for (String testPackage : TEST_THREAT_PACKAGES) {
            if (testPackage.equals(packageName)) {
                return true;
            }
        }
        return (label != null && label.toLowerCase(Locale.ROOT).contains("eicar"))
                || (packageName != null && packageName.toLowerCase(Locale.ROOT).contains("eicar"));
    }

    /**
     * The same rule for the install check, which passes the broadcast data ("package:" plus the
     * package name).
     */
    public static boolean matches(String label, String packageUri) {
        String packageName = packageUri != null && packageUri.startsWith("package:") ? packageUri.substring(8) : packageUri;
        return isLocalThreat(label, packageName);
    }

    /**
     * True while the night do-not-disturb period is on and the clock is inside it. Then the block
     * mode of setting 2 (the night mode) applies instead of setting 1. A period whose start is
     * after its end runs over midnight.
     */
    public static boolean isStrictMode(Context context) {
        ContextHolder settings = ContextHolder.getTrafficInstance(context);
        if (!settings.isNightDndEnabled()) {
            return false;
        }
        DndTime start = settings.getNightDndStart();
        DndTime end = settings.getNightDndEnd();
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int from = start.hour * 60 + start.minute;
        int to = end.hour * 60 + end.minute;
        if (from <= to) {
            return minute >= from && minute < to;
        }
        return minute >= from || minute < to;
    }

    public static boolean useStrictMatch(Context context) {
        return isStrictMode(context);
    }

    /**
     * Whether an SMS from number is blocked under the block mode of setting settingNumber (1 the
     * normal mode, 2 the night mode).
     */
    public static boolean isBlockedNumber(Context context, String number, int settingNumber) {
        return shouldBlock(context, number, settingNumber, true);
    }

    /**
     * Whether a call from number is blocked under the block mode of setting settingNumber.
     */
    public static boolean matchesNumber(Context context, String number, int settingNumber) {
        return shouldBlock(context, number, settingNumber, false);
    }

    /**
     * Block modes as the mode selector lists them: 0 blacklist only, 1 whitelist only (everyone
     * else is blocked), 2 do not disturb (only the whitelist and contacts get through), 3 reject
     * all, 4 custom (the "custom_block_*" switches of that setting).
     */
    private static boolean shouldBlock(Context context, String number, int settingNumber, boolean sms) {
        ContextHolder settings = ContextHolder.getTrafficInstance(context);
        // Blacklist entries of type 0 cover calls and SMS, 1 calls only, 2 SMS only.
        boolean blacklisted = sms ? settings.isRejectListed(number) : settings.isBlacklisted(number);
        boolean whitelisted = settings.isInDndList(number);
        switch (settings.getBlockMode(settingNumber)) {
            case 0:
                return blacklisted;
            case 1:
                return !whitelisted;
            case 2:
                return !whitelisted && !isContact(context, number);
            case 3:
                return true;
            case 4: {
                SharedPreferences prefs = context.getSharedPreferences("block", Context.MODE_PRIVATE);
                if (whitelisted && prefs.getBoolean("custom_block_white" + settingNumber, true)) {
                    return false;
                }
                if (blacklisted && prefs.getBoolean("custom_block_black" + settingNumber, true)) {
                    return true;
                }
                if (isContact(context, number)) {
                    return prefs.getBoolean((sms ? "custom_block_contact_sms" : "custom_block_contact_call") + settingNumber, false);
                }
                if (sms) {
                    return settings.isCustomUnknownSmsBlocked(settingNumber);
                }
                return prefs.getBoolean("custom_block_unknown_call" + settingNumber, false);
            }
            default:
                return false;
        }
    }

    /**
     * Looks the number up in the phone's contacts. Without the contacts permission the lookup
     * fails and the number counts as unknown.
     */
    private static boolean isContact(Context context, String number) {
        if (number == null || number.length() == 0) {
            return false;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup._ID}, null, null, null)) {
            return cursor != null && cursor.moveToFirst();
        } catch (SecurityException e) {
            return false;
        }
    }
}
