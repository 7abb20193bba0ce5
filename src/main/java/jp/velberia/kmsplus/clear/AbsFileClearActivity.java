/*
 * Shows the results of a file scan as an expandable list grouped by file type, and lets the user
 * delete the checked files or open a single file. onCreate builds the adapter, the bottom bar and
 * a ClearManager that keeps a weak reference back to this activity. onResume checks storage access
 * and then starts the scan task once. addEntry and delEntry add and remove entries, and both
 * update the shared file count and total size through updateDes. The main button's tag holds the
 * state set by updateControlState, and onClick reads it to cancel the scan, start the clear task
 * or cancel the clear.
 */
package jp.velberia.kmsplus.clear;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ikingsoftjp.mguard.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.AndroidUtils;
import unnamed.AppUtils2;
import unnamed.BigFileExpandableAdapter;
import unnamed.ClearItem;
import unnamed.ClearManager;
import unnamed.DialogClickListener3;
import unnamed.FileScanTask;
import unnamed.FileType;
import unnamed.MultiRoleHolder;
import unnamed.RankComparator;
import unnamed.ThumbCallback;
import unnamed.ThumbUtil;

/**
 * 文件扫描结果展示activity，使用BigFileExpandableAdapter
 */
public abstract class AbsFileClearActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener {
    /**
     * The log tag here is not used by onChildClick, which passes the same text as a literal.
     */
    private static final String TAG = "AbsFileClearActivity";
    private static final int PERMISSION_STORAGE_CODE = 10003;

    /**
     * onCreate copies this value into ClearManager.clearType. The subclasses return 1 for big
     * files and 2 for downloads.
     */
    public abstract int getClearType();
    /**
     * Changed by onIgnoreChanged, setSelectCount and delEntry. onClick will not start clearing
     * while it is zero.
     */
    private int selectCount; //被选中的文件总数
    private int fileCount;  //扫描到的文件总数
    private long fileSize;  //扫描到的文件总大小
    /**
     * Set only after the storage check passes. A resume that the check refuses leaves it false, so
     * a later resume can still start the scan.
     */
    private boolean isScanned = false;
    private TextView tvFileCount; //完成后的文件总数
    private CheckBox btnSelect;   //多选按钮，全选和取消全选切换
    private TextView tvFileSize;  //完成后的文件总大小
    private Button btnMain;
    IphoneTreeView list;//扩展list
    BigFileExpandableAdapter adapter;
    ThumbUtil thumbUtil;
    ClearManager mgr;//清理主流程管理器
    /**
     * The entry last handed to an external viewer by open. The next onResume removes it if the
     * viewer deleted the file, and then resets this field to null.
     */
    ClearItem lastOpenEntry;
    private View bottomLayout;

