package unnamed;

import android.content.DialogInterface;

/**
 * When the mode dialog of a blue light schedule row closes (kind 0), the schedule list is redrawn,
 * so the row shows the mode chosen.
 */
public final class ItemDismissListener implements DialogInterface.OnDismissListener {
    public final BlueLightCutItem item;
    public final int kind;

    public ItemDismissListener(BlueLightCutItem item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        jp.velberia.kmsplus.bluelightcut.BlueLightCutScheduleActivity.getAdapter(item.activity).notifyDataSetChanged();
    }
}
