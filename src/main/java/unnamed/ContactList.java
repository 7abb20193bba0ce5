package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Contacts to add to the private space or the block lists.
 */
public final class ContactList extends ArrayList<ContactEntry> {
    public ContactList() {
    }

    /**
     * Wraps the maps returned by the contact chooser (extra "data").
     */
    public ContactList(List<HashMap<String, Object>> data) {
        if (data != null) {
            for (HashMap<String, Object> map : data) {
                add(new ContactEntry(map));
            }
        }
    }

    public final void addContact(String phoneNumber, String name) {
        ContactEntry entry = new ContactEntry();
        entry.put("phone_num", phoneNumber);
        entry.put("name", name);
        add(entry);
    }
}
