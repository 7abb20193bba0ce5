package unnamed;

import android.content.Context;
import android.view.View;

import jp.velberia.kmsplus.block.PhoneBlockCustomModeEditActivity;

/**
 * One row of the custom block mode list: a label from custom_block_mode, the action text (block
 * or allow) and the option it switches (0 blacklist, 1 whitelist, 2 contact SMS, 3 contact calls,
 * 4 unknown SMS, 5 unknown calls). view is the row view bound by CustomModeListAdapter, whose
 * check box ItemClickHandler kind 7 flips.
 */
public final class BlockItem {
    public final PhoneBlockCustomModeEditActivity activity;
    public final Context context;
    public final String label;
    public final int actionRes;
    public final int option;
    public View view;

    public BlockItem(PhoneBlockCustomModeEditActivity activity, Context context, String label, int actionRes, int option) {
        this.activity = activity;
        this.context = context;
        this.label = label;
        this.actionRes = actionRes;
        this.option = option;
    }

    /** The "block" preference key this option is stored under, without the type suffix. */
    public final String prefKey() {
        switch (this.option) {
            case 0:
                return "custom_block_black";
            case 1:
                return "custom_block_white";
            case 2:
                return "custom_block_contact_sms";
            case 3:
                return "custom_block_contact_call";
            case 4:
                return "custom_block_unknown_sms";
            default:
                return "custom_block_unknown_call";
        }
    }
}
