/*
 * Big-file version of the scan results screen. It sets its title and layout before the parent's
 * onCreate looks up views, reports clear type 1, and records the visit.
 */
package jp.velberia.kmsplus.clear;

import android.os.Bundle;

import com.ikingsoftjp.mguard.R;

import unnamed.ActivityStats;

/**
 * 大文件清理activity，使用 BigFileExpandableAdapter
 */
public class BigFileClearActivity extends AbsFileClearActivity {

    @Override
    public int getClearType() {

        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //设置布局标题、内容
        setCustomHeaderTitle(R.string.clear_big_file);
        setCustomContentView(R.layout.activity_big_file_clear);
        super.onCreate(savedInstanceState);

        ActivityStats.record(this.getBaseContext(), this.getClass().getSimpleName());
    }



}
