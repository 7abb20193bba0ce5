/*
 * List adapter that lets SimpleAdapter bind each row from its map and then changes the row
 * according to one view type fixed at construction. Types 0 and 5 set a background drawable. Types
 * 1 to 5 take a checkbox's state from the map's checked entry and tag the checkbox with the row
 * map, so the data can be read back from the checkbox. Types 2 and 3 also show a name and fall
 * back to the phone number. Type 6 sets a progress bar from a progress entry. Any other type keeps
 * the default binding.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.util.List;
import java.util.Map;

/**
 * 多类型适配器
 */

public final class MultiTypeListAdapter extends SimpleAdapter {

    /**
     * 适配器 item 的类型
     * 该变量只能通过构造器具体化
     */
    public final int viewType;

    /**
     * 默认的构造器
     * @param context  上下文
     * @param data 列表数据
     * @param resource item 布局
     * @param from 数据键
     * @param to 控件 id
     * @param viewType item 的类型
     */
    public MultiTypeListAdapter(Context context, List data, int resource, String[] from, int[] to, int viewType) {
        super(context, data, resource, from, to);
        // Every row of one adapter uses this same type.
        this.viewType = viewType;
    }

    /**
     * 按 item 的类型绑定视图
     */
    @SuppressWarnings("unchecked")
    @Override
    public View getView(final int App_objcDefaultPositionParams, View App_objcDefaultConvertView, ViewGroup App_objcDefaultParent) {
        // Each branch first lets SimpleAdapter inflate or reuse the row and bind the from/to keys,
        // then applies its own changes, so per-row state is set again on every call for a recycled
        // row.
        switch (viewType){
            case 0:
                App_objcDefaultConvertView = super.getView(App_objcDefaultPositionParams, App_objcDefaultConvertView, App_objcDefaultParent);
                // Type 0 only adds the background drawable to the standard binding.
                App_objcDefaultConvertView.setBackgroundResource(R.drawable.list_corner_shape);
                return App_objcDefaultConvertView;
            case 1:
                App_objcDefaultConvertView = super.getView(App_objcDefaultPositionParams, App_objcDefaultConvertView, App_objcDefaultParent);
                // The row data must be a map with a non-null Boolean under checked; a missing
                // value makes the unboxing throw.
                Map<String, Object> App_objcDefaultData = (Map<String, Object>) getItem(App_objcDefaultPositionParams);
                CheckBox App_objcDefaultCheckBox = (CheckBox) App_objcDefaultConvertView.findViewById(R.id.idContactCheckBox);
                App_objcDefaultCheckBox.setChecked((Boolean) App_objcDefaultData.get("checked"));
                App_objcDefaultCheckBox.setTag(App_objcDefaultData);
                // The row view's tag is the checkbox, so code holding the row can reach the
                // checkbox and, through its tag, the row map.
                App_objcDefaultConvertView.setTag(App_objcDefaultCheckBox);
                return App_objcDefaultConvertView;
            case 2:
                App_objcDefaultConvertView = super.getView(App_objcDefaultPositionParams, App_objcDefaultConvertView, App_objcDefaultParent);
                App_objcDefaultData = (Map<String, Object>) getItem(App_objcDefaultPositionParams);
                App_objcDefaultCheckBox = (CheckBox) App_objcDefaultConvertView.findViewById(R.id.idPrivacyChooseBySmsNodeCheckBox);
                App_objcDefaultCheckBox.setChecked((Boolean) App_objcDefaultData.get("checked"));
                App_objcDefaultCheckBox.setTag(App_objcDefaultData);
                String name = (String) App_objcDefaultData.get("name");
                // The label falls back to phone_num only when name is null; an empty name is still
                // shown as is.
                String number = (String) App_objcDefaultData.get("phone_num");
                ((TextView) App_objcDefaultConvertView.findViewById(R.id.idPrivacyChooseBySmsNodeContact)).setText(name == null ? number : name);
                App_objcDefaultConvertView.setTag(App_objcDefaultCheckBox);
                return App_objcDefaultConvertView;
            case 3:
                App_objcDefaultConvertView = super.getView(App_objcDefaultPositionParams, App_objcDefaultConvertView, App_objcDefaultParent);
                App_objcDefaultData = (Map<String, Object>) getItem(App_objcDefaultPositionParams);
                App_objcDefaultCheckBox = (CheckBox) App_objcDefaultConvertView.findViewById(R.id.idPrivacyChooseByCallsNodeCheckBox);
                App_objcDefaultCheckBox.setChecked((Boolean) App_objcDefaultData.get("checked"));
                App_objcDefaultCheckBox.setTag(App_objcDefaultData);
                name = (String) App_objcDefaultData.get("name");
                // Same fallback as type 2, but for a different layout's checkbox and name view.
                number = (String) App_objcDefaultData.get("phone_num");
                ((TextView) App_objcDefaultConvertView.findViewById(R.id.idPrivacyChooseByCallsNodeName)).setText(name == null ? number : name);
                App_objcDefaultConvertView.setTag(App_objcDefaultCheckBox);
                return App_objcDefaultConvertView;
            case 4:
                App_objcDefaultConvertView = super.getView(App_objcDefaultPositionParams, App_objcDefaultConvertView, App_objcDefaultParent);
                CheckBox App_objcDefaultConvertViewCheckbox = (CheckBox) App_objcDefaultConvertView.findViewById(R.id.layout_limage_mtext_rcheckbox_checkbox);
                // The checkbox is made visible first and hidden again below when cleared is true;
                // both checked and cleared must be non-null Booleans.
                App_objcDefaultConvertViewCheckbox.setVisibility(View.VISIBLE);
                // A new listener is set on every bind, and the tag is set before setChecked, so a
                // listener fired by setChecked already sees this row's map.
                App_objcDefaultConvertViewCheckbox.setOnCheckedChangeListener(new CheckedListener(0));
                App_objcDefaultData = (Map<String, Object>) getItem(App_objcDefaultPositionParams);
                App_objcDefaultConvertViewCheckbox.setTag(App_objcDefaultData);
                App_objcDefaultConvertViewCheckbox.setChecked((Boolean) App_objcDefaultData.get("checked"));
                App_objcDefaultConvertViewCheckbox.setVisibility(((Boolean) App_objcDefaultData.get("cleared")) ? View.GONE : View.VISIBLE);
                return App_objcDefaultConvertView;
            case 5:
                App_objcDefaultConvertView = super.getView(App_objcDefaultPositionParams, App_objcDefaultConvertView, App_objcDefaultParent);
                App_objcDefaultConvertView.setBackgroundResource(R.drawable.list_corner_shape);
                App_objcDefaultConvertViewCheckbox = (CheckBox) App_objcDefaultConvertView.findViewById(R.id.layout_li_mtt_mbt_rcheckbox_checkbox);
                // Same listener, tag and checked order as type 4, with listener argument 1.
                App_objcDefaultConvertViewCheckbox.setOnCheckedChangeListener(new CheckedListener(1));
                App_objcDefaultData = (Map<String, Object>) getItem(App_objcDefaultPositionParams);
                App_objcDefaultConvertViewCheckbox.setTag(App_objcDefaultData);
                App_objcDefaultConvertViewCheckbox.setChecked((Boolean) App_objcDefaultData.get("checked"));
                return App_objcDefaultConvertView;
            case 6:
                App_objcDefaultConvertView = super.getView(App_objcDefaultPositionParams, App_objcDefaultConvertView, App_objcDefaultParent);
                Map progressMap = (Map) getItem(App_objcDefaultPositionParams);
                // The progress entry must hold the progress info; a missing one throws on the
                // field reads below.
                ProgressInfo progressInfo = (ProgressInfo) progressMap.get("progress");
                //获取 ProgressBar 控件
                ProgressBar progress = (ProgressBar) App_objcDefaultConvertView.findViewById(R.id.layout_progressbar);
                //设置 进度条 的最大值
                progress.setMax(progressInfo.max);
                //设置 进度条 的当前值
                progress.setProgress(progressInfo.progress);
                return App_objcDefaultConvertView;
            // Unknown types get only the SimpleAdapter binding.
            default: return super.getView(App_objcDefaultPositionParams, App_objcDefaultConvertView, App_objcDefaultParent);
        }
    }

}
