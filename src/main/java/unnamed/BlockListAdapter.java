/*
 * Binds rows for several phone-block and app-management lists through one SimpleAdapter subclass.
 * Each constructor fixes a row layout, a type code and an owner object. getView first lets
 * SimpleAdapter fill the text from the from/to mapping, then switches on the type to add the
 * background, a single-choice mark, a checkbox, listeners or the expanded state. The owner is cast
 * back to the class that type expects. For types 2, 6 and 7 each row is a HashMap whose 'checked',
 * 'install_type' or 'expanded' entries drive the binding.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.velberia.kmsplus.block.PhoneBlockModeSelectorActivity;

public final class BlockListAdapter extends SimpleAdapter {
    // Selects how getView binds a row
    public final int type;
    /**
     * Held as Object because its class depends on type; getView casts it back, so an owner of the
     * wrong class fails with ClassCastException when a row is bound.
     */
    public final Object wrapOwner;

    /**
     * The caller picks the type. Types 1, 8 and any unlisted value cast the owner to
     * NightModeDialog, so pass one for those. Type 4 (the SMS keyword list) never reads the owner
     * here; its delete button reads it back as the keyword activity.
     */
    public BlockListAdapter(Object owner, Context context, List data, String[] from, int[] to, int type)
    {
        // Every type that reaches this constructor uses the single-line text and right-image row.
        super(context, data, R.layout.layout_ltext_rimage, from, to);
        this.type = type;
        this.wrapOwner = owner;
    }

    /**
     * Type 0: rows are tagged from the owner's appItems by position.
     */
    public BlockListAdapter(AppManagerListController owner, Context context, ArrayList data, String[] from, int[] to)
    {
        super(context, data, R.layout.layout_li_mtt_mbt_rbutton, from, to);
        this.type = 0;
        this.wrapOwner = owner;
    }

    /**
     * Type 3: the check mark follows the activity's selected position.
     */
    public BlockListAdapter(PhoneBlockModeSelectorActivity owner, Context context, List data, String[] from, int[] to)
    {
        super(context, data, R.layout.layout_lttext_lbtext_rimage, from, to);
        this.type = 3;
        this.wrapOwner = owner;
    }

    /**
     * Type 6: call-history rows that expand in place; each row is a HashMap holding a Boolean
     * 'expanded'.
     */
    public BlockListAdapter(BlockListView owner, Context context, ArrayList data, String[] from, int[] to)
    {
        super(context, data, R.layout.layout_phone_block_call_listitem, from, to);
        this.type = 6;
        this.wrapOwner = owner;
    }

    /**
     * Type 5 takes its layout from the caller. That layout needs the two-line image id when the
     * owner's isTwoLineLayout() is true and the single-line one otherwise; if the id is missing,
     * findViewById returns null and the tag call throws.
     */
    public BlockListAdapter(BlockListView owner, Context context, ArrayList data, int resource, String[] from, int[] to)
    {
        super(context, data, resource, from, to);
        this.type = 5;
        this.wrapOwner = owner;
    }

    /**
     * Type 7: SMS rows. The byte is never read; it only separates this overload from the type 6
     * one, whose other parameters are the same.
     */
    public BlockListAdapter(BlockListView owner, Context context, ArrayList data, String[] from, int[] to, byte marker)
    {
        super(context, data, R.layout.layout_phone_block_sms_listitem, from, to);
        this.type = 7;
        this.wrapOwner = owner;
    }

    /**
     * Type 2: package rows with a checkbox; each row is a HashMap holding a Boolean 'checked' and
     * an Integer 'install_type'.
     */
    public BlockListAdapter(PackageListPresenter owner, Context context, ArrayList data, String[] from, int[] to)
    {
        super(context, data, R.layout.layout_li_mtt_mbt_rcheckbox, from, to);
        this.type = 2;
        this.wrapOwner = owner;
    }

    // True only when the list is non-empty and every item is checked
    public boolean allChecked()
    {
        // Reads the presenter's items rather than this adapter's data, and casts the owner, so
        // only a type 2 adapter can call this.
        PackageListPresenter owner = ((PackageListPresenter) this.wrapOwner);
        if (owner.items.size() != 0) {
            Iterator iterator = owner.items.iterator();
            while (iterator.hasNext()) {
                // A row without a 'checked' entry fails on unboxing. The first unchecked row ends
                // the scan, so [true, false, true] returns false after two rows.
                if (!((Boolean) ((HashMap) iterator.next()).get("checked")).booleanValue()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View itemView;
        Button button;
        ImageView imageView;
        switch (this.type) {
            case 0:
                itemView = super.getView(position, convertView, parent);
                itemView.setBackgroundResource(R.drawable.list_corner_shape);
                AppManagerListController panel = ((AppManagerListController) this.wrapOwner);
                ArrayList appItems = panel.appItems;
                // The tag comes from the owner's appItems by position, so that list must match the
                // adapter's rows one to one.
                itemView.setTag(appItems.get(position));
                button = ((Button) itemView.findViewById(R.id.layout_li_mtt_mbt_rbutton_button));
                // Sort mode 1 hides the row button. In any other mode the button gets the same
                // item tag and a listener with code 0, while the row itself always gets code 1.
                if (1 != panel.sortMode) {
                    button.setTag(appItems.get(position));
                    button.setOnClickListener(new AppListClickListener(this, 0));
                } else {
                    button.setVisibility(View.GONE);
                }
                itemView.setOnClickListener(new AppListClickListener(this, 1));
                break;
            case 1:
                itemView = super.getView(position, convertView, parent);
                itemView.setBackgroundResource(R.drawable.list_corner_shape);
                imageView = ((ImageView) itemView.findViewById(R.id.layout_ltext_rimage_rimage));
                // Only the row at the dialog's selectedIndex shows the checked mark; a
                // selectedIndex of -1, or any value out of range, leaves every row unchecked.
                if (((NightModeDialog) this.wrapOwner).selectedIndex != position) {
                    imageView.setBackgroundResource(R.drawable.single_choice_unchecked);
                } else {
                    imageView.setBackgroundResource(R.drawable.single_choice_checked);
                }
                break;
            case 2:
                Context ownerContext = ((PackageListPresenter) this.wrapOwner).context;
                itemView = super.getView(position, convertView, parent);
                CheckBox checkBox = ((CheckBox) itemView.findViewById(R.id.layout_li_mtt_mbt_rcheckbox_checkbox));
                // SimpleAdapter.getItem returns the map held in the data list, so the tag and the
                // handlers see the row's live map.
                HashMap packageItem = ((HashMap) this.getItem(position));
                Object checked = packageItem.get("checked");
                int installType = ((Integer) packageItem.get("install_type")).intValue();
                checkBox.setTag(packageItem);
                // The checked state is set before the new listener is attached, so binding does
                // not run this row's new CheckedChangeHandler.
                checkBox.setChecked(((Boolean) checked).booleanValue());
                checkBox.setOnCheckedChangeListener(new CheckedChangeHandler(this, checkBox));
                itemView.setBackgroundResource(R.drawable.list_corner_shape);
                // The row click handler gets the install type, the checkbox and the row map.
                itemView.setOnClickListener(new ClickHandler2(this, installType, checkBox, packageItem));
                TextView flagView = ((TextView) itemView.findViewById(R.id.layout_li_mtt_mbt_rcheckbox_flag));
                // Install types other than 0 and 1 leave the flag's text and
                // style as the view already had them.
                flagView.setVisibility(View.VISIBLE);
                // 0 marks the package as installed in the light style; 1 marks it as uninstalled
                // in the danger style.
                if (installType != 0) {
                    if (installType == 1) {
                        flagView.setTextAppearance(R.style.myTextApprearence_micro_danger);
                        flagView.setText(ownerContext.getString(R.string.strPackageManagerUninstalled));
                    }
                } else {
                    flagView.setTextAppearance(R.style.myTextApprearence_micro_light);
                    flagView.setText(ownerContext.getString(R.string.strPackageManagerInstalled));
                }
                break;
            case 3:
                itemView = super.getView(position, convertView, parent);
                imageView = ((ImageView) itemView.findViewById(R.id.layout_lttext_lbtext_rimage_rimage));
                // Follows the same single-choice rule as type 1, with the selection read through
                // the activity's static accessor.
                if (PhoneBlockModeSelectorActivity.getSelected(((PhoneBlockModeSelectorActivity) this.wrapOwner)) != position) {
                    imageView.setBackgroundResource(R.drawable.single_choice_unchecked);
                } else {
                    imageView.setBackgroundResource(R.drawable.single_choice_checked);
                }
                break;
            case 5:
                itemView = super.getView(position, convertView, parent);
                // Type 5 makes the whole row a click target with code 0 and the right image a
                // separate target with code 1; both carry the row item as their tag.
                itemView.setFocusable(true);
                itemView.setClickable(true);
                itemView.setBackgroundResource(R.drawable.list_corner_shape);
                itemView.setTag(this.getItem(position));
                itemView.setOnClickListener(new PhoneBlockClickListener(this, 0));
                // The image id depends on which row layout the owner reports, since the caller
                // chose the layout.
                if (((BlockListView) this.wrapOwner).isTwoLineLayout()) {
                    imageView = ((ImageView) itemView.findViewById(R.id.layout_lttext_lbtext_rimage_rimage));
                } else {
                    imageView = ((ImageView) itemView.findViewById(R.id.layout_ltext_rimage_rimage));
                }
                imageView.setTag(this.getItem(position));
                imageView.setOnClickListener(new PhoneBlockClickListener(this, 1));
                break;
            case 6:
                itemView = super.getView(position, convertView, parent);
                itemView.setBackgroundResource(R.drawable.list_corner_shape);
                HashMap callItem = ((HashMap) this.getItem(position));
                View callExpandView = itemView.findViewById(R.id.phone_block_listitem_call_expand);
                // Every row but the owner's expandedPosition is forced collapsed and gets FALSE
                // written back into its map. As a result, the stored flag of each non-selected row
                // is false once that row is bound.
                if (position != ((BlockListView) this.wrapOwner).expandedPosition) {
                    callItem.put("expanded", Boolean.FALSE);
                    // An unclickable row lets the ListView handle the tap as an item click instead
                    // of the row consuming it.
                    itemView.setFocusable(false);
                    itemView.setClickable(false);
                    callExpandView.setVisibility(View.GONE);
                } else {
                    // The selected row shows the flag that its tap flipped (BlockListView.expand),
                    // so binding it again keeps it as it is.
                    boolean callExpanded = ((Boolean) callItem.get("expanded")).booleanValue();
                    if (!callExpanded) {
                        itemView.setFocusable(false);
                        itemView.setClickable(false);
                        callExpandView.setVisibility(View.GONE);
                    } else {
                        callExpandView.setVisibility(View.VISIBLE);
                        itemView.setFocusable(true);
                        itemView.setClickable(true);
                        // Only an expanded row gets listeners; each takes the position plus code 0
                        // for the row, 1 for delete or 2 for add contact.
                        itemView.setOnClickListener(new CallItemClickListener(this, position, 0));
                        ((Button) itemView.findViewById(R.id.phone_block_listitem_call_delete)).setOnClickListener(new CallItemClickListener(this, position, 1));
                        ((Button) itemView.findViewById(R.id.phone_block_listitem_call_add_contact)).setOnClickListener(new CallItemClickListener(this, position, 2));
                    }
                }
                break;
            case 7:
                itemView = super.getView(position, convertView, parent);
                itemView.setBackgroundResource(R.drawable.list_corner_shape);
                HashMap smsItem = ((HashMap) this.getItem(position));
                TextView contentView = ((TextView) itemView.findViewById(R.id.phone_block_sms_listitem_content));
                View smsExpandView = itemView.findViewById(R.id.phone_block_sms_listitem_expand);
                if (position != ((BlockListView) this.wrapOwner).expandedPosition) {
                    smsItem.put("expanded", Boolean.FALSE);
                    // Collapsed SMS content is fixed at exactly two lines, since the minimum and
                    // maximum are both 2.
                    contentView.setMaxLines(2);
                    contentView.setMinLines(2);
                    itemView.setFocusable(false);
                    itemView.setClickable(false);
                    smsExpandView.setVisibility(View.GONE);
                } else {
                    // The selected row shows the flag that its tap flipped (BlockListView.expand)
                    boolean smsExpanded = ((Boolean) smsItem.get("expanded")).booleanValue();
                    if (!smsExpanded) {
                        itemView.setFocusable(false);
                        itemView.setClickable(false);
                        smsExpandView.setVisibility(View.GONE);
                        contentView.setMaxLines(2);
                        contentView.setMinLines(2);
                    } else {
                        smsExpandView.setVisibility(View.VISIBLE);
                        // Expanded content grows to at most 10 lines but keeps the two-line
                        // minimum.
                        contentView.setMaxLines(10);
                        contentView.setMinLines(2);
                        itemView.setFocusable(true);
                        itemView.setClickable(true);
                        // Listener codes with the position: 0 for the row, 1 for delete, 2 for
                        // more.
                        itemView.setOnClickListener(new SmsItemClickListener(this, position, 0));
                        ((Button) itemView.findViewById(R.id.phone_block_sms_listitem_delete)).setOnClickListener(new SmsItemClickListener(this, position, 1));
                        ((Button) itemView.findViewById(R.id.phone_block_sms_listitem_more)).setOnClickListener(new SmsItemClickListener(this, position, 2));
                    }
                }
                break;
            case 8:
            // Types 4 and 8 share the single-line image layout. Type 4 makes the row clickable and
            // turns the image into a delete button that carries the row item. Type 8 shows the
            // single-choice mark from a NightModeDialog owner.
            case 4:
                itemView = super.getView(position, convertView, parent);
                if (this.type == 4) {
                    itemView.setFocusable(true);
                    itemView.setClickable(true);
                }
                itemView.setBackgroundResource(R.drawable.list_corner_shape);
                imageView = ((ImageView) itemView.findViewById(R.id.layout_ltext_rimage_rimage));
                if (this.type != 4) {
                    if (((NightModeDialog) this.wrapOwner).selectedIndex != position) {
                        imageView.setBackgroundResource(R.drawable.single_choice_unchecked);
                    } else {
                        imageView.setBackgroundResource(R.drawable.single_choice_checked);
                    }
                } else {
                    // The image becomes a delete button that carries the row item as its tag for
                    // the code 21 click handler.
                    imageView.setBackgroundResource(R.drawable.block_delete_btn);
                    imageView.setTag(this.getItem(position));
                    imageView.setOnClickListener(new ClickDispatcher2(this, 21));
                }
                break;
            // Any type without its own case renders like type 1 and needs a NightModeDialog
            // owner.
            default:
                itemView = super.getView(position, convertView, parent);
                itemView.setBackgroundResource(R.drawable.list_corner_shape);
                imageView = ((ImageView) itemView.findViewById(R.id.layout_ltext_rimage_rimage));
                if (((NightModeDialog) this.wrapOwner).selectedIndex != position) {
                    imageView.setBackgroundResource(R.drawable.single_choice_unchecked);
                } else {
                    imageView.setBackgroundResource(R.drawable.single_choice_checked);
                }
                break;
        }
        return itemView;
    }
}
