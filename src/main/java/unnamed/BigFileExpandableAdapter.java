package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashMap;

import jp.velberia.kmsplus.clear.AbsFileClearActivity;
import jp.velberia.kmsplus.clear.IphoneTreeView;

/**
 * Files of a file cleaner grouped by FileType. groups holds the kinds present, in FileType order;
 * each kind's files are in its own list. A tap on a file's checkbox marks the file and tells the
 * screen, which keeps the selected count. itemMap maps each checkbox to the file its row shows.
 */
public final class BigFileExpandableAdapter extends BaseExpandableListAdapter implements IphoneTreeView.TreeHeaderAdapter, View.OnClickListener {
    public String tag;
    public Context context;
    public LayoutInflater inflater;
    public IphoneTreeView listView;
    public ThumbUtil thumbUtil;
    public HashMap<View, ClearItem> itemMap;
    public ArrayList<ClearItem> apkList;
    public ArrayList<ClearItem> audioList;
    public ArrayList<ClearItem> videoList;
    public ArrayList<ClearItem> textList;
    public ArrayList<ClearItem> picList;
    public ArrayList<ClearItem> otherList;
    public ArrayList<FileType> groups;
    public AbsFileClearActivity listener;

    public final ArrayList<ClearItem> listOf(FileType type) {
        switch (type) {
            case Apk:
                return apkList;
            case Audio:
                return audioList;
            case Video:
                return videoList;
            case Text:
                return textList;
            case Pic:
                return picList;
            default:
                return otherList;
        }
    }

    public final int getTotalCount() {
        return apkList.size() + audioList.size() + videoList.size() + textList.size() + picList.size() + otherList.size();
    }

    /**
     * A kind whose last file is removed leaves the groups.
     */
    public final void removeEntry(ArrayList<ClearItem> list, ClearItem item) {
        list.remove(item);
        if (list.isEmpty()) {
            groups.remove(item.type);
        }
    }

    public final void setAllChecked(boolean checked) {
        for (FileType type : FileType.values()) {
            for (ClearItem item : listOf(type)) {
                item.checked = checked;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getGroupCount() {
        return groups.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return listOf(groups.get(groupPosition)).size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return listOf(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.tree_list_head_view, parent, false);
        configureTreeHeader(view, groupPosition);
        return view;
    }

    /**
     * The title is the kind and its file count, for example "APK (3)".
     */
    @Override
    public final void configureTreeHeader(View header, int groupPosition) {
        FileType type = groups.get(groupPosition);
        TextView title = header.findViewById(R.id.tree_list_head_title);
        title.setText(context.getString(type.titleRes) + " (" + listOf(type).size() + ")");
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.layout_file_clear_item, parent, false);
        ClearItem item = (ClearItem) getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.file_item_name)).setText(item.fileName);
        ((TextView) view.findViewById(R.id.file_item_size)).setText(Formatter.formatFileSize(context, item.size));
        Drawable thumb = thumbUtil.getThumb(item);
        ImageView icon = view.findViewById(R.id.file_item_icon);
        if (thumb != null) {
            icon.setImageDrawable(thumb);
        } else {
            icon.setImageResource(R.drawable.file_item_default);
        }
        CheckBox checkBox = view.findViewById(R.id.file_item_checkbox);
        checkBox.setChecked(item.checked);
        checkBox.setOnClickListener(this);
        itemMap.put(checkBox, item);
        return view;
    }

    /**
     * A checkbox tap: the file takes the box's new state.
     */
    @Override
    public final void onClick(View v) {
        ClearItem item = itemMap.get(v);
        boolean checked = ((CheckBox) v).isChecked();
        item.checked = checked;
        listener.onIgnoreChanged(checked);
    }
}
