/*
 * One row of the phone block settings list, chosen by index. Row 0 toggles keyword blocking and
 * row 1 picks the block mode. Row 2 opens the keyword editor, row 3 offers to clear the
 * CallLogManager call list and row 4 the PhoneBlockManager store. Rows 5 and above edit the night
 * do-not-disturb hours. getView inflates and caches the row's view, onClick acts on it, and
 * refreshSummary rewrites the second line and arrow of rows 1, 2 and 5 in place. Settings are read
 * through ContextHolder.getTrafficInstance each time rather than held here.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;

import jp.velberia.kmsplus.block.PhoneBlockModeSelectorActivity;
import jp.velberia.kmsplus.block.PhoneBlockNightDndEditActivity;
import jp.velberia.kmsplus.block.PhoneBlockSetActivity;
import jp.velberia.kmsplus.block.PhoneBlockSmsKeywordActivity;

public final class PhoneBlockSetItem extends ItemBase {
    /**
     * Selects which row this item is; any value above 5 behaves as row 5 in getView and onClick.
     */
    public final int index;
    /**
     * activity and hostActivity are both PhoneBlockSetActivity. Some rows use hostActivity for
     * preferences, toasts and startActivityForResult, and others use activity.
     */
    public final PhoneBlockSetActivity activity;
    public final PhoneBlockSetActivity hostActivity;
    /**
     * Inflated once by getView and then reused. onClick for row 0 and refreshSummary both
     * dereference it, so getView must run first.
     */
    public View cachedView;

    public PhoneBlockSetItem(PhoneBlockSetActivity activity, PhoneBlockSetActivity hostActivity, int index) {
        this.index = index;
        this.activity = activity;
        this.hostActivity = hostActivity;
    }

    @Override
    public final View getView() {
        // Views are inflated on the first call and reused afterwards. Rows 2 and 5 also call
        // refreshSummary() every time, because their arrow state follows settings that can change while
        // the view is cached.
        switch (this.index)
        {
            case 0:
                if (cachedView == null)
                {
                    // Row 0 inflates through hostActivity, unlike the other rows. Its switch image
                    // shows the keyword setting read at inflation; later changes appear only when
                    // onClick redraws it.
                    Context context = hostActivity;
                    LayoutInflater inflater = (LayoutInflater)context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
                    View v = inflater.inflate(R.layout.layout_ltext_rimage, null);
                    ((TextView)v.findViewById(R.id.layout_ltext_rimage_ltext)).setText(R.string.phone_block_sms_keyword);
                    View rimage = v.findViewById(R.id.layout_ltext_rimage_rimage);
                    ((ImageView)rimage).setBackgroundResource(ContextHolder.getTrafficInstance(context).isKeywordBlockEnabled() ? R.drawable.switch_on_normal : R.drawable.switch_off_normal);
                    cachedView = v;
                }
                return cachedView;

            case 1:
                if (cachedView == null)
                {
                    PhoneBlockSetActivity context = activity;
                    LayoutInflater inflater = (LayoutInflater)context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
                    // Unlike rows 2 and 5, getView does not call refreshSummary for this row, so a
                    // mode change shows only after refreshSummary is called.
                    View v = inflater.inflate(R.layout.layout_lttext_lbtext_rimage, null);
                    ((TextView)v.findViewById(R.id.layout_lttext_lbtext_rimage_lttext)).setText(R.string.phone_block_mode);
                    // The name of the type-1 block mode becomes the second line. refreshSummary() rereads
                    // it for this row.
                    int s = ContextHolder.getTrafficInstance(context.getBaseContext()).getBlockMode(1);
                    String sSmsBlockMode = ContextHolder.getTrafficInstance(context.getBaseContext()).getBlockModeName(s);
                    ((TextView)v.findViewById(R.id.layout_lttext_lbtext_rimage_lbtext)).setText(sSmsBlockMode);
                    View rimage = v.findViewById(R.id.layout_lttext_lbtext_rimage_rimage);
                    ((ImageView)rimage).setBackgroundResource(R.drawable.arrow_right);
                    cachedView = v;
                }
                return cachedView;

            case 2:
                if (cachedView == null)
                {
                    PhoneBlockSetActivity context = activity;
                    LayoutInflater inflater = (LayoutInflater)context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
                    // Only the arrow of this row changes later; both of its texts are fixed.
                    View v = inflater.inflate(R.layout.layout_lttext_lbtext_rimage, null);
                    ((TextView)v.findViewById(R.id.layout_lttext_lbtext_rimage_lttext)).setText(R.string.phone_block_sms_keyword_edit);
                    ((TextView)v.findViewById(R.id.layout_lttext_lbtext_rimage_lbtext)).setText(R.string.phone_block_sms_keyword_desc);
                    cachedView = v;
                }
                refreshSummary();
                return cachedView;

            case 3:
                // Rows 3 and 4 have no second line and a fixed arrow, so they need no refresh.
                if (cachedView == null)
                {
                    PhoneBlockSetActivity context = activity;
                    LayoutInflater inflater = (LayoutInflater)context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
                    View v = inflater.inflate(R.layout.layout_ltext_rimage, null);
                    ((TextView)v.findViewById(R.id.layout_ltext_rimage_ltext)).setText(R.string.phone_block_clear_call);
                    View rimage = v.findViewById(R.id.layout_ltext_rimage_rimage);
                    ((ImageView)rimage).setBackgroundResource(R.drawable.arrow_right);
                    cachedView = v;
                }
                return cachedView;

            case 4:
                if (cachedView == null)
                {
                    PhoneBlockSetActivity context = activity;
                    LayoutInflater inflater = (LayoutInflater)context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
                    View v = inflater.inflate(R.layout.layout_ltext_rimage, null);
                    ((TextView)v.findViewById(R.id.layout_ltext_rimage_ltext)).setText(R.string.phone_block_clear_sms);
                    View rimage = v.findViewById(R.id.layout_ltext_rimage_rimage);
                    ((ImageView)rimage).setBackgroundResource(R.drawable.arrow_right);
                    cachedView = v;
                }
                return cachedView;

            case 5:
            default:
                if (cachedView == null)
                {
                    PhoneBlockSetActivity context = activity;
                    LayoutInflater inflater = (LayoutInflater)context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
                    // The second line and the arrow are left to the refreshSummary call below.
                    View v = inflater.inflate(R.layout.layout_lttext_lbtext_rimage, null);
                    ((TextView)v.findViewById(R.id.layout_lttext_lbtext_rimage_lttext)).setText(R.string.phone_block_night_dnd_edit);
                    cachedView = v;
                }
                // Refreshed on every call. refreshSummary() has a case only for index 5, so an index
                // above 5 keeps its second line empty.
                refreshSummary();
                return cachedView;
        }
    }

    @Override
    public final void onClick() {
        switch (this.index)
        {
            case 0:
            {
                boolean isEnabled = ContextHolder.getTrafficInstance(hostActivity).isKeywordBlockEnabled();
                // Writes the inverted flag under key keyword_block in the private block
                // preferences; commit saves it synchronously before the image is redrawn.
                android.content.SharedPreferences.Editor editor = ContextHolder.getTrafficInstance(hostActivity).context.getSharedPreferences("block", Context.MODE_PRIVATE).edit();
                editor.putBoolean("keyword_block", !isEnabled);
                editor.commit();
                View widgetView = cachedView;
                View rimage = widgetView.findViewById(R.id.layout_ltext_rimage_rimage);
                ((ImageView)rimage).setBackgroundResource(!isEnabled ? R.drawable.switch_on_normal : R.drawable.switch_off_normal);
                PhoneBlockSetActivity phoneblocksetactivity = activity;
                // Posts message what=1 carrying the activity to the activity's shared handler. It
                // is sent after the commit, so anything the handler reads already sees the new
                // setting.
                PhoneBlockSetActivity.getHandler().sendMessage(Message.obtain(PhoneBlockSetActivity.getHandler(), 1, ((Object) (phoneblocksetactivity))));
                break;
            }

            case 1:
            {
                PhoneBlockSetActivity phoneblocksetactivity1 = activity;
                // The intent is built from activity's base context but started through
                // hostActivity, so the result goes to hostActivity with request code 1. Extra type
                // 1 matches the getBlockMode(1) lookup this row displays.
                Intent intent = new Intent(phoneblocksetactivity1.getBaseContext(), PhoneBlockModeSelectorActivity.class);
                intent.putExtra("type", 1);
                hostActivity.startActivityForResult(intent, 1);
                break;
            }

            case 2:
            {
                // Matches refreshSummary's row 2: when keyword blocking is off, the arrow is drawn
                // disabled and a click only shows a tip.
                if (ContextHolder.getTrafficInstance(hostActivity).isKeywordBlockEnabled())
                {
                    PhoneBlockSetActivity phoneblocksetactivity2 = activity;
                    Intent intent = new Intent(phoneblocksetactivity2.getBaseContext(), PhoneBlockSmsKeywordActivity.class);
                    // Started without a result, unlike rows 1 and 5.
                    phoneblocksetactivity2.startActivity(intent);
                } else
                {
                    activity.showToast(R.string.phone_block_edit_sms_keyword_tip);
                }
                break;
            }

            case 3:
            {
                Object bang = activity.getBaseContext();
                bang = CallLogManager.getInstance(((Context) (bang)));
                ArrayList callList = ((CallLogManager) (bang)).calls;
                // A null or empty call list only shows a toast. Otherwise a confirmation dialog is
                // shown, and the clearing is left to ClickDispatcher2 with the manager it is
                // given.
                if (callList == null || ((CallLogManager) (bang)).calls.isEmpty())
                    hostActivity.showToast(R.string.phone_block_call_empty);
                else
                    AppUtils.showTipDialogByResId(hostActivity, R.string.clear_all, R.string.phone_block_clear_call, new ClickDispatcher2(bang, 17));
                break;
            }

            case 4:
            {
                Object bng = activity.getBaseContext();
                // Same pattern as row 3, applied to the PhoneBlockManager store, cast to ArrayList
                // here.
                bng = PhoneBlockManager.getDelegatedInstance(((Context) (bng)));
                ArrayList store = (ArrayList)((PhoneBlockManager) (bng)).store;
                if (store == null || store.isEmpty())
                    hostActivity.showToast(R.string.phone_block_sms_empty);
                else
                    AppUtils.showTipDialogByResId(hostActivity, R.string.clear_all, R.string.phone_block_clear_sms, new ClickDispatcher2(bng, 22));
                break;
            }

            default:
            {
                // Reached for index 5 and above. Editing opens only while night do-not-disturb is
                // enabled, with request code 1 as in row 1.
                if (ContextHolder.getTrafficInstance(hostActivity).isNightDndEnabled())
                {
                    Intent intent = new Intent(hostActivity.getBaseContext(), PhoneBlockNightDndEditActivity.class);
                    hostActivity.startActivityForResult(intent, 1);
                } else
                {
                    activity.showToast(R.string.phone_block_edit_night_dnd_tip);
                }
                break;
            }
        }
    }

    /**
     * Rewrites the dynamic parts of rows 1, 2 and 5 in the cached view; other rows do nothing.
     * getView calls it for rows 2 and 5. It needs cachedView to exist, so calling it before
     * getView throws a NullPointerException.
     */
    @Override
    public void refreshSummary() {
        switch (this.index)
        {
            case 1:
            {
                // Same lookup as getView's row 1: the type-1 mode number is turned into its
                // display name.
                int t = ContextHolder.getTrafficInstance(activity.getBaseContext()).getBlockMode(1);
                String sSmsBlockMode = ContextHolder.getTrafficInstance(activity.getBaseContext()).getBlockModeName(t);
                View widgetView = cachedView;
                ((TextView)widgetView.findViewById(R.id.layout_lttext_lbtext_rimage_lbtext)).setText(sSmsBlockMode);
                break;
            }

            case 2:
            {
                View widgetView = cachedView;
                View rimage = widgetView.findViewById(R.id.layout_lttext_lbtext_rimage_rimage);
                // The arrow's enabled state follows the keyword setting.
                if (ContextHolder.getTrafficInstance(hostActivity).isKeywordBlockEnabled())
                    ((ImageView)rimage).setBackgroundResource(R.drawable.arrow_right);
                else
                    ((ImageView)rimage).setBackgroundResource(R.drawable.arrow_right_disabled);
                break;
            }

            case 5:
            {
                Object bng = ContextHolder.getTrafficInstance(hostActivity).getNightDndEnd();
                Object dtStart = ContextHolder.getTrafficInstance(hostActivity).getNightDndStart();
                PhoneBlockSetActivity pbsActivity = activity;
                String format = pbsActivity.getString(R.string.phone_block_night_dnd_edit_desc);
                // The format receives the end time as its first argument and the start time as its
                // second.
                Object aobj[] = new Object[2];
                aobj[0] = ((DndTime) (bng)).toString();
                aobj[1] = ((DndTime) (dtStart)).toString();
                bng = String.format(format, aobj);
                View widgetView = cachedView;
                ((TextView)widgetView.findViewById(R.id.layout_lttext_lbtext_rimage_lbtext)).setText(((String) (bng)));
                View rimage = widgetView.findViewById(R.id.layout_lttext_lbtext_rimage_rimage);
                // Same enabled or disabled arrow rule as row 2, driven by the night do-not-disturb
                // flag.
                if (ContextHolder.getTrafficInstance(hostActivity).isNightDndEnabled())
                    ((ImageView)rimage).setBackgroundResource(R.drawable.arrow_right);
                else
                    ((ImageView)rimage).setBackgroundResource(R.drawable.arrow_right_disabled);
                break;
            }

            default:
                break;
        }
    }
}
