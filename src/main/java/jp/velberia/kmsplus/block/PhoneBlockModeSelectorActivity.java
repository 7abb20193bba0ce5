/*
 * Shows five block modes as a list for one block type, read from the intent, and starts with the
 * stored mode selected. The current choice is a list index in `selected`. Listener objects read
 * and change the private state through the static accessors at the end. When the screen pauses,
 * the chosen row's mode is written to the "block" preferences under "blockmode" plus the type. The
 * custom-mode edit row is shown only if the stored mode was 4 when the screen opened.
 */
package jp.velberia.kmsplus.block;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.BlockListAdapter;
import unnamed.ContextHolder;
import unnamed.ClickDispatcher2;
import unnamed.FeatureFlags;
import unnamed.ItemAction;
import unnamed.ItemClickListener;

public class PhoneBlockModeSelectorActivity extends BaseActivity {
    /**
     * Each row maps "title", "subtitle", "click" and "mode". `init` adds modes 0 to 4 in order, so
     * a row's position equals its mode value.
     */
    private List<HashMap<String, Object>> listDatas = new ArrayList<HashMap<String, Object>>();
    private SimpleAdapter adapter;
    /**
     * Read from the intent extra "type" and used as the suffix of the preference key. For example,
     * type 1 writes "blockmode1".
     */
    private int type;
    /**
     * Index into `listDatas`, not a mode value read back from a row. `onPause` calls
     * `get(selected)`, so it must stay within 0 to 4.
     */
    private int selected = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCustomHeaderTitle(R.string.phone_block_mode_selector);
        setCustomContentView(R.layout.activity_phone_block_mode_selector);
        super.onCreate(savedInstanceState);

        init();
    }

    /**
     * Every call in `init` passes a null action, so the "click" entry is null for all five rows.
     */
    private void addItem(int titleResId, int subtitleResId, ItemAction action, int mode) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("title", getString(titleResId));
        String subtitle = null;
        if(FeatureFlags.isFeatureAvailable(300)){
        	subtitle = getString(subtitleResId);
        }else{
        	subtitle = getString(subtitleResId).replace("\u3068SMS", "");
        }
        map.put("subtitle", subtitle);
        map.put("click", action);
        map.put("mode", mode);
        listDatas.add(map);
    }

    private void init() {
        // Falls back to 1 when the intent carries no "type" extra.
        type = this.getIntent().getIntExtra("type", 1);
        // The stored mode is used directly as the row index. This works only because row positions
        // match mode values.
        selected = ContextHolder.getTrafficInstance(getBaseContext()).getBlockMode(type);

        addItem(R.string.phone_block_black_mode, R.string.phone_block_black_mode_desc, null, 0);
        addItem(R.string.phone_block_white_mode, R.string.phone_block_white_mode_desc, null, 1);
        addItem(R.string.phone_block_dnd_mode, R.string.phone_block_dnd_mode_desc, null, 2);
        addItem(R.string.phone_block_reject_mode, R.string.phone_block_reject_mode_desc, null, 3);
        addItem(R.string.phone_block_custom_mode, R.string.phone_block_custom_mode_desc, null, 4);

        // Only "title" and "subtitle" are bound to the two text views. The "click" and "mode"
        // entries stay in the maps for code that reads rows.
        adapter = new BlockListAdapter(this, getBaseContext(), listDatas,
                new String[]{"title", "subtitle"}, new int[]{
                		R.id.layout_lttext_lbtext_rimage_lttext, 
                        R.id.layout_lttext_lbtext_rimage_lbtext});

        ListView listview = (ListView) findViewById(R.id.phone_block_mode_listview);
        listview.setAdapter(adapter);
        listview.setSelector(R.drawable.list_corner_shape);
        listview.setOnItemClickListener(new ItemClickListener(this, 7));

        View customEdit = findViewById(R.id.phone_block_mode_custom_edit);
        customEdit.setBackgroundResource(R.drawable.list_corner_shape);
        customEdit.setOnClickListener(new ClickDispatcher2(this, 19));
        ((TextView) customEdit.findViewById(R.id.layout_ltext_rimage_ltext)).setText(R.string.phone_block_custom_mode_edit);
        ((ImageView) customEdit.findViewById(R.id.layout_ltext_rimage_rimage)).setBackgroundResource(R.drawable.arrow_right);
        // The edit entry is shown only for the custom mode
        if (4 == selected) {
            customEdit.setVisibility(View.VISIBLE);
        } else {
            customEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // Guards `get(selected)` when no rows exist, for example if the screen pauses before
        // `init` filled the list.
        if (!listDatas.isEmpty()) {
            HashMap<String, Object> map = listDatas.get(selected);
            ContextHolder manager = ContextHolder.getTrafficInstance(getBaseContext());
            SharedPreferences.Editor editor = manager.context.getSharedPreferences("block", Context.MODE_PRIVATE).edit();
            // Stores the row's "mode" value rather than `selected` itself. The two agree because
            // of the order used in `init`.
            editor.putInt("blockmode" + type, (Integer) map.get("mode"));
            // `commit` writes synchronously, so the value is saved before `super.onPause` runs.
            editor.commit();
        }

        super.onPause();
    }

    /**
     * These static accessors let the listener classes created in `init` reach the private fields.
     */
    public static int getSelected(PhoneBlockModeSelectorActivity activity) {
        return activity.selected;
    }

    public static void setSelected(PhoneBlockModeSelectorActivity activity, int selected) {
        activity.selected = selected;
    }

    public static int getType(PhoneBlockModeSelectorActivity activity) {
        return activity.type;
    }

    public static SimpleAdapter getAdapter(PhoneBlockModeSelectorActivity activity) {
        return activity.adapter;
    }
}