    /**
     * 设置被选中的文件总数
     */
    public static void setSelectCount(AbsFileClearActivity activity, int selectCount) {
        // Overwrites the counter directly. Unlike onIgnoreChanged, it does not sync the select-all
        // checkbox.
        activity.selectCount = selectCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subclasses call setCustomContentView before this super call, so the findViewById
        // lookups below can find their views.
        super.onCreate(savedInstanceState);
        //thumb缓存及管理
        ThumbCallback thumbUtilCallBack = new ThumbCallback(this);
        // The same ThumbUtil is handed to the adapter, and onDestroy interrupts its worker thread.
        this.thumbUtil = new ThumbUtil(this, thumbUtilCallBack);
        //扩展list
        list = findViewById(R.id.file_lv_result);
        // attachToRoot is false so the header gets the list's layout params without being added to
        // it. setHeaderView places it.
        View headView = getLayoutInflater().inflate(R.layout.tree_list_head_view, list, false);
        this.list.setHeaderView(headView);
        // A null indicator removes the default expand/collapse arrow from the group rows.
        this.list.setGroupIndicator(null);
        // The adapter's fields are filled in by hand. Every list must be non-null, because
        // addEntry, delEntry and onClick use them without checks.
        BigFileExpandableAdapter bigFileExpandableAdapter = new BigFileExpandableAdapter();
        bigFileExpandableAdapter.tag = "FileTreeViewAdapter";
        bigFileExpandableAdapter.context = this;
        bigFileExpandableAdapter.inflater = LayoutInflater.from(this);
        bigFileExpandableAdapter.listView = this.list;
        bigFileExpandableAdapter.thumbUtil = this.thumbUtil;
        bigFileExpandableAdapter.itemMap = new HashMap<>();
        bigFileExpandableAdapter.apkList = new ArrayList<>();
        bigFileExpandableAdapter.audioList = new ArrayList<>();
        bigFileExpandableAdapter.videoList = new ArrayList<>();
        bigFileExpandableAdapter.textList = new ArrayList<>();
        bigFileExpandableAdapter.picList = new ArrayList<>();
        bigFileExpandableAdapter.otherList = new ArrayList<>();
        bigFileExpandableAdapter.groups = new ArrayList<>();
        this.adapter = bigFileExpandableAdapter;
        this.adapter.listener = this;
        this.list.setAdapter(this.adapter);
        //添加大文件item监听
        this.list.setOnChildClickListener(this);
        //底部显示，清除按钮
        bottomLayout = findViewById(R.id.file_ctn_opration);
        tvFileCount = findViewById(R.id.file_tv_conversation_count);
        btnSelect = findViewById(R.id.big_file_clear_checkbox);
        tvFileSize = findViewById(R.id.file_tv_file_size);
        btnMain = findViewById(R.id.big_file_clear_btn);
        //全选按钮和清除按钮事件监听
        btnSelect.setOnCheckedChangeListener(new SelectAllListener(this));
        // The select-all checkbox listener set just above also fires when onIgnoreChanged calls
        // setChecked and the state actually changes.
        btnMain.setOnClickListener(this);
        //清除管理器
        int clearType = getClearType();
        ClearManager clearManager = new ClearManager();
        // A weak reference lets the manager and its tasks avoid keeping a destroyed activity
        // reachable.
        clearManager.activityRef = new WeakReference<>(this);
        clearManager.clearType = clearType;
        mgr = clearManager;
    }

    /**
     * 停止缩略图线程，取消扫描和清理任务
     */
    @Override
    public void onDestroy() {
        // cancel(false) does not interrupt a running doInBackground. AsyncTask then calls
        // onCancelled instead of onPostExecute.
        this.thumbUtil.workerThread.interrupt();
        ClearManager clearManager = this.mgr;
        AsyncTask scanTask = clearManager.scanTask;
        if (scanTask != null && !scanTask.isCancelled()) {
            clearManager.scanTask.cancel(false);
        }
        AsyncTask clearTask = clearManager.clearTask;
        if (clearTask != null && !clearTask.isCancelled()) {
            clearManager.clearTask.cancel(false);
        }
        super.onDestroy();
    }

