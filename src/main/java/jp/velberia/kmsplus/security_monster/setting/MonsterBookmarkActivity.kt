/*
 * Shows the stored bookmarks as a Compose list and lets the user open, add, edit and delete them.
 * onCreate sets the content and calls loadData, which refills mDataList from BookmarkUtils on the
 * app thread pool while a wait dialog shows. Rows, the top bar menu and the bottom button all act
 * through shared state: mShowCheckIds decides which rows show check boxes, mShowAdd shows
 * AddDialog, and mCurrentItem tells AddDialog and handleBookmark whether an existing bookmark is
 * edited or a new one added. Additions and deletions reach mDataList only after the matching
 * BookmarkUtils call reports success.
 */
package jp.velberia.kmsplus.security_monster.setting

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drarivik.duba.ibattery.dependence.AppContext
import com.ikingsoftjp.mguard.R
import jp.velberia.kmsplus.security_monster.browser.MonsterBrowserActivity
import unnamed.AppTheme
import unnamed.BookmarkEntity
import unnamed.BookmarkTitleColor
import unnamed.BookmarkUrlColor
import unnamed.BookmarkUtils
import unnamed.DividerColor
import unnamed.MoreIconColor
import unnamed.ToastUtils
import unnamed.TopBarBackground
import unnamed.WaitDialog

class MonsterBookmarkActivity : ComponentActivity() {

    /**
     * Bookmarks on screen, held in a snapshot state list so adding or removing entries recomposes
     * the LazyColumn and the bottom button.
     */
    private var mDataList = mutableStateListOf<BookmarkEntity>()
    /**
     * Ids of rows that show a check box instead of the bookmark icon. delete() only removes items
     * whose id is here and whose checked flag is set, and both delete methods clear this list
     * after success, hiding every check box.
     */
    private var mShowCheckIds = mutableStateListOf<Int>()

