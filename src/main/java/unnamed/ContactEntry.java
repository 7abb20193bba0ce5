package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One chosen contact: a map with "name" and "phone_num", as the contact chooser returns it.
 */
public final class ContactEntry extends HashMap<String, Object> {
    public ContactEntry() {
    }

    public ContactEntry(Map<String, Object> values) {
        super(values);
    }

    public final String getPhoneNumber() {
        return (String) get("phone_num");
    }
}