    /**
     * 更新选中数，全部选中时勾选全选按钮
     *
     * @param checked       是否选中
     */
    public void onIgnoreChanged(boolean checked) {
        // Example: with 5 entries in total and 4 checked, checking one more gives 5 == 5 and ticks
        // select-all. Unchecking any entry afterwards drops the count to 4 and clears the tick.
        if (checked) {
            selectCount++;
        } else {
            selectCount--;
        }
        if (selectCount == this.adapter.getTotalCount())
            this.btnSelect.setChecked(true);
        else this.btnSelect.setChecked(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        //sdk版本大于等于30的进行存储权限申请
        if (!checkStorageAuth()) {
            // Without storage access, both the scan and the lastOpenEntry check wait for a later
            // resume, such as after the user returns from the settings screen.
            return;
        }
        //第一次进入该界面，进行文件扫描
        if (this.isScanned == false) {
            // The flag is set before execute, so a resume that happens while the scan is still
            // running does not start a second one.
            this.isScanned = true;
            ClearManager clearManager = this.mgr;
            // The task is stored in scanTask so that onClick in state 0 and onDestroy can cancel
            // it.
            clearManager.scanTask = new FileScanTask(clearManager, 1);
            clearManager.scanTask.execute(new Void[0]);
        }

        // The viewer opened by open may have deleted the file, so the entry and its counts are
        // dropped when the path is gone.
        if (lastOpenEntry != null) {
            File file = new File(lastOpenEntry.path);
            if (!file.exists()) {
                delEntry(lastOpenEntry);
            }
        }
        // Cleared so that each open is checked on one resume only.
        lastOpenEntry = null;
    }

    /**
     * 简略信息增加条目
     *
     * @param ClearEntry     清理项
     */
    public void addEntry(ClearItem ClearEntry) {
        // The counts are updated first, so the bottom bar reflects the new entry even before the
        // list refreshes.
        updateDes(true, ClearEntry);
        BigFileExpandableAdapter bigFileExpandableAdapter = this.adapter;
        FileType type = ClearEntry.type;
        ArrayList groups = bigFileExpandableAdapter.groups;
        // Each FileType appears in groups at most once. The list is re-sorted on every add so
        // group order stays stable while entries stream in.
        if (!groups.contains(type)) {
            groups.add(type);
        }
        Collections.sort(groups, new RankComparator(16));
        // Every group is expanded again, including any group just added, so new entries are
        // visible without a tap.
        for (int i = groups.size() - 1; i >= 0; i--) {
            bigFileExpandableAdapter.listView.expandGroup(i);
        }
        // The same type-to-list mapping is used in delEntry. Any type other than the five listed
        // goes to otherList.
        if (type == FileType.Apk) {
            bigFileExpandableAdapter.apkList.add(ClearEntry);
        } else if (type == FileType.Audio) {
            bigFileExpandableAdapter.audioList.add(ClearEntry);
        } else if (type == FileType.Video) {
            bigFileExpandableAdapter.videoList.add(ClearEntry);
        } else if (type == FileType.Text) {
            bigFileExpandableAdapter.textList.add(ClearEntry);
        } else if (type == FileType.Pic) {
            bigFileExpandableAdapter.picList.add(ClearEntry);
        } else {
            bigFileExpandableAdapter.otherList.add(ClearEntry);
        }
        bigFileExpandableAdapter.notifyDataSetChanged();
    }

    /**
     * 简略信息减少条目
     *
     * @param ClearEntry     清理项
     */
    public void delEntry(ClearItem ClearEntry) {
        // Each removed entry lowers selectCount by one. The file count and size are lowered
        // through updateDes.
        selectCount--;
        updateDes(false, ClearEntry);
        BigFileExpandableAdapter bigFileExpandableAdapter = this.adapter;
        FileType type = ClearEntry.type;
        if (type == FileType.Apk) {
            bigFileExpandableAdapter.removeEntry(bigFileExpandableAdapter.apkList, ClearEntry);
        } else if (type == FileType.Audio) {
            bigFileExpandableAdapter.removeEntry(bigFileExpandableAdapter.audioList, ClearEntry);
        } else if (type == FileType.Video) {
            bigFileExpandableAdapter.removeEntry(bigFileExpandableAdapter.videoList, ClearEntry);
        } else if (type == FileType.Text) {
            bigFileExpandableAdapter.removeEntry(bigFileExpandableAdapter.textList, ClearEntry);
        } else if (type == FileType.Pic) {
            bigFileExpandableAdapter.removeEntry(bigFileExpandableAdapter.picList, ClearEntry);
        } else {
            bigFileExpandableAdapter.removeEntry(bigFileExpandableAdapter.otherList, ClearEntry);
        }
        bigFileExpandableAdapter.notifyDataSetChanged();
    }

    public void refreshAdapter() {
        this.adapter.notifyDataSetChanged();
    }

    /**
     * expandableListView子item监听，显示详细信息dialog
     */
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View childView, int groupPosition, int childPosition, long id) {
        Log.d("AbsFileClearActivity", "onChildClick");
        showDetailDialog(groupPosition, childPosition);
        // Returning false reports the click as not consumed.
        return false;
    }


