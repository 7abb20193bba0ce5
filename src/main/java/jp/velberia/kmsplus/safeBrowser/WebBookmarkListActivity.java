/*
 * Shows the bookmarks read by BookmarkUtils in a RecyclerView and offers add, delete-all and
 * per-item menu actions. onCreate must call init, initData and initRecyclerView in that order,
 * because the adapter needs both the RecyclerView and the list ready. The same list object is held
 * by the adapter and exposed through getEntityList, so changes made here appear after
 * notifyDataSetChanged. Returned results with code 1001 carry a serialized BookmarkEntity and a
 * mode extra that decides whether it is merged as an edit or appended.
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

import unnamed.BookmarkAdapter;
import unnamed.BookmarkEntity;
import unnamed.BookmarkUtils;
import unnamed.CancelClickListener;
import unnamed.MenuDismissListener;

public class WebBookmarkListActivity extends BaseAppCompatActivity {
    private RecyclerView mRecyclerView;
    private List<BookmarkEntity> mEntityList;
    /**
     * Null until initRecyclerView, so the result handler checks it before notifying.
     */
    BookmarkAdapter mAdapter;
    private final String TAG = "WebBookmarkListActivity";
    private Button multipleClearBtn;

    private void init() {
        mRecyclerView = findViewById(R.id.bookmark_recycler_view);

        multipleClearBtn = findViewById(R.id.bookmark_multiple_delete);
        // The 1 given here, and to ClearAllClickListener and ItemMenuClickListener, is what
        // distinguishes this screen from the blacklist screen, which passes 0.
        multipleClearBtn.setOnClickListener(new DeleteSelectedClickListener(this, 1));
    }

    private void initData() {
        mEntityList = new ArrayList<BookmarkEntity>();
        // The list returned by readBookmarks replaces the empty list, and that returned object is
        // what the adapter and menu check share.
        mEntityList = BookmarkUtils.readBookmarks(getBaseContext());
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new BookmarkAdapter(this, this, mEntityList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomContentView(R.layout.activity_web_bookmarklist);
        setHeaderTitle(getString(R.string.title_bookmark));
        init();
        initData();
        initRecyclerView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.web_bookmarklist_menu, menu);
        // The menu item at index 1 shows only when there is at least one bookmark, so this relies
        // on the item order in web_bookmarklist_menu.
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
            case R.id.bookmark_add:
                Intent intent = new Intent(this, EditBookmarkActivity.class);
                intent.putExtra("mode", "add");
                // Request code 1000 is not compared later; only the result code 1001 matters.
                startActivityForResult(intent, 1000);
                return true;
            case R.id.bookmark_delete_all:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.title_bookmark);
                builder.setMessage(R.string.bookmark_delete_confirm_message);
                builder.setPositiveButton(R.string.enter, new ClearAllClickListener(this, 1));
                builder.setNegativeButton(R.string.cancer, new CancelClickListener(4));
                // Non-cancelable, so the dialog closes only through the confirm or cancel button.
                builder.setCancelable(false);
                builder.show();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public static List<BookmarkEntity> getEntityList(WebBookmarkListActivity activity) {
        return activity.mEntityList;
    }

    public static void openItemMenu(WebBookmarkListActivity activity, View v, BookmarkEntity item) {
        activity.showPopupMenu(v, item);
    }

    private void showPopupMenu(View view, final BookmarkEntity item) {
        PopupMenu menu = new PopupMenu(this, view);
        menu.getMenuInflater().inflate(R.menu.web_bookmarklist_edit_menu, menu.getMenu());
        menu.show();
        // The menu listener gets the bookmark for the row that was pressed, so the chosen action
        // applies to it.
        menu.setOnMenuItemClickListener(new ItemMenuClickListener(this, item, 1));
        menu.setOnDismissListener(new MenuDismissListener(1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult");
        // Only result code 1001 is processed. data and its mode extra are dereferenced directly,
        // so a 1001 result must include both the item and the mode.
        switch (resultCode){
            case 1001:
                BookmarkEntity item = (BookmarkEntity)data.getSerializableExtra("item");
                String mode = data.getStringExtra("mode");
                if (mode.equals("edit")) {
                    // Edit matches by id and overwrites name and url on the existing entity, so
                    // the shared list updates in place. Each match triggers its own notify.
                    for (int i=0;i<mEntityList.size();i++) {
                        if(mEntityList.get(i).id == item.id) {
                            mEntityList.get(i).name = item.name;
                            mEntityList.get(i).url = item.url;
                            if(mAdapter != null){
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }else if(mode.equals("add")){
                    // A new bookmark is appended at the end of the shared list before the adapter
                    // redraws.
                    mEntityList.add(item);
                    if(mAdapter != null){
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }

    }

}
