package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.velberia.kmsplus.ChooseContactActivity;

/**
 * Contact chooser list. Mode 0 lists the address book, 1 SMS conversations, 2 the call log
 * (ActionRunnable 10 loads them in batches). Rows are ticked by tapping; OK returns the ticked
 * numbers with their names as extra "data" and result code 1000.
 */
public final class ContactPicker implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final int RESULT_CHOSEN = 1000;

    public final ChooseContactActivity context;
    public final ChooseContactActivity activity;
    public final int mode;
    public final ArrayList<Map<String, Object>> contacts = new ArrayList<Map<String, Object>>();
    public SimpleAdapter adapter;
    public ListView listView;

    public ContactPicker(ChooseContactActivity context, ChooseContactActivity activity, int mode) {
        this.context = context;
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Binds the list and buttons of the chooser layout and starts loading the rows.
     */
    public final void load() {
        listView = (ListView) activity.findViewById(R.id.idPrivacyChooseContactListView);
        switch (mode) {
            case 0:
                adapter = new MultiTypeListAdapter(context, contacts, R.layout.layout_privacy_choose_contact_node,
                        new String[]{"icon", "name", "phone_num"},
                        new int[]{R.id.idContactIcon, R.id.idContactName, R.id.idContactNumber}, 1);
                adapter.setViewBinder(new ImageViewBinder(0));
                break;
            case 1:
                adapter = new MultiTypeListAdapter(context, contacts, R.layout.layout_privacy_choose_by_sms_node,
                        new String[]{"snipent", "date"},
                        new int[]{R.id.idPrivacyChooseBySmsNodeContent, R.id.idPrivacyChooseBySmsNodeDate}, 2);
                break;
            default:
                adapter = new MultiTypeListAdapter(context, contacts, R.layout.layout_privacy_choose_by_calls_node,
                        new String[]{"type", "call_time", "date"},
                        new int[]{R.id.idPrivacyChooseByCallsNodeType, R.id.idPrivacyChooseByCallsNodeDuration, R.id.idPrivacyChooseByCallsNodeDate}, 3);
                break;
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ((Button) activity.findViewById(R.id.idPrivacyChooseContactOkButton)).setOnClickListener(this);
        ((Button) activity.findViewById(R.id.idPrivacyChooseContactCancelButton)).setOnClickListener(new ClickDispatcher2(activity, 5));
        AppContext.getInstance().threadPool.execute(new ActionRunnable(10, this, new TaskHandler(this, 4)));
    }

    /**
     * Call length as minutes and seconds, for example 75 gives "01:15".
     */
    public final String formatDuration(long seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A tap ticks or unticks the row; the adapter keeps the row's check box in the view tag and
     * the row map in the check box tag.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox checkBox = (CheckBox) view.getTag();
        checkBox.toggle();
        ((Map) checkBox.getTag()).put("checked", checkBox.isChecked());
    }

    /**
     * OK: returns the ticked rows.
     */
    @Override
    public final void onClick(View view) {
        ArrayList<HashMap<String, Object>> chosen = new ArrayList<HashMap<String, Object>>();
        for (Map<String, Object> row : contacts) {
            if (Boolean.TRUE.equals(row.get("checked"))) {
                HashMap<String, Object> contact = new HashMap<String, Object>();
                contact.put("name", row.get("name"));
                contact.put("phone_num", row.get("phone_num"));
                chosen.add(contact);
            }
        }
        Intent data = new Intent();
        data.putExtra("data", chosen);
        activity.setResult(RESULT_CHOSEN, data);
        activity.finish();
    }
}
