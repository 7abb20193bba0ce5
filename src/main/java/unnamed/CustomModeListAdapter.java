package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.util.List;

import jp.velberia.kmsplus.block.PhoneBlockCustomModeEditActivity;

/**
 * Shows the custom block mode rows of PhoneBlockCustomModeEditActivity. Each row's check box shows
 * the stored "custom_block_*" value for the screen's type; the row view is kept on its BlockItem so
 * a click can flip the box.
 */
public final class CustomModeListAdapter extends BaseAdapter {
    public final PhoneBlockCustomModeEditActivity activity;

    public CustomModeListAdapter(PhoneBlockCustomModeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return PhoneBlockCustomModeEditActivity.getListDatas(this.activity).size();
    }

    @Override
    public final Object getItem(int position) {
        return PhoneBlockCustomModeEditActivity.getListDatas(this.activity).get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        List list = PhoneBlockCustomModeEditActivity.getListDatas(this.activity);
        BlockItem item = (BlockItem) list.get(position);
        View view = item.view;
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.layout_ltext_rtext_rcheckbox, parent, false);
            item.view = view;
        }
        ((TextView) view.findViewById(R.id.layout_ltext_rtext_rcheckbox_ltext)).setText(item.label);
        ((TextView) view.findViewById(R.id.layout_ltext_rtext_rcheckbox_rtext)).setText(item.actionRes);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.layout_ltext_rtext_rcheckbox_checkbox);
        int type = PhoneBlockCustomModeEditActivity.getType(this.activity);
        ContextHolder settings = ContextHolder.getTrafficInstance(item.context);
        // An unset box shows what the checks read: the black and white lists on, unknown SMS as
        // isCustomUnknownSmsBlocked reads it, the others off.
        checkBox.setChecked(item.option == 4 ? settings.isCustomUnknownSmsBlocked(type)
                : settings.context.getSharedPreferences("block", Context.MODE_PRIVATE).getBoolean(item.prefKey() + type, item.option <= 1));
        // The row handles the click (ItemClickHandler kind 7), not the box itself.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        return view;
    }
}