    //按钮事件监听，扫描中取消扫描，完成后开始清理，清理中取消清理
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.big_file_clear_btn) {
            // The tag is set by updateControlState. It is null before the first state update, and
            // clicks are ignored then.
            Integer state = (Integer) v.getTag();
            if (state == null) return;
            if (state == 0) {
                this.mgr.scanTask.cancel(false);
                return;
            }
            // States 2 and 6 both mean the scan has finished. Example: with selectCount 0, only
            // the toast is shown and no task starts.
            if (state == 2 || state == 6) {
                if (selectCount == 0) {
                    Toast.makeText(this, R.string.sms_tip_no_select, Toast.LENGTH_SHORT).show();
                    return;
                }
                ClearManager clearManager = this.mgr;
                BigFileExpandableAdapter bigFileExpandableAdapter = this.adapter;
                // Entries of every type, checked or not, are collected in the order apk, audio,
                // video, text, picture, other.
                ArrayList files = new ArrayList<>();
                files.addAll(bigFileExpandableAdapter.apkList);
                files.addAll(bigFileExpandableAdapter.audioList);
                files.addAll(bigFileExpandableAdapter.videoList);
                files.addAll(bigFileExpandableAdapter.textList);
                files.addAll(bigFileExpandableAdapter.picList);
                files.addAll(bigFileExpandableAdapter.otherList);
                Context baseContext = this.getBaseContext();
                clearManager.files = files;
                // The clear task is built with argument 0, where the scan used 1. It is stored in
                // clearTask so that state 4 and onDestroy can cancel it.
                clearManager.clearTask = new FileScanTask(clearManager, 0);
                clearManager.clearTask.execute(new Void[0]);
                clearManager.context = baseContext;
                return;
            }
            // State 4 is the clearing state, and the button then reads stop.
            if (state == 4) {
                this.mgr.clearTask.cancel(false);
                return;
            }
        }
    }

    /**
     * 根据清理状态切换布局
     *
     * @param newState 清理状态：0扫描中，2、6完成，4清理中
     */
    public void updateControlState(int newState) {

        // Any state other than 2, 4 or 6 changes only the button tag below.
        if (newState == 2 || newState == 6) {
            this.btnMain.setText(getString(R.string.taskmgr_btn_op_clean));
            this.list.setEmptyView(findViewById(R.id.file_tv_tip));
            this.btnSelect.setVisibility(View.VISIBLE);
            // An adapter with no entries hides the whole bottom bar, while the empty view set
            // above stands in for the list.
            if (this.adapter.isEmpty()) this.bottomLayout.setVisibility(View.GONE);
            // The isFinishing check keeps the review dialog from being shown on an activity that
            // is already closing.
            if (newState == 6 && !this.isFinishing()) {
                AppUtils2.showReviewDialog(this);
            }
        } else if (newState == 4) {
            this.btnMain.setVisibility(View.VISIBLE);
            this.btnMain.setText(getString(R.string.taskmgr_btn_op_stop));
            this.btnSelect.setVisibility(View.INVISIBLE);

        }
        // Stored boxed because onClick reads it back by casting getTag() to Integer.
        this.btnMain.setTag(Integer.valueOf(newState));
    }

    /**
     * 文件数量和文件总大小更新
     *
     * @param add            是否添加文件
     * @param ClearEntry     清理项
     */
    public void updateDes(boolean add, ClearItem ClearEntry) {
        // Example: with 3 files totalling 10 MB, adding a 2 MB entry gives 4 files and 12 MB.
        // Removing it again restores 3 files and 10 MB.
        if (add) {
            this.fileCount++;
            this.fileSize += ClearEntry.size;
        } else {
            this.fileCount--;
            this.fileSize -= ClearEntry.size;
        }
        // Concatenating with "" passes a String. setText(int) would treat the count as a string
        // resource id.
        this.tvFileCount.setText("" + this.fileCount);
        this.tvFileSize.setText(Formatter.formatFileSize(this, this.fileSize));
    }

    /**
     * 展示详细信息
     * @param groupPosition
     * @param childPosition
     */
    public void showDetailDialog(int groupPosition, int childPosition) {
        // The adapter resolves the group and child positions to the ClearItem shown in that row.
        final ClearItem ClearEntry = (ClearItem) this.adapter.getChild(groupPosition, childPosition);

        //自定义holder
        final MultiRoleHolder holder = new MultiRoleHolder(17, false);
        // The holder carries the item, the dialog and this activity to both button listeners. The
        // listeners differ only in their second argument, 0 or 1.
        holder.item = ClearEntry;
        //自定义dialog布局，设置标题、内容，并显示
        View titleView = getLayoutInflater().inflate(R.layout.dialog_file_property, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(titleView);
        holder.dialog = builder.create();
        // Touches outside the dialog do not close it, so it closes through its buttons or the back
        // key.
        holder.dialog.setCanceledOnTouchOutside(false);

        TextView tv_title = titleView.findViewById(R.id.title);
        tv_title.setText(R.string.file_property_dialog_title);
        TextView tv_des = titleView.findViewById(R.id.file_dialog_text);
        // The string resource is formatted with the readable size and the path, then parsed as
        // HTML so markup in the resource renders.
        tv_des.setText(
                Html.fromHtml(getString(R.string.file_property_dialog_des, new Object[]{Formatter.formatFileSize(this, ClearEntry.size), ClearEntry.path}))
        );

        //点击取消dialog消失
        Button btn_cancel = titleView.findViewById(R.id.file_dialog_btn_cancel);
        btn_cancel.setOnClickListener(new DialogClickListener3(holder, 0));

        //点击打开条目文件
        Button btn_open = titleView.findViewById(R.id.file_dialog_btn_open);
        btn_open.setOnClickListener(new DialogClickListener3(holder, 1));

        // Set before show(), so the holder is complete before either button can be tapped.
        holder.activity = this;

        holder.dialog.show();
    }

    /**
     * 打开条目文件
     *
     * @param ClearEntry 清理项
     */
    public void open(ClearItem ClearEntry) {
        // A missing file only shows a toast. lastOpenEntry is left unchanged.
        File file = new File(ClearEntry.path);
        if (!file.exists()) {
            Toast.makeText(this, R.string.apk_file_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }


        // Recorded before launching, so onResume can check whether the viewer removed the file.
        lastOpenEntry = ClearEntry;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        //文件访问权限
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider" and must match the provider
            // declared in the manifest.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(ClearEntry.path));
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(ClearEntry.path));
        }
        // The MIME type is derived from the file name, so the system can choose a matching viewer.
        String mime = AndroidUtils.getMimeType(ClearEntry.fileName);
        intent.setDataAndType(uri, mime);

        PackageManager pm = this.getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (apps.size() > 0) {
            startActivity(intent);
        } else {
            try {
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "*/*");
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, R.string.file_can_not_open, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 若无sd卡读取权限进行动态申请
     */
    private boolean checkStorageAuth(){
        // From Android 11 the code requires all-files access. It opens a settings dialog and
        // returns false until access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            if(!Environment.isExternalStorageManager()){
                AppUtils2.showSettingsDialog(this, getString(R.string.splash_storage_auth),PERMISSION_STORAGE_CODE,true);
                return false;
            }else {
                return true;
            }
        }else {
            // Below Android 11, runtime read and write storage permissions are requested, and the
            // helper's result is returned directly.
            return AppUtils2.checkPermissions(getBaseContext(),this,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"},
                    getResources().getString(R.string.splash_storage_auth),PERMISSION_STORAGE_CODE,PERMISSION_STORAGE_CODE);
        }
    }
}
