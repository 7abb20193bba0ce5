/*
 * Download-file version of the scan results screen. It sets its title and layout before the
 * parent's onCreate looks up views, reports clear type 2, and records the visit.
 */
package jp.velberia.kmsplus.clear;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.ikingsoftjp.mguard.R;

import unnamed.ActivityStats;

/**
 * 下载文件清理activity
 */
public class DownloadFileClearActivity extends AbsFileClearActivity{
    private String TAG = "DownloadFileClearActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //设置布局标题、内容
        setCustomHeaderTitle(R.string.clear_download_file);
        setCustomContentView(R.layout.activity_download_file_clear);
        super.onCreate(savedInstanceState);

        ActivityStats.record(this.getBaseContext(), this.getClass().getSimpleName());
    }

    @Override
    public int getClearType() {
        return 2;
    }



    /**
     * The same behaviour as the inherited handler, logged under this class's tag. It opens the
     * detail dialog and returns false, so the click is not reported as consumed.
     */
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View childView, int groupPosition, int childPosition, long id) {
        Log.d(TAG, "onChildClick");
        super.showDetailDialog(groupPosition, childPosition);
        return false;
    }
}
