/*
 * Shows the rows of the defenselog table in anti_scan_db as a Compose list and lets the user
 * delete one by tapping it. onCreate sets the content and raises the wait flag. It then queues
 * queryDefenseLogs on the AppContext thread pool, which turns each row into a HashMap in mDataList
 * and clears the flag. Tapping a row stores its index and raw actiontime and raises the delete
 * flag; confirming queues deleteLogEntry, which deletes by that time and removes that index from
 * mDataList. The UI redraws from three state holders: mDataList, mShowWaitState and
 * mShowDeleteState.
 */
package jp.velberia.kmsplus.security_monster.virus

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import com.drarivik.duba.ibattery.dependence.AppContext
import com.ikingsoftjp.mguard.R
import unnamed.AntiScanDbHelper
import unnamed.AppTheme
import unnamed.ComposeAlertDialog
import unnamed.DangerColor
import unnamed.DividerColor
import unnamed.ItemTextColor
import unnamed.SafeColor
import unnamed.TextSecondary
import unnamed.ToastUtils
import unnamed.TopBarBackground
import unnamed.WaitDialog

class MonsterDefenseActivity : ComponentActivity() {
    /**
     * Each map holds the keys id, AppName, PackageName, Icon, State, color and InstalledTime,
     * filled by queryDefenseLogs; renderListItem casts Icon to Drawable and color to Color.
     */
    private val mDataList = mutableStateListOf<HashMap<String, Any>>()

    private val mShowWaitState = mutableStateOf(false)
    private val mShowDeleteState = mutableStateOf(false)
    /**
     * Index and raw actiontime of the row last tapped; the click handler sets both together and
     * deleteLogEntry reads both, so a later tap replaces them.
     */
    private var mIndex = 0
    private var mTime = ""

    /**
     * Plain-property views of the MutableState flags; writes go through value, so any composable
     * that read the flag is recomposed.
     */
    private var mShowWait: Boolean
        get() = mShowWaitState.value as Boolean
        set(value) {
            mShowWaitState.value = value
        }