    /**
     * Drives WaitDialog; set by loadData and cleared by fetchBookmarks.
     */
    private var mShowWait by mutableStateOf(false)
    /**
     * While true, AddDialog is composed; handleBookmark and both dialog dismiss paths set it back
     * to false.
     */
    private var mShowAdd by mutableStateOf(false)
    /**
     * Not Compose state. Every path sets it before mShowAdd becomes true, so AddDialog reads the
     * right value when it composes. Null means the dialog adds a new bookmark; otherwise it edits
     * this entity in place.
     */
    private var mCurrentItem : BookmarkEntity? = null


    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun MainView(
        paddingValues: PaddingValues
    ) {
        Box(
            modifier = Modifier.padding(paddingValues).fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Rows are addressed by index, so after a removal the remaining rows shift and
                // re-read mDataList by their new position.
                items(mDataList.size) { index ->
                    val item = mDataList[index]
                    Column(modifier = Modifier.fillMaxWidth()) {
                        Row(
                            modifier = Modifier.fillMaxWidth().combinedClickable(
                                // a long press shows the check boxes
                                onLongClick = {
                                    if (!mShowCheckIds.contains(item.id)) {
                                        // The guard keeps ids unique; a second long press on the
                                        // same row adds nothing.
                                        mShowCheckIds.add(item.id)
                                    }
                                },
                                // a click opens the bookmarked page in the browser
                                onClick = {
                                    val intent = Intent(this@MonsterBookmarkActivity, MonsterBrowserActivity::class.java)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    intent.putExtra("bookmark_page", item.url)
                                    intent.putExtra("return_type", "bookmark")
                                    startActivity(intent)
                                    finish()
                                }
                            ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Keyed by the item itself and seeded from item.checked. Each
                            // change is also written back to the entity, because delete() reads
                            // item.checked, not this state.
                            var checked by remember(item) { mutableStateOf(item.checked) }
                            // Per-row flag for the row's own overflow menu, separate from the top
                            // bar menu.
                            var expanded by remember { mutableStateOf(false) }
                            // Once a row's id is in mShowCheckIds it shows a check box until a
                            // delete succeeds and clears the list.
                            if (mShowCheckIds.contains(item.id)) {
                                Checkbox(checked = checked, onCheckedChange = {
                                    checked = it
                                    item.checked = checked
                                })
                            } else {
                                Image(
                                    painter = painterResource(R.drawable.bookmark_fill),
                                    contentDescription = null,
                                    modifier = Modifier.padding(8.dp)
                                )
                            }
                            Column(modifier = Modifier.weight(1f).padding(16.dp)) {
                                Text(text = item.name, color = BookmarkTitleColor, fontSize = 16.sp)
                                Text(text = item.url, color = BookmarkUrlColor, fontSize = 12.sp)
                            }
                            // The DropdownMenu is placed inside the IconButton so it opens
                            // anchored to that button.
                            IconButton(onClick = { expanded = true }) {
                                Icon(Icons.Default.MoreVert, contentDescription = null, tint = MoreIconColor)
                                DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                                    // Sets mCurrentItem before raising mShowAdd so AddDialog opens
                                    // prefilled and handleBookmark takes the edit path.
                                    DropdownMenuItem(
                                        text = { Text(stringResource(R.string.edit)) },
                                        onClick = {
                                            mCurrentItem = item
                                            expanded = false
                                            mShowAdd = true
                                        }
                                    )
                                    // Deletes this one row directly, whether or not check boxes
                                    // are showing.
                                    DropdownMenuItem(
                                        text = { Text(stringResource(R.string.monster_delete)) },
                                        onClick = {
                                            expanded = false
                                            delete(item)
                                        }
                                    )
                                }
                            }
                        }
                        HorizontalDivider(color = DividerColor)
                    }
                }
            }
            // Shown while any check box is visible or when the list is empty. The empty case wins:
            // with no bookmarks the button reads add and opens AddDialog for a new entry;
            // otherwise it deletes the checked rows. Since mDataList starts empty, the add button
            // also shows until loading fills the list.
            if (mShowCheckIds.size != 0 || mDataList.size == 0) {
                Button(
                    onClick = {
                        if (mDataList.size == 0) {
                            // Cleared so handleBookmark takes the add path rather than editing an
                            // entry chosen earlier.
                            mCurrentItem = null
                            mShowAdd = true
                        } else delete()
                    },
                    modifier = Modifier.fillMaxWidth().padding(16.dp)
                ) {
                    Text(
                        stringResource(if (mDataList.size == 0) R.string.monster_add_bookmark else R.string.monster_delete),
                        color = Color.White,
                        fontSize = 14.sp
                    )
                }
            }
        }
    }

    /**
     * Raises the wait dialog first, then hands fetchBookmarks to the shared thread pool; that call
     * refills mDataList and lowers the dialog when the read returns.
     */
    private fun loadData() {
        mShowWait = true
        AppContext.getInstance().threadPool.execute { fetchBookmarks(this) }
    }

    /**
     * Saves the dialog's input. With mCurrentItem null a new bookmark is added, otherwise
     * mCurrentItem is edited. The dialog is closed at the end in every outcome, including a
     * duplicate URL or a failed write.
     */
    private fun handleBookmark(name: String, url: String) {
        if(mCurrentItem == null) {
            var mc = BookmarkEntity()
            mc.url = url
            mc.name = name
            // Duplicate check by URL: if any stored bookmark already has this URL nothing is
            // added, so a second entry for the same address only shows the exists toast.
            if (BookmarkUtils.searchBookmarksByUrl(this, mc).size > 0) {
                ToastUtils.show(this, R.string.bookmark_url_exist)
            } else if(BookmarkUtils.addBookmark(this, mc)) {
                ToastUtils.show(this, R.string.bookmark_finish_adding)
                // Reads the stored row back by URL instead of appending mc, so the list holds the
                // entity as stored; ml[0] is the first match for that URL.
                var ml = BookmarkUtils.searchBookmarksByUrl(baseContext, mc)
                mDataList.add(ml[0])
            } else {
                ToastUtils.show(this, R.string.bookmark_failed_adding)
                Log.d(TAG, "failed to add")
            }
        } else {
            // Changes the same entity object held in mDataList, so no list entry is replaced; the
            // fields are set before updateBookmark runs.
            mCurrentItem!!.url = url
            mCurrentItem!!.name = name
            if(BookmarkUtils.updateBookmark(baseContext, mCurrentItem!!)) {
                ToastUtils.show(this, R.string.bookmark_finish_updating)
            } else Log.d(TAG, "failed to update")
        }
        mShowAdd = false
    }

    /**
     * Deletes every row that both shows a check box and is ticked; ids go to BookmarkUtils as
     * strings. For example, rows 3 and 5 ticked with check boxes shown give ["3", "5"], and after
     * success both leave mDataList. With nothing ticked only a toast shows; if deleteBookmarks
     * fails, the list and check boxes stay as they were.
     */
    private fun delete() {
        var ml = ArrayList<String>()
        mDataList.forEach {
            if(it.checked && mShowCheckIds.contains(it.id)) ml.add(it.id.toString())
        }
        if(ml.isEmpty()) {
            ToastUtils.show(this, R.string.sms_tip_no_select)
        } else {
            if(BookmarkUtils.deleteBookmarks(this, ml)) {
                ToastUtils.show(this, R.string.deleted_danger_app)
                // Matches by string id so the same list sent to BookmarkUtils decides what leaves
                // the screen.
                mDataList.removeAll { ml.contains(it.id.toString()) }
                mShowCheckIds.clear()
            }
        }
    }

    /**
     * Removes one bookmark chosen from its row menu; on success it also hides every check box, not
     * just this row's.
     */
    private fun delete(item: BookmarkEntity) {
        if(BookmarkUtils.deleteBookmark(this, item)) {
            ToastUtils.show(this, R.string.deleted_danger_app)
            mDataList.remove(item)
            mShowCheckIds.clear()
        }
    }

    /**
     * Serves both adding and editing, with the add label as title in both cases; OK validates and
     * passes the text to handleBookmark.
     */
    @Composable
    private fun AddDialog() {
        var name by remember { mutableStateOf("") }
        var url by remember { mutableStateOf("") }
        var nameInvalid by remember { mutableStateOf(false) }
        var urlInvalid by remember { mutableStateOf(false) }
        // Copied to a local so the null check and the reads below see one value.
        val currentItem = mCurrentItem
        // Fields start empty for a new bookmark, or with the edited entity's name and URL.
        name = if (currentItem == null) "" else currentItem.name
        url = if (currentItem == null) "" else currentItem.url


        AlertDialog(
            onDismissRequest = { mShowAdd = false },
            confirmButton = {
                TextButton(onClick = {
                    nameInvalid = TextUtils.isEmpty(name)
                    urlInvalid = TextUtils.isEmpty(url)
                    if (!nameInvalid && !urlInvalid) {
                        handleBookmark(name, url)
                    }
                }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { mShowAdd = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.monster_add_bookmark)) },
            text = {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // The label switches to the error text while nameInvalid is set, and isError
                    // colours the field.
                    TextField(
                        value = name,
                        onValueChange = { name = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = {
                            Text(stringResource(if (nameInvalid) R.string.monster_check_name else R.string.bookmark_check_name))
                        },
                        isError = nameInvalid,
                        singleLine = true
                    )
                    // Same pattern as the name field, driven by urlInvalid.
                    TextField(
                        value = url,
                        onValueChange = { url = it },
                        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                        label = {
                            Text(stringResource(if (urlInvalid) R.string.bookmark_check_url else R.string.input_url))
                        },
                        isError = urlInvalid,
                        singleLine = true
                    )
                }
            }
        )
    }

    /**
     * loadData runs on each onCreate, so a recreated activity reloads the whole list from
     * BookmarkUtils.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme(false) {
                Scaffold(
                    topBar = { TopBarCompose() },
                    content = { paddingValues -> MainView(paddingValues) }
                )
                // Composed after the Scaffold inside the same theme, so the wait and add dialogs
                // appear over the list.
                WaitDialog(mShowWait)
                if (mShowAdd) {
                    AddDialog()
                }
            }
        }
        loadData()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    private @Composable fun TopBarCompose() {
        // The back arrow only finishes this activity; unlike a row click it does not open the
        // browser.
        TopAppBar(
            title = { Text(stringResource(R.string.monster_bookmark_label)) },
            navigationIcon = {
                IconButton(onClick = { finish() }) {
                    Icon(Icons.Default.ArrowBack, contentDescription = null)
                }
            },
            actions = {
                var expanded by remember { mutableStateOf(false) }
                IconButton(onClick = { expanded = true }) {
                    Icon(Icons.Default.MoreVert, contentDescription = null)
                }
                DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                    // Clears mCurrentItem so the dialog opens empty and handleBookmark adds rather
                    // than edits.
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.monster_add_bookmark)) },
                        onClick = {
                            mCurrentItem = null
                            expanded = false
                            mShowAdd = true
                        }
                    )
                    // Only reveals check boxes on every row; nothing is deleted until the user
                    // ticks rows and presses the bottom button.
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.monster_delete)) },
                        onClick = {
                            expanded = false
                            // show the check boxes on every bookmark
                            for (item in mDataList) {
                                if (!mShowCheckIds.contains(item.id)) {
                                    mShowCheckIds.add(item.id)
                                }
                            }
                        }
                    )
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = TopBarBackground)
        )
    }

    companion object {
        private const val TAG = "MonsterBookmarkActivity"

        /**
         * Called on a pool thread from loadData. It clears mDataList and then adds everything
         * readBookmarks returns, so the list is empty between the two steps, and only then lowers
         * the wait dialog.
         */
        @JvmStatic
        fun fetchBookmarks(activity: MonsterBookmarkActivity) {
            activity.mDataList.clear()
            activity.mDataList.addAll(BookmarkUtils.readBookmarks(activity))
            activity.mShowWait = false
        }
    }
}
