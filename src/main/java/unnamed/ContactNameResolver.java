package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Finds the display name of a phone number in the device contacts. Each resolver caches the
 * names it has looked up, so a fresh resolver is made when the contacts may have changed. A number
 * with no contact, or a failed lookup (no permission), gives "".
 */
public final class ContactNameResolver {
    public final HashMap<String, String> cache = new HashMap<>();

    public final String resolveName(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        String name = cache.get(number);
        if (name != null) {
            return name;
        }
        name = "";
        Cursor cursor = null;
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String found = cursor.getString(0);
                if (found != null) {
                    name = found;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        cache.put(number, name);
        return name;
    }

    /** Same lookup as resolveName. */
    public final String resolve(Context context, String number) {
        return resolveName(context, number);
    }
}