    private var mShowDelete: Boolean
        get() = mShowDeleteState.value as Boolean
        set(value) {
            mShowDeleteState.value = value
        }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun renderTopBar() {
        TopAppBar(
            title = { Text(stringResource(R.string.app_defense_log_titile)) },
            navigationIcon = { renderBackButton() },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = TopBarBackground),
        )
    }

    @Composable
    private fun renderBackButton() {
        IconButton(onClick = { finishActivity() }) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
    }

    @Composable
    private fun renderScreen() {
        Scaffold(
            topBar = { renderTopBar() },
        ) { innerPadding -> renderContent(innerPadding) }
        // The flag passed here is true from onCreate until queryDefenseLogs has added every row.
        WaitDialog(mShowWait)
        // The delete dialog is composed only while the flag is true; the dismiss callback and
        // deleteLogEntry both set it back to false.
        if (mShowDelete) {
            showDeleteDialog()
        }
    }

    @Composable
    private fun renderContent(innerPadding: PaddingValues) {
        showMainView(innerPadding)
    }

    @Composable
    private fun showMainView(innerPadding: PaddingValues) {
        // The list reads mDataList.size each time it is composed, so rows removed by the delete
        // disappear.
        LazyColumn(Modifier.padding(innerPadding).fillMaxSize()) {
            items(mDataList.size) { index -> renderListItem(index) }
        }
    }

    @Composable
    private fun renderListItem(index: Int) {
        val item = mDataList[index]
        // Outer column: the row with the entry and a divider below it
        Column(
            Modifier.fillMaxWidth().clickable {
                // Recovers the raw actiontime by removing the "<app_installed_time> " prefix that
                // queryDefenseLogs added; the two formats must stay in step or the delete matches
                // nothing.
                mIndex = index
                mTime = item["InstalledTime"].toString()
                    .replace(getString(R.string.app_installed_time) + " ", "")
                mShowDelete = true
            }
        ) {
            // Row: app icon, name and time column, state label
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Both branches of queryDefenseLogs set Icon: the installed app's icon or the
                // appmgr_installed fallback.
                val bitmap = (item["Icon"] as Drawable).toBitmap()
                Image(bitmap.asImageBitmap(), contentDescription = null, modifier = Modifier.size(64.dp).padding(8.dp))
                Column(Modifier.weight(1.0f).padding(vertical = 8.dp)) {
                    Text(item["AppName"].toString(), color = ItemTextColor, fontSize = 14.sp)
                    Text(item["InstalledTime"].toString(), color = ItemTextColor, fontSize = 12.sp)
                }
                // Label text and colour come from the sate mapping in queryDefenseLogs, or the
                // uninstalled values.
                Text(
                    item["State"].toString(),
                    Modifier.padding(horizontal = 8.dp),
                    color = item["color"] as Color,
                    fontSize = 14.sp,
                )
            }
            HorizontalDivider(color = DividerColor)
        }
    }

    private fun finishActivity() = finish()

    @Composable
    private fun showDeleteDialog() {
        ComposeAlertDialog(
            stringResource(R.string.delete_defenselog_dialog_msg),
            { mShowDelete = false },
            {
                // The confirm callback wraps the delete in a function for the pool, so the
                // database work runs off the main thread; the toast is shown right after queuing,
                // without waiting for the delete.
                val thread = fun() {
                    deleteLogEntry()
                }
                AppContext.getInstance().threadPool.execute(thread)
                ToastUtils.show(this, R.string.monster_delete_log)
            },
        )
    }

    private fun deleteLogEntry() {
        // Same database name and arguments as queryDefenseLogs, so both work on the same
        // defenselog table.
        val helper = AntiScanDbHelper(this, "anti_scan_db", null, 2, 1)
        val db = helper.readableDatabase
        // The match is on actiontime, not id, so every row sharing that time is removed from the
        // table, while only the entry at mIndex leaves mDataList.
        db.delete(
            "defenselog",
            "actiontime=?",
            arrayOf(mTime)
        )
        db.close()
        // Removing from the snapshot list makes the LazyColumn drop the row; mIndex must still
        // point at the tapped entry for the matching row to go.
        mDataList.removeAt(mIndex)
        mShowDelete = false
    }

    private fun queryDefenseLogs() {
        val helper = AntiScanDbHelper(this, "anti_scan_db", null, 2, 1)
        val db = helper.readableDatabase
        // Reads all columns of every row, lowest id first, so mDataList keeps table order and list
        // indexes follow it.
        val cursor = db.query(
            "defenselog",
            null,
            null,
            null,
            null,
            null,
            "id asc"
        )
        val pm = packageManager
        val idIndex = cursor.getColumnIndex("id")
        val packageNameIndex = cursor.getColumnIndex("packagename")
        val stateIndex = cursor.getColumnIndex("sate")
        val actionTimeIndex = cursor.getColumnIndex("actiontime")
        val appNameIndex = cursor.getColumnIndex("appName")
        // On an empty cursor isAfterLast is already true after moveToFirst, so the loop is skipped
        // and the list stays empty.
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val item = HashMap<String, Any>()
            item["id"] = cursor.getInt(idIndex)
            item["AppName"] = cursor.getString(appNameIndex)
            item["PackageName"] = cursor.getString(packageNameIndex)
            val name = cursor.getString(packageNameIndex)
            // getApplicationIcon throws NameNotFoundException when the package is not installed;
            // the catch then sets the fallback icon and the uninstalled label, whatever the sate
            // column holds.
            try {
                item["Icon"] = pm.getApplicationIcon(name)
                val state = cursor.getInt(stateIndex)
                // sate 1 maps to unknown, 2 to safe and 3 to danger, each with its own text
                // colour.
                when (state) {
                    1 -> {
                        item["State"] = getString(R.string.app_unknown)
                        item["color"] = TextSecondary
                    }
                    2 -> {
                        item["State"] = getString(R.string.app_safe)
                        item["color"] = SafeColor
                    }
                    3 -> {
                        item["State"] = getString(R.string.app_danger)
                        item["color"] = DangerColor
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                item["Icon"] = resources.getDrawable(R.drawable.appmgr_installed)
                item["State"] = getString(R.string.app_uninstalled)
                item["color"] = ItemTextColor
            }
            // Example: with app_installed_time text L and actiontime T this stores "L T"; the
            // click handler strips "L " to get T back for the delete.
            item["InstalledTime"] = getString(R.string.app_installed_time) + " " + cursor.getString(actionTimeIndex)
            mDataList.add(item)
            cursor.moveToNext()
        }
        cursor.close()
        db.close()
        // Clearing the flag after the loop hides the wait dialog only once every row is in the
        // list.
        mShowWait = false
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme(false) {
                renderScreen()
            }
        }

        // Raised after setContent and before the query is queued; queryDefenseLogs is what clears
        // it.
        mShowWait = true
        val thread = fun() {
            queryDefenseLogs()
        }
        AppContext.getInstance().threadPool.execute(thread)
    }
}
