package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.velberia.kmsplus.block.PhoneBlockMainActivity;

/**
 * One page of PhoneBlockMainActivity. kind 1 lists the blocked calls (calls table of block.db),
 * kind 2 the blocked SMS (sms table), kind 3 the blacklist (state 1) or whitelist (state 2) of
 * privacy_contact. Data is read on a worker thread and handed back through the activity's handler
 * (what 1, obj {"view": page, "data": list}), which calls setData on the main thread. The page
 * reloads whenever the phone_block URI is notified, so every insert or delete shows at once.
 * Tapping a call or SMS row opens its buttons; tapping it again closes them.
 */
public final class BlockListView implements AdapterView.OnItemClickListener {
    public static final Uri BLOCK_URI = Uri.parse("content://com.ikingsoftjp.mguard.provider.phoneBlock/phone_block");

    public final int kind;
    public int state;
    public Context context;
    public PhoneBlockMainActivity activity;
    public Handler handler;
    public ArrayList items;
    public HashMap currentItem;
    /** The row whose buttons are open, -1 for none. */
    public int expandedPosition = -1;
    public View view;
    public ListView listView;
    public TextView emptyView;
    public BlockListAdapter adapter;
    public ContentObserver observer;

    public BlockListView(int kind) {
        this.kind = kind;
    }

    /** A blacklist (state 1) or whitelist (state 2) page, ready to show. */
    public BlockListView(Handler handler, PhoneBlockMainActivity activity, int state) {
        this.kind = 3;
        this.state = state;
        this.handler = handler;
        this.activity = activity;
        this.context = activity.getBaseContext();
        this.items = new ArrayList();
        this.currentItem = null;
        initialize();
    }

    /** Builds the page view and its adapter, then starts the first load. */
    public final void initialize() {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.view = LayoutInflater.from(this.context).inflate(R.layout.layout_phone_block_list_page, null);
        this.listView = (ListView) this.view.findViewById(R.id.phone_block_list_listview);
        this.emptyView = (TextView) this.view.findViewById(R.id.phone_block_list_empty);
        Button addButton = (Button) this.view.findViewById(R.id.phone_block_list_add);
        switch (this.kind) {
            case 1:
                this.adapter = new BlockListAdapter(this, this.context, this.items,
                        new String[]{"title", "date"},
                        new int[]{R.id.phone_block_call_listitem_title, R.id.phone_block_call_listitem_date});
                this.listView.setOnItemClickListener(this);
                this.emptyView.setText(R.string.phone_block_call_empty);
                addButton.setVisibility(View.GONE);
                break;
            case 2:
                this.adapter = new BlockListAdapter(this, this.context, this.items,
                        new String[]{"title", "date", "body"},
                        new int[]{R.id.phone_block_sms_listitem_title, R.id.phone_block_sms_listitem_date, R.id.phone_block_sms_listitem_content},
                        (byte) 0);
                this.listView.setOnItemClickListener(this);
                this.emptyView.setText(R.string.phone_block_sms_empty);
                addButton.setVisibility(View.GONE);
                break;
            default:
                if (isTwoLineLayout()) {
                    this.adapter = new BlockListAdapter(this, this.context, this.items, R.layout.layout_lttext_lbtext_rimage,
                            new String[]{"title", "summary"},
                            new int[]{R.id.layout_lttext_lbtext_rimage_lttext, R.id.layout_lttext_lbtext_rimage_lbtext});
                } else {
                    this.adapter = new BlockListAdapter(this, this.context, this.items, R.layout.layout_ltext_rimage,
                            new String[]{"title"}, new int[]{R.id.layout_ltext_rimage_ltext});
                }
                this.emptyView.setText(R.string.phone_block_list_empty);
                addButton.setText(isCallMode() ? R.string.phone_block_add_black : R.string.phone_block_add_white);
                addButton.setOnClickListener(new ClickDispatcher2(this, 24));
                break;
        }
        this.listView.setAdapter(this.adapter);
        this.observer = new BlockListObserver(this);
        this.context.getContentResolver().registerContentObserver(BLOCK_URI, true, this.observer);
        refresh();
    }

    public final View getView() {
        return this.view;
    }

    /** True for the blacklist page; its additions are requested with code 1, the whitelist's with 2. */
    public final boolean isCallMode() {
        return this.state == 1;
    }

    /** The blacklist shows name and number on two lines with the block mode; the whitelist one line. */
    public final boolean isTwoLineLayout() {
        return this.state == 1;
    }

    /** Reloads the page's data on a worker thread. */
    public final void refresh() {
        new Thread(new BlockListLoader(this)).start();
    }

    /** Reads this page's rows; runs on the worker thread. */
    public final List loadData() {
        switch (this.kind) {
            case 1: {
                CallLogManager manager = CallLogManager.getInstance(this.context);
                manager.calls = manager.queryCalls();
                return manager.calls;
            }
            case 2: {
                PhoneBlockManager manager = PhoneBlockManager.getDelegatedInstance(this.context);
                ArrayList list = manager.readBlockedSms();
                manager.store = list;
                return list;
            }
            default: {
                PhoneBlockManager manager = PhoneBlockManager.getInstance(this.context);
                ArrayList list = manager.getContactsByState(this.state);
                // Keeps the manager's cached lists in step, which the call and SMS checks read.
                if (this.state == 1) {
                    manager.holder = list;
                } else {
                    manager.state = list;
                }
                return list;
            }
        }
    }

    /** Posts the loaded rows to the activity's handler, which hands them to setData. */
    public final void postData(List data) {
        HashMap map = new HashMap();
        map.put("view", this);
        map.put("data", data);
        this.handler.sendMessage(Message.obtain(this.handler, 1, map));
    }

    /** Rebuilds the rows from the loaded records; runs on the main thread. */
    public final void setData(List data) {
        this.items.clear();
        this.expandedPosition = -1;
        String[] modes = this.context.getResources().getStringArray(R.array.phone_block_mode);
        for (Object record : data) {
            HashMap row = new HashMap();
            switch (this.kind) {
                case 1: {
                    TimestampRecord call = (TimestampRecord) record;
                    row.put("title", TextUtils.isEmpty(call.label) ? call.title : call.label + " " + call.title);
                    row.put("date", DateFormat.format("yyyy-MM-dd kk:mm", call.endMillis).toString());
                    row.put("info", call);
                    row.put("expanded", Boolean.FALSE);
                    break;
                }
                case 2: {
                    SmsData sms = (SmsData) record;
                    row.put("title", TextUtils.isEmpty(sms.contactName) ? sms.address : sms.contactName + " " + sms.address);
                    row.put("date", DateFormat.format("yyyy-MM-dd kk:mm", sms.date).toString());
                    row.put("body", sms.body);
                    row.put("info", sms);
                    row.put("expanded", Boolean.FALSE);
                    break;
                }
                default: {
                    BlockEntry entry = (BlockEntry) record;
                    row.put("title", TextUtils.isEmpty(entry.name) ? entry.phoneNum : entry.name);
                    String mode = entry.blockMode >= 0 && entry.blockMode < modes.length ? modes[entry.blockMode] : "";
                    row.put("summary", entry.phoneNum + "  " + mode);
                    row.put("info", entry);
                    break;
                }
            }
            this.items.add(row);
        }
        this.emptyView.setVisibility(this.items.isEmpty() ? View.VISIBLE : View.GONE);
        this.adapter.notifyDataSetChanged();
    }

    /** Opens the tapped call or SMS row (or closes it when it is the open one). */
    public final void expand(int position) {
        this.expandedPosition = position;
        this.currentItem = (HashMap) this.items.get(position);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        expand(position);
    }
}
