/*
 * Represents one row of the phone-block settings list, chosen by type. Type 0 is the
 * 'duration_3_sec' switch, type 1 opens a list for the history save time, and any other value is
 * the night do-not-disturb switch. getView inflates the row once and caches it in itemView.
 * onClick reads the current flag from the 'block' SharedPreferences, stores its negation and
 * redraws the switch image. refreshSummary writes the saved history time into type 1's summary.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.block.PhoneBlockSetActivity;

public final class PhoneBlockSettingItem extends ItemBase {
    public final Context context;
    public final int type;
    /**
     * The cached row view is null until the first getView. Later calls return the same view
     * without re-reading preferences, so onClick keeps the switch image current.
     */
    public View itemView;
    public final PhoneBlockSetActivity wrapActivity;

    public PhoneBlockSettingItem(PhoneBlockSetActivity activity, Context context, int type)
    {
        super();
        this.type = type;
        this.wrapActivity = activity;
        this.context = context;
    }

    @Override
    public final View getView()
    {
        Context itemContext = this.context;
        View view = null;
        switch (this.type) {
            case 0:
                view = this.itemView;
                if (view == null) {
                    // Inflated with a null root, so the row gets no layout params from a parent
                    // until the list adds it.
                    view = ((LayoutInflater) this.wrapActivity.getSystemService("layout_inflater")).inflate(R.layout.layout_lttext_lbtext_rimage, null);
                    this.itemView = view;
                    TextView titleView = ((TextView) view.findViewById(R.id.layout_lttext_lbtext_rimage_lttext));
                    titleView.setText(R.string.phone_block_sms_keyword_edit);
                    titleView.setText(R.string.phone_block_auto_addblack);
                    TextView summaryView = ((TextView) this.itemView.findViewById(R.id.layout_lttext_lbtext_rimage_lbtext));
                    summaryView.setText(R.string.phone_block_sms_keyword_desc);
                    // The flag defaults to false when the key is unset, which shows the switch
                    // off.
                    boolean enabled = ContextHolder.getTrafficInstance(itemContext).context.getSharedPreferences("block", Context.MODE_PRIVATE).getBoolean("duration_3_sec", false);
                    summaryView.setText(String.format(itemContext.getString(R.string.phone_block_call_duration), Integer.valueOf(3)));
                    ((ImageView) this.itemView.findViewById(R.id.layout_lttext_lbtext_rimage_rimage)).setBackgroundResource(enabled ? R.drawable.switch_on_normal : R.drawable.switch_off_normal);
                }
                break;
            case 1:
                view = this.itemView;
                if (view == null) {
                    view = ((LayoutInflater) itemContext.getSystemService("layout_inflater")).inflate(R.layout.layout_ltext_rtext_rimage, null);
                    this.itemView = view;
                    ((TextView) view.findViewById(R.id.layout_ltext_rtext_rimage_ltext)).setText(R.string.phone_block_history_save_time);
                    ((ImageView) this.itemView.findViewById(R.id.layout_ltext_rtext_rimage_rimage)).setBackgroundResource(R.drawable.arrow_right);
                    // Runs after itemView is assigned, because refreshSummary looks up the summary
                    // view through it.
                    this.refreshSummary();
                }
                break;
            default:
                view = this.itemView;
                if (view == null) {
                    view = ((LayoutInflater) itemContext.getSystemService("layout_inflater")).inflate(R.layout.layout_ltext_rimage, null);
                    this.itemView = view;
                    ((TextView) view.findViewById(R.id.layout_ltext_rimage_ltext)).setText(R.string.phone_block_night_dnd);
                    ((ImageView) this.itemView.findViewById(R.id.layout_ltext_rimage_rimage)).setBackgroundResource(ContextHolder.getTrafficInstance(itemContext).isNightDndEnabled() ? R.drawable.switch_on_normal : R.drawable.switch_off_normal);
                }
                break;
        }
        return view;
    }

    /**
     * Requires getView to have run first, because every branch that updates a switch reads
     * itemView.
     */
    @Override
    public final void onClick()
    {
        int switchResource = R.drawable.switch_off_normal;
        BaseActivity activity = wrapActivity;
        int itemType = this.type;
        Context itemContext = this.context;
        switch (itemType) {
            case 0:
                // Reads the old flag, commits its negation, then picks the image from the old
                // value. A stored false becomes true and shows switch_on_normal; a stored true
                // becomes false and keeps switch_off_normal.
                boolean durationEnabled = ContextHolder.getTrafficInstance(itemContext).context.getSharedPreferences("block", Context.MODE_PRIVATE).getBoolean("duration_3_sec", false);
                SharedPreferences.Editor durationEditor = ContextHolder.getTrafficInstance(itemContext).context.getSharedPreferences("block", Context.MODE_PRIVATE).edit();
                durationEditor.putBoolean("duration_3_sec", !durationEnabled);
                // commit writes synchronously, so the new value is stored before the image
                // changes.
                durationEditor.commit();
                ImageView durationSwitch = ((ImageView) this.itemView.findViewById(R.id.layout_lttext_lbtext_rimage_rimage));
                if (!durationEnabled) {
                    switchResource = R.drawable.switch_on_normal;
                }
                durationSwitch.setBackgroundResource(switchResource);
                break;
            case 1:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // The dialog lists the same string array that refreshSummary indexes with the
                // stored history_save_time; DialogClickHandler code 7 receives the tapped index.
                builder.setItems(activity.getResources().getStringArray(R.array.phone_block_history_save_time), new DialogClickHandler(this, 7));
                builder.create().show();
                break;
            default:
                boolean nightDndEnabled = ContextHolder.getTrafficInstance(itemContext).isNightDndEnabled();
                SharedPreferences.Editor nightDndEditor = ContextHolder.getTrafficInstance(itemContext).context.getSharedPreferences("block", Context.MODE_PRIVATE).edit();
                nightDndEditor.putBoolean("nightdnd", !nightDndEnabled);
                nightDndEditor.commit();
                ImageView nightDndSwitch = ((ImageView) this.itemView.findViewById(R.id.layout_ltext_rimage_rimage));
                if (!nightDndEnabled) {
                    switchResource = R.drawable.switch_on_normal;
                }
                nightDndSwitch.setBackgroundResource(switchResource);
                // The message (what 1, the activity as obj) is sent after the commit, so the new
                // nightdnd value is already stored when it is handled.
                PhoneBlockSetActivity.getHandler().sendMessage(Message.obtain(PhoneBlockSetActivity.getHandler(), 1, activity));
                break;
        }
    }

    @Override
    public void refreshSummary()
    {
        // Only type 1 has a summary; other types do nothing here.
        switch (this.type) {
            case 1:
                TextView summaryView = ((TextView) this.itemView.findViewById(R.id.layout_ltext_rtext_rimage_rtext));
                ContextHolder manager = ContextHolder.getTrafficInstance(this.context);
                String[] saveTimes = manager.context.getResources().getStringArray(R.array.phone_block_history_save_time);
                String summary = "";
                // An unset value defaults to 1. A stored 2 shows saveTimes[2], and any value
                // outside 0 to 2 leaves the summary empty.
                switch (manager.context.getSharedPreferences("block", Context.MODE_PRIVATE).getInt("history_save_time", 1)) {
                    case 0:
                        summary = saveTimes[0];
                        break;
                    case 1:
                        summary = saveTimes[1];
                        break;
                    case 2:
                        summary = saveTimes[2];
                        break;
                }
                summaryView.setText(summary);
                break;
        }
    }
}
