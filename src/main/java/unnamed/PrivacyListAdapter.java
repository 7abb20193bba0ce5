package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.privacy.PrivacyContactPage;
import jp.velberia.kmsplus.privacy.PrivacyMainActivity;

/**
 * Rows of the private space contact page: name over number for each ContactRecord.
 */
public final class PrivacyListAdapter extends BaseAdapter {
    public final PrivacyContactPage page;
    public final PrivacyMainActivity activity;
    public final ContactCollection contacts;

    public PrivacyListAdapter(PrivacyContactPage page, PrivacyMainActivity activity, ContactCollection contacts) {
        this.page = page;
        this.activity = activity;
        this.contacts = contacts;
    }

    @Override
    public final int getCount() {
        return contacts.size();
    }

    @Override
    public final Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.layout_lttext_lbtext_rimage, parent, false);
        }
        ContactRecord contact = (ContactRecord) contacts.get(position);
        ((TextView) view.findViewById(R.id.layout_lttext_lbtext_rimage_lttext)).setText((String) contact.values.get(1));
        ((TextView) view.findViewById(R.id.layout_lttext_lbtext_rimage_lbtext)).setText((String) contact.values.get(2));
        ((ImageView) view.findViewById(R.id.layout_lttext_lbtext_rimage_rimage)).setBackgroundResource(R.drawable.arrow_right);
        return view;
    }
}
