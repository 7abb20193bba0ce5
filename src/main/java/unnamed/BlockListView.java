package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.velberia.kmsplus.block.PhoneBlockMainActivity;

/**
 * One page of PhoneBlockMainActivity. kind 1 lists the blocked calls (calls table of block.db),
 * kind 2 the blocked SMS (sms table), kind 0 the blacklist (state 1) or whitelist (state 2) of
 * privacy_contact. BlockListTask (case kind + 1) builds the rows on a worker thread and hands them
 * back through the activity's handler (what 1, obj {"view": page, "data": rows}), which calls
 * setData on the main thread. The page reloads on the "jp.velberia.kmsplus.block_message"
 * broadcast, sent once the service has reloaded the lists. Tapping a call or SMS row opens its
 * buttons; tapping it again closes them.
 */
public final class BlockListView implements AdapterView.OnItemClickListener {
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

    public BlockListView(int kind) {
        this.kind = kind;
    }

    /** A blacklist (state 1) or whitelist (state 2) page, ready to show. */
    public BlockListView(Handler handler, PhoneBlockMainActivity activity, int state) {
        this.kind = 0;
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
                        new String[]{"name", "date"},
                        new int[]{R.id.phone_block_call_listitem_title, R.id.phone_block_call_listitem_date});
                this.listView.setOnItemClickListener(this);
                this.emptyView.setText(R.string.phone_block_call_empty);
                addButton.setVisibility(View.GONE);
                break;
            case 2:
                this.adapter = new BlockListAdapter(this, this.context, this.items,
                        new String[]{"name", "body"},
                        new int[]{R.id.phone_block_sms_listitem_title, R.id.phone_block_sms_listitem_content},
                        (byte) 0);
                this.listView.setOnItemClickListener(this);
                this.emptyView.setText(R.string.phone_block_sms_empty);
                addButton.setVisibility(View.GONE);
                break;
            default:
                if (isTwoLineLayout()) {
                    this.adapter = new BlockListAdapter(this, this.context, this.items, R.layout.layout_lttext_lbtext_rimage,
                            new String[]{"title", "subtitle", "image"},
                            new int[]{R.id.layout_lttext_lbtext_rimage_lttext, R.id.layout_lttext_lbtext_rimage_lbtext, R.id.layout_lttext_lbtext_rimage_rimage});
                } else {
                    this.adapter = new BlockListAdapter(this, this.context, this.items, R.layout.layout_ltext_rimage,
                            new String[]{"title", "image"}, new int[]{R.id.layout_ltext_rimage_ltext, R.id.layout_ltext_rimage_rimage});
                }
                this.emptyView.setText(R.string.phone_block_list_empty);
                addButton.setText(isCallMode() ? R.string.phone_block_add_black : R.string.phone_block_add_white);
                addButton.setOnClickListener(new ClickDispatcher2(this, 24));
                break;
        }
        this.listView.setAdapter(this.adapter);
        refresh();
    }

    public final View getView() {
        return this.view;
    }

    /** True for the blacklist page; its additions are requested with code 1, the whitelist's with 2. */
    public final boolean isCallMode() {
        return this.state == 1;
    }

    public final boolean isBlackList() {
        return this.state == 1;
    }

    /** The blacklist shows the block mode on a second line; the whitelist one line. */
    public final boolean isTwoLineLayout() {
        return this.state == 1;
    }

    /** Reloads the page's rows on a worker thread. */
    public final void refresh() {
        AppContext.getInstance().threadPool.execute(new BlockListTask(this, this.kind + 1));
    }

    /** Shows the rows that BlockListTask built; runs on the main thread. */
    public final void setData(List data) {
        this.items.clear();
        this.items.addAll(data);
        this.expandedPosition = -1;
        this.emptyView.setVisibility(this.items.isEmpty() ? View.VISIBLE : View.GONE);
        this.adapter.notifyDataSetChanged();
    }

    /** Opens the tapped call or SMS row (or closes it when it is the open one). */
    public final void expand(int position) {
        this.expandedPosition = position;
        this.currentItem = (HashMap) this.items.get(position);
        this.currentItem.put("expanded", !Boolean.TRUE.equals(this.currentItem.get("expanded")));
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        expand(position);
    }
}
