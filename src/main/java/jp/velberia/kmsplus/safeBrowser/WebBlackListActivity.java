/*
 * Shows the blacklist entries read from WebBlacklistDb in a RecyclerView and offers add,
 * delete-all and per-item menu actions. onCreate must call init, initData and initRecyclerView in
 * that order, because the adapter needs both the RecyclerView and the list set up before it. The
 * list object is shared by reference with the adapter and exposed through getEntityList, so
 * changes to it show after notifyDataSetChanged. Results with code 1001 carry an item and a mode
 * extra, and onActivityResult merges them into that shared list.
 */
package jp.velberia.kmsplus.safeBrowser;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.List;

import jp.velberia.kmsplus.BaseAppCompatActivity;

import unnamed.CancelClickListener;
import unnamed.MenuDismissListener;
import unnamed.StringPairRecord;
import unnamed.WebBlacklistAdapter;
import unnamed.WebBlacklistDb;

public class WebBlackListActivity extends BaseAppCompatActivity {
    private RecyclerView mRecyclerView;
    private List<StringPairRecord> mEntityList;
    /**
     * Package-private and null until initRecyclerView, which is why the result handler checks it
     * before notifying.
     */
    WebBlacklistAdapter mAdapter;
    private final String TAG = "WebBlackListActivity";

    private Button multipleClearBtn;

    private void init() {
        mRecyclerView = findViewById(R.id.blacklist_recycler_view);

        multipleClearBtn = findViewById(R.id.blacklist_multiple_delete);
        // The blacklist screen passes 0 to this listener and to ClearAllClickListener and
        // ItemMenuClickListener, while the bookmark screen passes 1 to the same classes.
        multipleClearBtn.setOnClickListener(new DeleteSelectedClickListener(this, 0));
    }

    private void initData() {
        mEntityList = new ArrayList<StringPairRecord>();
        // mEntityList ends up as the list returned by readBlacklist, and both the adapter and the
        // menu check use that object.
        mEntityList = WebBlacklistDb.readBlacklist(getBaseContext());
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new WebBlacklistAdapter(this, this, mEntityList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomContentView(R.layout.activity_web_blacklist);
        setHeaderTitle(getString(R.string.title_blacklist));
        init();
        initData();
        initRecyclerView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.web_blacklist_menu, menu);
        // The menu item at index 1 is visible only when at least one entry exists, so this depends
        // on the item order in web_blacklist_menu and is decided when the menu is created.
        if (mEntityList.size() > 0) {
            menu.getItem(1).setVisible(true);
        } else {
            menu.getItem(1).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.blacklist_add:
                Intent intent = new Intent(this, EditBlackListActivity.class);
                intent.putExtra("mode", "add");
                // Request code 1000 is never checked; onActivityResult switches on the result code
                // only.
                startActivityForResult(intent, 1000);
                return true;
            case R.id.blacklist_delete_all:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.title_blacklist);
                builder.setMessage(R.string.blacklist_delete_confirm_message);
                builder.setPositiveButton(R.string.enter, new ClearAllClickListener(this, 0));
                builder.setNegativeButton(R.string.cancer, new CancelClickListener(3));
                // The confirmation cannot be dismissed with back or an outside touch, so the user
                // must press one of the two buttons.
                builder.setCancelable(false);
                builder.show();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public static List<StringPairRecord> getEntityList(WebBlackListActivity activity) {
        return activity.mEntityList;
    }

    public static void openItemMenu(WebBlackListActivity activity, View v, StringPairRecord item) {
        activity.showPopupMenu(v, item);
    }

    private void showPopupMenu(View view, final StringPairRecord item) {
        PopupMenu menu = new PopupMenu(this, view);
        menu.getMenuInflater().inflate(R.menu.web_blacklist_edit_menu, menu.getMenu());
        menu.show();
        // The clicked entry is handed to the menu listener, so a chosen action applies to that
        // row.
        menu.setOnMenuItemClickListener(new ItemMenuClickListener(this, item, 0));
        menu.setOnDismissListener(new MenuDismissListener(0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult");
        // Only result code 1001 is handled, whatever the request code. data and its mode extra are
        // read without null checks, so any sender of 1001 must attach both extras.
        switch (resultCode) {
            case 1001:
                StringPairRecord item = (StringPairRecord) data.getSerializableExtra("item");
                String mode = data.getStringExtra("mode");
                if (mode.equals("edit")) {
                    // Edit finds entries whose code matches, and copies first and second into the
                    // existing object so the adapter's shared list changes in place. Every match
                    // is updated, with one notify per match.
                    for (int i = 0; i < mEntityList.size(); i++) {
                        if (mEntityList.get(i).code == item.code) {
                            mEntityList.get(i).first = item.first;
                            mEntityList.get(i).second = item.second;
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else if (mode.equals("add")) {
                    // Add appends the returned item to the end of the shared list, and the adapter
                    // redraws.
                    mEntityList.add(item);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }

    }

}
