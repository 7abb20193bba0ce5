/*
 * Builds the scan settings screen as two lists of RuleItem rows, each list with its own
 * ItemClickHandler. The first list holds two labelled rows with codes 1 and 2. The second list
 * holds a parent row with code 1 and two child rows with codes 2 and 3; the children are linked to
 * the parent and are also listed as separate rows. A result for the accessibility request code
 * redraws the first list.
 */
package jp.velberia.kmsplus.anti;

import android.content.Intent;
import android.os.Bundle;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.CornerListView;

import unnamed.ItemClickHandler;
import unnamed.RuleAdapter;
import unnamed.RuleItem;

// ==========
// Anti-Scan setup Activity
// ==========
public class AntiScanSettingActivity extends BaseActivity {
    /**
     * List information
     */
    RuleAdapter adapter1;


    /**
     * Personalized listview
     */
    CornerListView listview1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCustomHeaderTitle(R.string.anti_scan_setting);
        setCustomContentView(R.layout.activity_anti_scan_setting);
        super.onCreate(savedInstanceState);
        initListView();
    }

    /**
     * InitListView
     */
    private void initListView() {
        this.adapter1 = new RuleAdapter();
        RuleItem item;
        // Two labelled rows, open defense and scan all files, with codes 1 and 2.
        item = new RuleItem(this, R.string.open_defense, 1);
        this.adapter1.items.add(item);
        item = new RuleItem(this, R.string.scan_all_file, 2);
        this.adapter1.items.add(item);

        this.listview1 = findViewById(R.id.listview1);
        this.listview1.setAdapter(this.adapter1);
        // Handler 0 serves this first list and handler 1 serves the second.
        this.listview1.setOnItemClickListener(new ItemClickHandler(0));

        RuleAdapter adapter2 = new RuleAdapter();
        item = new RuleItem(this, 1);
        adapter2.items.add(item);
        // Each child goes into the parent's children and is also appended to the adapter, so the
        // rows appear as parent, 2, 3.
        RuleItem child = new RuleItem(this, 2);
        item.children.add(child);
        adapter2.items.add(child);
        child = new RuleItem(this, 3);
        item.children.add(child);
        adapter2.items.add(child);

        CornerListView listview2;
        listview2 = findViewById(R.id.listview2);
        listview2.setAdapter(adapter2);
        listview2.setOnItemClickListener(new ItemClickHandler(1));
    }

    /**
     * Only this request code refreshes adapter1, so rows pick up a permission change; other
     * results are ignored.
     */
    private int accessibilityPermissionRC = 10001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == accessibilityPermissionRC) {
            adapter1.notifyDataSetChanged();
        }
    }
}
