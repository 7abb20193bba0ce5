package unnamed;

import android.util.SparseArray;

/**
 * A private space contact as listed on the contact page: key 1 name, 2 phone number, 3 row id.
 */
public final class ContactRecord {
    public final SparseArray<Object> values = new SparseArray<Object>();
}
